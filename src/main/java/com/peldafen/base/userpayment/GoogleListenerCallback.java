package com.peldafen.base.userpayment;

/**
 * The game's listener for Google payment events; the game hands it in.
 */
public interface GoogleListenerCallback {
    /**
     * Each purchase update, with Google's response code and debug message.
     */
    void onPurchasesUpdated(int responseCode, String debugMessage);
}
