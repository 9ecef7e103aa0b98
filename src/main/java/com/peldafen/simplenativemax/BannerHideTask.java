/*
 * Hides the controller's banner view by setting it GONE when it is currently VISIBLE; otherwise it
 * only logs, and with no view it does nothing.
 */
package com.peldafen.simplenativemax;

import android.util.Log;
import android.view.View;

class BannerHideTask implements Runnable {
    final BannerController bannerController;

    BannerHideTask(BannerController bannerController) {
        this.bannerController = bannerController;
    }

    @Override
    public void run() {
        if (bannerController.adView != null) {
            // An INVISIBLE view also takes the skip branch, because only VISIBLE is switched to
            // GONE.
            if (bannerController.adView.getVisibility() == View.VISIBLE) {
                Log.d("SimpleMax","banner is showing and hide");
                bannerController.adView.setVisibility(View.GONE);
            } else {
                Log.d("SimpleMax","banner is hiding and skip");
            }
        }
    }
}
