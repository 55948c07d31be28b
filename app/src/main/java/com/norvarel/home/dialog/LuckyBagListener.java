package com.norvarel.home.dialog;

/**
 * Told when the double-gold area of the lucky bag dialog is clicked.
 */
public interface LuckyBagListener {

    void onGetDoubleGold(String bagId, String bagType);
}
