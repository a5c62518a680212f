// Stand-in for the Google Mobile Ads SDK: the reward handed over by a rewarded video.
package com.google.android.gms.ads.reward;

public class RewardItem {
}
