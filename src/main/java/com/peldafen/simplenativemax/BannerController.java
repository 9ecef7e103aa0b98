/*
 * Places one AppLovin MAX banner view over an activity and relays its events. The constructor
 * sizes the view from dimension resources (fixed width in landscape, full width in portrait),
 * reads the display-cutout insets once, and posts BannerShowTask to the UI thread with the
 * requested position and auto-load flag. hideBanner and showBanner also post tasks to the UI
 * thread, while refreshBannerPos and setBannerRect move the view directly using heightPx,
 * rootViewHeight and the stored insets. Load results go to PeldaFenEvent, and clicks and visible
 * loads go to the adapter's banner listener when one is set.
 */
package com.peldafen.simplenativemax;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.peldafen.base.BaseContants;
import com.peldafen.base.log.PeldaFenEvent;
import com.peldafen.base.simplenativead.SimpleAdCallbackInfo;
import com.peldafen.base.simplenativead.PeldaFenBannerAdListener;

public class BannerController implements MaxAdViewAdListener {
    MaxAdView adView;
    private String adtype = BaseContants.AD_TYPE_BANNER;
    /**
     * Banner height in pixels; the bottom placements in refreshBannerPos subtract it, and
     * setBannerRect replaces it.
     */
    private int heightPx = -1;
    int rootViewWidth = -1;
    /**
     * Package-visible, starts at -1; both bottom positions in refreshBannerPos measure from it.
     */
    int rootViewHeight = -1;
    int widthPx = -1;
    private Activity activity;
    private String bannerID;
    private MaxAdapter maxAdapter;
    private SafeInsets safeInset = null;
    /**
     * Stays -1 after construction because the constructor hands its position only to
     * BannerShowTask, so a first refreshBannerPos call with any position other than -1 moves the
     * view.
     */
    private int bannerPos = -1;

    public BannerController(Activity activity, MaxAdapter maxAdapter, String bannerID, boolean autoLoad, int bannerPos) {
        this.activity = activity;
        this.bannerID = bannerID;
        this.maxAdapter = maxAdapter;
        Log.d("SimpleMax", "ready to init the banner " + bannerID);
        adView = new MaxAdView(bannerID, maxAdapter.getApplovinSdkInstance(), activity);
        adView.setListener(this);
        int[] wh = getWidthAndHeight(activity);
        widthPx = wh[0];
        heightPx = wh[1];
        adView.setLayoutParams(new FrameLayout.LayoutParams(widthPx, heightPx));
        adView.setBackgroundColor(activity.getResources().getColor(android.R.color.white));
        safeInset = getSafeInsets(activity);
        // Runs after size, color and insets are set, so BannerShowTask sees them through this
        // controller.
        this.activity.runOnUiThread(new BannerShowTask(this, activity, bannerPos, autoLoad));
    }

