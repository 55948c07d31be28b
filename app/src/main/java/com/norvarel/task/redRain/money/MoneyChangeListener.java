package com.norvarel.task.redRain.money;

/**
 * Told the gold a red-rain run collected, once the money view hides.
 */
public interface MoneyChangeListener {
    void onMoneyUpdated(int count);
}
