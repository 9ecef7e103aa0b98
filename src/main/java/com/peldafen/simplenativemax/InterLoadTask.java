/*
 * Looks up the interstitial for adId through the controller and starts loading it again.
 */
package com.peldafen.simplenativemax;

class InterLoadTask implements Runnable {
    final InterController interController;
    final String adId;

    InterLoadTask(InterController interController, String adId) {
        this.interController = interController;
        this.adId = adId;
    }

    @Override
    public void run() {
        interController.getAdFromId(adId).loadAd();

    }
}