    /**
     * Centers the view along one axis in landscape and returns 0 in portrait; place_len 1920 and
     * view_len 728 give 596 in landscape, with integer division dropping any half pixel.
     */
    final int getPlaceX(Activity activity, int place_len, int view_len) {
        int orientation = activity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return (place_len - view_len) / 2;
        } else {
            return 0;
        }
    }

    /**
     * Returns all-zero insets below API 28, or when the window, its root insets or a cutout is
     * missing; otherwise the cutout's safe insets in pixels.
     */
    private SafeInsets getSafeInsets(Activity activity) {
        SafeInsets res = new SafeInsets();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return res;
        }
        Window w = activity.getWindow();
        if (w == null) {
            return res;
        }
        WindowInsets windowInsets = w.getDecorView().getRootWindowInsets();
        if (windowInsets == null) {
            return res;
        }
        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
        if (displayCutout == null) {
            return res;
        }
        res.insetLeft = displayCutout.getSafeInsetLeft();
        res.insetTop = displayCutout.getSafeInsetTop();
        res.insetRight = displayCutout.getSafeInsetRight();
        res.insetBottom = displayCutout.getSafeInsetBottom();
        return res;
    }

    /**
     * Returns {width, height}; in portrait the width is MATCH_PARENT (-1) rather than a pixel
     * count, so widthPx then holds -1.
     */
    private int[] getWidthAndHeight(Activity activity) {
        int orientation = activity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int heightPx = activity.getResources().getDimensionPixelSize(R.dimen.banner_height);
            int widthPx = activity.getResources().getDimensionPixelSize(R.dimen.banner_width);
            return new int[]{widthPx, heightPx};
        } else {
            int heightPx = activity.getResources().getDimensionPixelSize(R.dimen.banner_height);
            return new int[]{ViewGroup.LayoutParams.MATCH_PARENT, heightPx};
        }
    }

    /**
     * Reports the raw visibility constant, for example "vis:0" when visible and "vis:8" when gone.
     */
    public String getStatus() {
        if (adView != null) {
            return "vis:" + adView.getVisibility();
        } else {
            return "not init";
        }
    }


    public void hideBanner() {
        activity.runOnUiThread(new BannerHideTask(this));
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        Log.d("SimpleMax", adtype + " onBannerClicked");
        PeldaFenBannerAdListener listener = maxAdapter.getPeldaFenBannerAdListener();
        if (listener != null) {
            SimpleAdCallbackInfo callbackInfo = MaxAdCallbackInfo.getCallbackInfo(ad);
            listener.onAdClick(bannerID, callbackInfo);
        }
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
        Log.d("SimpleMax", adtype + " onAdCollapsed");
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        Log.d("SimpleMax", adtype + " onAdDisplayFailed");
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        Log.d("SimpleMax", adtype + " onAdDisplayed");
    }

    @Override
    public void onAdExpanded(MaxAd ad) {
        Log.d("SimpleMax", adtype + " onAdExpanded");
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        Log.d("SimpleMax", adtype + " onAdHidden");
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Log.d("SimpleMax", adtype + " onBannerFailed " + error.getCode() + " " + error.getMessage());
        PeldaFenEvent.LogAdLoadFail(maxAdapter.getMediationType(), adtype, bannerID, Integer.toString(error.getCode()), error.getMessage());
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Log.d("SimpleMax", adtype + " onAdLoaded");
        PeldaFenEvent.LogAdLoad(maxAdapter.getMediationType(), adtype, bannerID);
        // A banner shows each ad it loads while it is visible: that is its impression.
        PeldaFenBannerAdListener listener = maxAdapter.getPeldaFenBannerAdListener();
        // A load while the view is hidden is logged but raises no impression.
        if (listener != null && adView.getVisibility() == View.VISIBLE) {
            Log.d("SimpleMax", adtype + " onBannerShow");
            SimpleAdCallbackInfo callbackInfo = MaxAdCallbackInfo.getCallbackInfo(ad);
            listener.onAdImpress(bannerID, callbackInfo);
        }
    }

    /**
     * Positions: 0 top edge, 1 bottom edge, 2 below the top cutout, 3 above the bottom cutout,
     * anything else top edge. With rootViewHeight 1080, heightPx 150 and insetBottom 40, position
     * 1 gives Y 930 and position 3 gives 890. A position equal to the current one returns without
     * moving the view.
     */
    public void refreshBannerPos(int newBannerPos) {
        if (this.bannerPos == newBannerPos) {
            return;
        }
        this.bannerPos = newBannerPos;
        if (adView != null) {
            if (bannerPos == 0) {
                adView.setY(0);
            } else if (bannerPos == 1) {
                adView.setY(rootViewHeight - heightPx);
            } else if (bannerPos == 2) {
                adView.setY(safeInset.insetTop);
            } else if (bannerPos == 3) {
                adView.setY(rootViewHeight - heightPx - safeInset.insetBottom);
            } else {
                adView.setY(0);
            }
        }
    }

    public void setBannerBackGround(int color) {
        if (adView != null) {
            Log.d("SimpleMax", adtype + " set color " + color);
            adView.setBackgroundColor(color);
        }
    }

    /**
     * The centerX and centerY arguments are used directly as the view's left/top X and Y. The size
     * change is written into the existing layout params and laid out again.
     */
    public void setBannerRect(float width, float height, float centerX, float centerY) {
        if (adView != null) {
            Log.d("SimpleMax", adtype + " set rect size [" + width + "," + height + "] at [" + centerX + "," + centerY + "]");
            adView.setX(centerX);
            adView.setY(centerY);
            // The layout params set in the constructor are edited in place; heightPx follows the
            // new height so later bottom placement uses it, while widthPx keeps its old value.
            adView.getLayoutParams().width = (int) width;
            adView.getLayoutParams().height = (int) height;
            heightPx = (int) height;
            adView.requestLayout();
        }
    }

    public void showBanner(int bannerPos) {
        activity.runOnUiThread(new BannerReShowTask(this, bannerPos));
    }

    /**
     * Cutout safe insets in pixels; refreshBannerPos reads only top and bottom.
     */
    private static class SafeInsets {
        int insetLeft;
        int insetTop;
        int insetRight;
        int insetBottom;
    }
}
