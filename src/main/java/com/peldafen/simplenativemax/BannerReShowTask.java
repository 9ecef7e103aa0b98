/*
 * Makes the controller's banner view visible again if it is GONE, then reapplies the requested
 * position through refreshBannerPos.
 */
package com.peldafen.simplenativemax;

import android.util.Log;
import android.view.View;

class BannerReShowTask implements Runnable {
    final BannerController bannerController;
    final int bannerPos;

    BannerReShowTask(BannerController bannerController, int bannerPos) {
        this.bannerController = bannerController;
        this.bannerPos = bannerPos;
    }

    @Override
    public void run() {

        if (bannerController.adView != null) {
            // Only GONE is switched back; an INVISIBLE view keeps its state but is still
            // repositioned below.
            if (bannerController.adView.getVisibility() == View.GONE) {
                Log.d("SimpleMax","banner is hiding and show");
                bannerController.adView.setVisibility(View.VISIBLE);
            } else {
                Log.d("SimpleMax","banner is showing and skip");
            }

            // Runs on both branches, so calling this on a banner that is already showing still
            // moves it to bannerPos.
            bannerController.refreshBannerPos(bannerPos);
        }
    }
}
