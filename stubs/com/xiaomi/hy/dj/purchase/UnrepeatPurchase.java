// Stand-in for the Xiaomi game payment SDK (not the real SDK): a non-consumable product.
package com.xiaomi.hy.dj.purchase;

public class UnrepeatPurchase extends Purchase {
}
