// Stand-in for the AppLovin MAX SDK's reward: the amount a shown rewarded ad grants (one reward).
package com.applovin.mediation;

public final class MaxReward {

    private final int amount;

    public MaxReward(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }
}
