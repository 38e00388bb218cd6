// Stand-in for Google Mobile Ads' RewardItem (callers read nothing from it).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
