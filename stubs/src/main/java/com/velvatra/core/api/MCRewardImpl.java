/* Stand-in for the host mediation SDK (com.velvatra), which can't be had: only the members the adapters use. */
package com.velvatra.core.api;

public final class MCRewardImpl implements MCReward {
    private final int amount;
    private final String label;

    private MCRewardImpl(int amount, String label) {
        this.amount = amount;
        this.label = label;
    }

    public static MCReward create(int amount, String label) { return new MCRewardImpl(amount, label); }

    public static MCReward createDefault() { return new MCRewardImpl(0, ""); }

    @Override
    public int getAmount() { return amount; }

    @Override
    public String getLabel() { return label; }
}
