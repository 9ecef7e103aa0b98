/*
 * Attaches the controller's banner view to the activity's content root, records the root size,
 * places the view horizontally and vertically, starts the ad load and sets the first visibility.
 */
package com.peldafen.simplenativemax;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

class BannerShowTask implements Runnable {
    final BannerController bannerController;
    final Activity activity;
    final int bannerPos;
    final boolean visible;

    BannerShowTask(BannerController bannerController, Activity activity, int bannerPos, boolean visible) {
        this.bannerController = bannerController;
        this.activity = activity;
        this.bannerPos = bannerPos;
        this.visible = visible;
    }

    @Override
    public void run() {

        // Width and height are read from the live root, so this must run after layout; before that
        // both are 0 and the placement below would be computed from zero.
        ViewGroup viewGroup = activity.findViewById(android.R.id.content);

        bannerController.rootViewWidth = viewGroup.getWidth();
        bannerController.rootViewHeight = viewGroup.getHeight();
        // addView throws IllegalStateException when the view already has a parent, so this runs
        // once per attached view.
        viewGroup.addView(bannerController.adView);
        // X comes from the root width just stored together with the controller's widthPx.
        bannerController.adView.setX(bannerController.getPlaceX(activity,bannerController.rootViewWidth,bannerController.widthPx));
        bannerController.refreshBannerPos(bannerPos);
        bannerController.adView.loadAd();
        // The ad loads whatever the flag says; the flag only decides whether it is shown now.
        if (visible) {
            bannerController.adView.setVisibility(View.VISIBLE);
        } else {
            bannerController.adView.setVisibility(View.GONE);
        }


    }
}
