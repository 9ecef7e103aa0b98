/*
 * Forwards game analytics events to the Facebook App Events logger. init creates the logger and
 * activates app event tracking, using the facebook_pro_id resource as application id when it is
 * longer than two characters and the SDK default otherwise. It also turns off automatic event
 * logging, enables verbose app event logging in debug builds, and adds itself to
 * ThirdUploadLoggerService. Each event method builds a Bundle and calls logEvent or logPurchase on
 * that logger.
 */
package com.peldafen.simplenativefacebook;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;
import com.peldafen.base.BaseContants;
import com.peldafen.base.ModuleInit;
import com.peldafen.base.SimpleConfig;
import com.peldafen.base.SimpleStaticInfo;
import com.peldafen.base.log.ThirdUploadLogger;
import com.peldafen.base.log.ThirdUploadLoggerService;
import com.peldafen.simplenativeconfig.SimpleNativeConfig;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Map;

public class FacebookThirdUploadLogger implements ThirdUploadLogger , ModuleInit {
    /**
     * Null until init, and every event method dereferences it, so no event may be sent before
     * init.
     */
    private AppEventsLogger logger = null;

    @Override
    public void init(Activity activity, SimpleConfig simpleConfig, SimpleStaticInfo simpleStaticInfo) {
        String id = SimpleNativeConfig.getProId(activity);
        // An id of two characters or fewer, e.g. "ab" or "", is treated as absent and the default
        // application id is used.
        if (id == null || id.length() <= 2){
            id = null;
        }

        if (id == null){
            Log.i("SimpleThirdUploadLogger"," init FacebookThirdUploadLogger");
            logger =  AppEventsLogger.newLogger(activity);
            AppEventsLogger.activateApp(activity.getApplication());
            FacebookSdk.setAutoLogAppEventsEnabled(false);
        }else {
            Log.i("SimpleThirdUploadLogger"," init FacebookThirdUploadLogger with proId "+id);
            logger =  AppEventsLogger.newLogger(activity,id);
            AppEventsLogger.activateApp(activity.getApplication(),id);
            FacebookSdk.setAutoLogAppEventsEnabled(false);
        }

        if (simpleConfig.debug){
            FacebookSdk.setIsDebugEnabled(true);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        }

        ThirdUploadLoggerService.addThirdUploadLogger(this);

    }

    @Override
    public void gameStart() {
        logger.logEvent("fb_mobile_activate_app");

    }

    @Override
    public void registerEvent() {
        logger.logEvent("fb_mobile_complete_registration");

    }

    @Override
    public void login() {
        logger.logEvent("StartTrial");

    }

    @Override
    public void purchase(double value, String currency, String itemName) {
        Bundle param = new Bundle();
        param.putString("fb_content_type", "product");
        // The item count is always one, sent as text.
        param.putString("fb_num_items", "1");
        param.putString("fb_content_id", itemName);
        param.putString("fb_currency", currency);

        // Currency.getInstance throws for a code that is not an ISO 4217 code, e.g. lowercase
        // "usd", and nothing here catches it. new BigDecimal(double) keeps the double's exact
        // binary value, so 0.99 arrives as a number slightly below 0.99.
        logger.logPurchase(new BigDecimal(value), Currency.getInstance(currency), param);

    }

    @Override
    public void adShow(String adType, String platform, String source, String format, String unitName, double price) {
        Bundle param = new Bundle();
        // Only the interstitial and reward types get a name; any other type, e.g. a banner, is
        // sent with an empty ad_type.
        param.putString("ad_type",
                adType.equals(BaseContants.AD_TYPE_INTERSTITIAL) ? "interstitial" :
                (adType.equals(BaseContants.AD_TYPE_REWARD) ? "rewarded_video":""));

        logger.logEvent("AdImpression", param);

    }

    @Override
    public void level(int level) {
        Bundle param = new Bundle();
        // The level is sent as decimal text, e.g. 12 becomes "12".
        param.putString("fb_level", Integer.toString(level));
        logger.logEvent("fb_mobile_level_achieved", param);

    }

    @Override
    public void logCustom(String eventName, Map<String, String> params) {
        Bundle param = new Bundle();

        // Every entry is copied as a string; a null map throws before anything is logged.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            param.putString(entry.getKey(), entry.getValue());
        }
        logger.logEvent(eventName, param);

    }

    @Override
    public void initCheckout(double value, String currency, String itemName) {
        Bundle param = new Bundle();
        param.putString("fb_content_type", "product");
        param.putString("fb_content_id", itemName);
        param.putString("fb_currency", currency);

        // Unlike purchase, the amount goes in as the event's value to sum rather than through
        // logPurchase, and no item count is sent.
        logger.logEvent("fb_mobile_initiated_checkout", value, param);

    }

    @Override
    public void addToCart(double value, String currency, String itemName) {
        Bundle param = new Bundle();
        param.putString("fb_content_type", "product");
        param.putString("fb_content_id", itemName);
        param.putString("fb_currency", currency);

        logger.logEvent("fb_mobile_add_to_cart", value, param);

    }

    @Override
    public void subscription(double value, String currency, String itemName) {
        Bundle param = new Bundle();
        // The item name is sent as the order id, not as a content id.
        param.putString("fb_order_id", itemName);
        param.putString("fb_currency", currency);
        logger.logEvent("Subscribe", value, param);
    }
}
