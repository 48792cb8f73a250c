// Stand-in for the MiMo ad SDK (not the real SDK, and no ad service): the kinds of ad asked for.
package com.xiaomi.ad.common.pojo;

public enum AdType {
    AD_SPLASH, AD_BANNER, AD_INTERSTITIAL, AD_REWARDED_VIDEO
}
