/* Stand-in for the AdMob SDK, which no registry here serves: it lets the app run, it shows no ad. */
package com.google.android.gms.ads.reward;

public class RewardItem {
    private final int amount;

    public RewardItem(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }
}
