/*
 * Holds four parallel arrays for the twelve purchasable items, where position i in descriptions,
 * amounts, productIds and chargeCodes all describe the same item. PayManager finds an item's
 * position in productIds and reads chargeCodes at that same position, so the arrays must stay
 * aligned and equally long.
 */
package com.ralretec.lysq.game.mi;

public class GameConstants {
	
	public static String descriptions[] = {"2500钻石","7000钻石","15000钻石","30000钻石",
		"5x组合","火龙和守卫","冰龙和法师","守卫","法师","骑士","冰龙","火龙"};
	public static String amounts[] = {"6.00"+"元","12.00"+"元","25.00"+"元","50.00"+"元",
			"66.00","36.00"+"元","36.00"+"元","18.00"+"元","18.00"+"元","18.00"+"元","24.00"+"元","30.00"+"元"};
	
	/**
	 * PayManager.PayProduct sells positions 0 to 3 as repeatable purchases and positions 4 and
	 * above as non-repeatable ones, so reordering entries changes how an item is bought.
	 */
	public static String productIds[] = {"gempack_2500","gempack_7000","gempack_15000","noads",
		"unlockCombo_GuardFireDragonMageIceDragonRider","unlockCombo_GuardFireDragon","unlockCombo_MageIceDragon",
		"unlockGuard","unlockMage","unlockRider","unlockIceDragon","unlockFireDragon"};
	
	public static String chargeCodes[] = {"fkxyr_001","fkxyr_002","fkxyr_003","fkxyr_004",
									 "fkxyr_005","fkxyr_006","fkxyr_007","fkxyr_008",
									 "fkxyr_009","fkxyr_010","fkxyr_012","fkxyr_013"};

}
