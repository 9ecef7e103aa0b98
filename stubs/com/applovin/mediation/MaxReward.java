// Stand-in for AppLovin MAX (ad service, not rebuilt): the reward a rewarded ad gives.
package com.applovin.mediation;

public class MaxReward {
}
