// Stand-in for AppLovin MAX (ad service, not rebuilt): the reward a rewarded ad gives.
package com.applovin.mediation;

public class MaxReward {
    public final String label;
    public final int amount;

    public MaxReward(String label, int amount) {
        this.label = label;
        this.amount = amount;
    }
}
