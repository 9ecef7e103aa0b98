/*
 * Forwards game, purchase and ad events to Firebase Analytics and turns ad revenue into extra
 * value-based events. init must run first: it sets the analytics instance and the preferences
 * file, registers this logger with ThirdUploadLoggerService and asks OnlineConfig for remote
 * config, whose "top5price" value reaches initTop5price through Top5PriceConfigCallback. Each ad
 * impression goes from adShow to incRevenue, which keeps a daily total and a pending amount in
 * SharedPreferences, sends threshold events through sendTCPAEvent and a batched revenue event
 * through sendROASEvent.
 */
package com.peldafen.simplenativefirebase;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.peldafen.base.log.ThirdUploadLogger;
import com.peldafen.base.log.ThirdUploadLoggerService;
import com.peldafen.base.other.OnlineConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class FirebaseThirdUploadLogger implements ThirdUploadLogger {
    public static String LOG_TAG= "SimpleFirebase";
    public static FirebaseThirdUploadLogger instance = new FirebaseThirdUploadLogger();


    /**
     * Preference file and keys: the date revenue was last recorded, that date's summed revenue,
     * and revenue not yet sent in a total event.
     */
    static String FILENAME = "peldafen_firebase";
    static String LAST_DATE = "peldafen_lastdate";
    static String DATE_TOTAL_REVENUE = "peldafen_date_total";
    static String LOOP_TOTAL_REVENUE = "peldafen_loop_total";

    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Thresholds parsed from the "top5price" config. The list is null until that config arrives
     * and empty if the value was malformed; in both cases no threshold events are sent.
     */
    private List<Double> top5Price = null;
    /**
     * Event names are matched to thresholds by index, so the first configured price sends the
     * Top10Percent event and the fifth sends the Top50Percent event.
     */
    private String[] top5Events = new String[]{
            "AdLTV_OneDay_Top10Percent",
            "AdLTV_OneDay_Top20Percent",
            "AdLTV_OneDay_Top30Percent",
            "AdLTV_OneDay_Top40Percent",
            "AdLTV_OneDay_Top50Percent"
    };

    private String total001 = "Total_Ads_Revenue_001";

    /**
     * SimpleDateFormat uses the device's default time zone, so the daily total resets at local
     * midnight.
     */
    private String getToday(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date());
    }

    /**
     * The list is replaced first, so a new config discards the old thresholds. Values are kept
     * only when the string splits into exactly five parts: "0.5,0.4,0.3,0.2,0.1" gives five
     * thresholds, while four values give an empty list. If a part fails to parse, the exception is
     * logged and the list keeps the values parsed before it.
     */
    final void initTop5price(String price5)  {
        try {
            top5Price = new ArrayList<>();

            Log.i(LOG_TAG, "ready to init the  " + price5);
            String[] prices = price5.split(",");
            if (prices.length == 5) {
                for (String p : prices) {
                    top5Price.add(Double.valueOf(p));
                }
            }

        } catch (Exception e) {
            Log.i(LOG_TAG, "init the value fail  " + price5, e);
        }
    }

    @Override
    public void adShow(String adType, String platform, String source, String format, String unitName, double price) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.AD_PLATFORM, platform);
        params.putString(FirebaseAnalytics.Param.AD_SOURCE, source);
        params.putString(FirebaseAnalytics.Param.AD_FORMAT, format);
        params.putString(FirebaseAnalytics.Param.AD_UNIT_NAME, unitName);
        params.putDouble(FirebaseAnalytics.Param.VALUE, price);
        // The impression value is reported in USD, and the same price then feeds the revenue
        // totals.
        params.putString(FirebaseAnalytics.Param.CURRENCY, "USD");

        mFirebaseAnalytics.logEvent("ad_impression", params);
        this.incRevenue(price);
    }

    @Override
    public void addToCart(double value, String item_currency, String itemName) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CURRENCY, item_currency);
        params.putDouble(FirebaseAnalytics.Param.VALUE, value);
        Bundle paramItem = new Bundle();
        paramItem.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        Bundle[] paramarr = new Bundle[1];
        paramarr[0] = paramItem;
        params.putParcelableArray(FirebaseAnalytics.Param.ITEMS, paramarr);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, params);
    }

    @Override
    public void gameStart() {
        // Game start is reported as the standard app-open event.
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.APP_OPEN, new Bundle());
    }


    /**
     * Needs sp, which init sets; calling this before init fails.
     */
    public void incRevenue(double price){
       String date = sp.getString(LAST_DATE, "");
       float oldvalue = sp.getFloat(DATE_TOTAL_REVENUE, 0);
       float loopvalue = sp.getFloat(LOOP_TOTAL_REVENUE, 0);

        String today = this.getToday();

       if(date == null){
          date = today;
       }

       // On the first run the stored date is "", which never equals today, so the daily total
       // starts from zero; a date from an earlier day resets it the same way.
       if(!today.equals(date)){
           oldvalue = 0;
       }

        Log.i(LOG_TAG, "inc revenue " + date + ", " + oldvalue + ", "+loopvalue+" add:" + price);
        // Thresholds are checked against the day's total before and after this impression: going
        // from 0.15 to 0.35 with thresholds 0.5,0.4,0.3,0.2,0.1 sends the Top30Percent and
        // Top40Percent events.
        float newRevenue = (float)price + oldvalue;
        this.sendTCPAEvent(oldvalue, newRevenue);

        // Small amounts collect until they reach 0.01: 0.004 plus 0.004 stays pending at 0.008,
        // and a further 0.003 reaches 0.011, which is sent as one event before the pending amount
        // returns to zero.
        loopvalue = (float)(loopvalue + price);
        if(loopvalue >= 0.01){
            this.sendROASEvent(loopvalue);
            loopvalue = 0;
        }

        Log.i(LOG_TAG, "inc revenue save" + today + " " + newRevenue + " " + loopvalue  );

        // Today's date is written on every call, so the next call on the same day continues this
        // total; commit writes to storage before returning.
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(LAST_DATE, today);
        editor.putFloat(DATE_TOTAL_REVENUE, newRevenue);
        editor.putFloat(LOOP_TOTAL_REVENUE, loopvalue);
        editor.commit();
    }


    private SharedPreferences sp = null;
    /**
     * Must run before any event method, since they use mFirebaseAnalytics and incRevenue uses sp,
     * and both are set only here.
     */
    public void init(Activity activity) {
        Log.i(LOG_TAG, " init FirebaseThirdUploadLogger");
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        ThirdUploadLoggerService.addThirdUploadLogger(this);
        sp = activity.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        // The thresholds arrive later through Top5PriceConfigCallback; until then, impressions
        // still update the totals but send no threshold events.
        OnlineConfig.instance.getRemoteConfigAsync(new Top5PriceConfigCallback(this));
    }

    @Override
    public void initCheckout(double value , String item_currency , String itemName) {
        Bundle params = new Bundle();

        params.putString(FirebaseAnalytics.Param.CURRENCY, item_currency);
        params.putDouble(FirebaseAnalytics.Param.VALUE, value);


        Bundle paramItem = new Bundle();
        paramItem.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        Bundle[] paramarr = new Bundle[1];
        paramarr[0] = paramItem;
        params.putParcelableArray(FirebaseAnalytics.Param.ITEMS, paramarr);


        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, params);

    }

    @Override
    public void level(int level) {
        Bundle params = new Bundle();
        // The level is stored as a long parameter on the standard level-up event.
        params.putLong(FirebaseAnalytics.Param.LEVEL, level);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LEVEL_UP, params);
    }

    @Override
    public void logCustom(String event, Map<String, String> params) {
        Bundle paramBundle = new Bundle();
        // Each value is sent as a string parameter under its map key.
        for (Map.Entry<String, String> entry: params.entrySet()) {
            paramBundle.putString(entry.getKey(), entry.getValue());
        }
        mFirebaseAnalytics.logEvent(event, paramBundle);
    }

    @Override
    public void login() {
        // Login is reported as the standard tutorial-begin event.
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.TUTORIAL_BEGIN, new Bundle());
    }

    @Override
    public void purchase(double value, String item_currency, String itemName) {

        Bundle params = new Bundle();

        params.putString(FirebaseAnalytics.Param.CURRENCY, item_currency);
        params.putDouble(FirebaseAnalytics.Param.VALUE, value);
        Bundle paramItem = new Bundle();
        paramItem.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        Bundle[] paramarr = new Bundle[1];
        paramarr[0] = paramItem;
        params.putParcelableArray(FirebaseAnalytics.Param.ITEMS, paramarr);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, params);
    }

    @Override
    public void registerEvent() {
        // Registration is reported as the standard sign-up event.
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, new Bundle());
    }

    void sendROASEvent(float value){
        Bundle params = new Bundle();
        params.putDouble(FirebaseAnalytics.Param.VALUE, value);
        params.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
        Log.i(LOG_TAG, "send " + this.total001 +" " + value);
        mFirebaseAnalytics.logEvent(this.total001, params);
    }

    // Sends one event for every configured threshold crossed by this day's revenue increase.
    void sendTCPAEvent(float fromRevenue, float newRevenue){
        if (top5Price == null) {
            return;
        }
        for(int i =0; i< top5Price.size(); i++){
            double price = top5Price.get(i);
            // The lower bound is inclusive and the upper bound exclusive, so a threshold equal to
            // the new total is not sent yet; the next increase starts from it and sends it then.
            if(fromRevenue <= price && price < newRevenue){
                //send event
                Bundle params = new Bundle();
                params.putDouble(FirebaseAnalytics.Param.VALUE, price);
                params.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
                String event = top5Events[i];
                Log.i(LOG_TAG, "send " + i + "," + event  +" " + price);
                mFirebaseAnalytics.logEvent(event, params);
            }
        }
    }

    @Override
    public void subscription(double value, String item_currency, String itemName) {
        Bundle params = new Bundle();

        params.putString(FirebaseAnalytics.Param.CURRENCY, item_currency);
        params.putDouble(FirebaseAnalytics.Param.VALUE, value);
        // Unlike purchase, this uses a custom event name and attaches no item list.
        mFirebaseAnalytics.logEvent("subscription", params);
    }

}
