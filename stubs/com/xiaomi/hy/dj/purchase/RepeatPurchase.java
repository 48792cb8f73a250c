// Stand-in for the Xiaomi game payment SDK (not the real SDK): a consumable product.
package com.xiaomi.hy.dj.purchase;

public class RepeatPurchase extends Purchase {
}
