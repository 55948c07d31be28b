package com.norvarel.open.common.upgrade;

/**
 * Posted sticky after each upgrade check: whether a newer version exists (shown as a red dot).
 */
public class UpgradeRedDotEvent {
    private final boolean hasUpgrade;

    public UpgradeRedDotEvent(boolean hasUpgrade) {
        this.hasUpgrade = hasUpgrade;
    }

    public boolean hasUpgrade() {
        return hasUpgrade;
    }

    public boolean isShowRedDot() {
        return hasUpgrade;
    }
}
