/*
 * Manages rewarded ads for the MAX SDK: the constructor parses an entry map string into
 * entry-to-ad-unit pairs, creates one MaxRewardedAd per distinct unit and starts loading each.
 * Callers pass an entry id, which resolves to a unit and falls back to the default unit. This one
 * instance listens to every ad, logs events and forwards display failure, click, close, start and
 * reward to the adapter's rewarded listener. Failed loads are retried with backoff through
 * RewardLoadTask, and an ad is reloaded after it closes or fails to display.
 */
package com.peldafen.simplenativemax;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.peldafen.base.BaseContants;
import com.peldafen.base.log.PeldaFenEvent;
import com.peldafen.base.log.ThirdUploadLoggerService;
import com.peldafen.base.simplenativead.SimpleAdCallbackInfo;
import com.peldafen.base.simplenativead.PeldaFenRewardedVideoListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class RewardController implements  MaxRewardedAdListener {
    private String defaultID;
    /**
     * Shared by all units, so a load success on any unit resets the backoff of the others.
     */
    private int retryAttempt = 0;
    private String adtype = BaseContants.AD_TYPE_REWARD;
    private Map<String, MaxRewardedAd> adMap = new HashMap<>();
    private MaxAdapter maxAdapter;
    /**
     * Entry id to ad unit id; seeded with default mapped to defaultID.
     */
    private Map<String, String> entryMap= new HashMap<>();
    private Activity activity;
    public RewardController(Activity activity, MaxAdapter maxAdapter, String defaultID, String entryMapString){
        this.activity = activity;
        this.defaultID = defaultID;
        this.maxAdapter = maxAdapter;
        Log.d("SimpleMax","ready to init the reward "+ defaultID +" "+ entryMapString);
        initAllAd(entryMapString);
    }

    /**
     * An unknown entry uses defaultID, and getAdFromId falls back to the default ad again if the
     * unit has no ad.
     */
    private MaxRewardedAd getAdFromEntry(String entryId) {
        String adId = entryMap.get(entryId);

        if (adId != null) {
            return getAdFromId(adId);
        } else {
            return getAdFromId(defaultID);
        }
    }

    /**
     * Package-visible so RewardLoadTask can reload by unit id; returns null only when neither adId
     * nor defaultID has an ad.
     */
    final MaxRewardedAd getAdFromId(String adId) {
        MaxRewardedAd rewardedAd = adMap.get(adId);


        if (rewardedAd != null) {
            return rewardedAd;
        } else {
            return adMap.get(defaultID);
        }


    }

    private void initAllAd(String entryMapString) {
        // Put first, so an entry named default in the string replaces it.
        entryMap.put("default", this.defaultID);
        // entryMapString must be non-null. Format: entries split by #, each keys=unit with
        // comma-separated keys; "a,b=U1#c=U2" maps a and b to U1 and c to U2.
        if (entryMapString.length() > 0) {
            String[] entries = entryMapString.split("#");
            for (String entry : entries) {
                String[] entryArray = entry.split("=");
                String[] keys = entryArray[0].split(",");

                // Every entry must contain =, or this index throws ArrayIndexOutOfBoundsException.
                String value = entryArray[1];
                for (String key : keys) {
                    Log.d("SimpleMax","reward add pair "+ key +" "+value);
                    entryMap.put(key, value);
                }

            }
        }
        // Entries that share a unit share one ad object and therefore one ready state.
        Set<String> adIdSet = new HashSet<>();
        for (String key : entryMap.values()) {
            adIdSet.add(key);
        }

        for (String value : adIdSet) {
            // Each ad gets this controller as listener and starts loading at once, so the SDK
            // instance must already exist.
            MaxRewardedAd rewardedAd = MaxRewardedAd.getInstance(value, maxAdapter.getApplovinSdkInstance(), activity);
            rewardedAd.setListener(this);
            rewardedAd.loadAd();
            Log.d("SimpleMax","reward init ad " + value);
            this.adMap.put(value, rewardedAd);
        }

    }
    /**
     * Gives unit:ready pairs with a trailing comma, such as U1:true,U2:false, .
     */
    public String getStatus() {
        if (this.adMap != null && this.adMap.size() > 0) {
            StringBuilder adstatus= new StringBuilder();
            for (Map.Entry<String, MaxRewardedAd> entry : adMap.entrySet()) {
                adstatus.append(entry.getKey()).append(":").append(entry.getValue().isReady()).append(",");
            }
            return adstatus.toString();
        } else {
            return "not init";
        }


    }
    public boolean hasReward(String entryId){
        MaxRewardedAd rewardedAd = getAdFromEntry(entryId);
        if (rewardedAd != null) {
            return rewardedAd.isReady();
        }
        return false;
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        Log.d("SimpleMax",adtype +" onRewardedVideoAdLoaded "+ maxAd.getAdUnitId());

        PeldaFenEvent.LogAdLoad(maxAdapter.getMediationType(), this.adtype, maxAd.getAdUnitId());
        retryAttempt = 0;
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Log.d("SimpleMax",adtype +" onRewardedVideoAdFailed "+
                adUnitId+" "+ error.getCode() + " "+ error.getMessage());

        retryAttempt++;
        // The delay is 2 to the power min(6, attempts) seconds: 2 s after the first failure, 4 s,
        // 8 s and so on, capped at 64 s from the sixth consecutive failure.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

        // The no-argument Handler uses the current thread's Looper, so the retry runs on the
        // thread that delivered this callback.
        new Handler().postDelayed(new RewardLoadTask(this,adUnitId), delayMillis);
        PeldaFenEvent.LogAdLoadFail(maxAdapter.getMediationType(), this.adtype,
                adUnitId, Integer.toString(error.getCode()), error.getMessage());
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        // The impression with network, format and revenue goes out here; the PeldaFenEvent show
        // event is logged in onRewardedVideoStarted.
        ThirdUploadLoggerService.adShow(this.adtype, "appLovin", maxAd.getNetworkName(),
                maxAd.getFormat().getDisplayName(), maxAd.getAdUnitId(), maxAd.getRevenue());
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError error) {
        Log.d("SimpleMax",adtype +" onAdDisplayFailed "+ maxAd.getAdUnitId()+ error.getCode()+ " "+ error.getMessage());
        PeldaFenRewardedVideoListener peldaFenRewardedVideoListener  = maxAdapter.getPeldaFenRewardedVideoListener();
        if (peldaFenRewardedVideoListener != null) {
            peldaFenRewardedVideoListener.onRewardedVideoAdPlayFail(maxAd.getAdUnitId(),  Integer.toString(error.getCode()), error.getMessage());
        }
        // Reloads so the unit can be shown later; an unknown unit falls back to the default ad.
        getAdFromId(maxAd.getAdUnitId()).loadAd();
    }


    @Override
    public void onAdClicked(MaxAd maxAd) {
        Log.d("SimpleMax",adtype +" onAdClicked "+ maxAd.getAdUnitId());
        SimpleAdCallbackInfo simpleAdCallbackInfo = MaxAdCallbackInfo.getCallbackInfo(maxAd);

        PeldaFenEvent.LogAdClick(maxAdapter.getMediationType(), this.adtype, maxAd.getAdUnitId(), simpleAdCallbackInfo);
        PeldaFenRewardedVideoListener peldaFenRewardedVideoListener  = maxAdapter.getPeldaFenRewardedVideoListener();
        if (peldaFenRewardedVideoListener != null) {
            peldaFenRewardedVideoListener.onRewardedVideoAdPlayClicked(maxAd.getAdUnitId(), simpleAdCallbackInfo);
        }
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        Log.d("SimpleMax",adtype +" onAdHidden "+ maxAd.getAdUnitId());

        SimpleAdCallbackInfo simpleAdCallbackInfo = MaxAdCallbackInfo.getCallbackInfo(maxAd);

        PeldaFenRewardedVideoListener peldaFenRewardedVideoListener  = maxAdapter.getPeldaFenRewardedVideoListener();
        if (peldaFenRewardedVideoListener != null) {
            peldaFenRewardedVideoListener.onRewardedVideoAdPlayClosed(maxAd.getAdUnitId(), simpleAdCallbackInfo);
        }
        // Each close starts a fresh load so the unit becomes ready again.
        getAdFromId(maxAd.getAdUnitId()).loadAd();
    }

    @Override
    public void onRewardedVideoStarted(MaxAd maxAd) {
        Log.d("SimpleMax",adtype +" onRewardedVideoStarted "+ maxAd.getAdUnitId());

        SimpleAdCallbackInfo simpleAdCallbackInfo = MaxAdCallbackInfo.getCallbackInfo(maxAd);
        PeldaFenEvent.LogAdShow(maxAdapter.getMediationType(), this.adtype, maxAd.getAdUnitId(), simpleAdCallbackInfo);
        PeldaFenRewardedVideoListener peldaFenRewardedVideoListener  = maxAdapter.getPeldaFenRewardedVideoListener();
        if (peldaFenRewardedVideoListener != null) {
            peldaFenRewardedVideoListener.onRewardedVideoAdPlayStart(maxAd.getAdUnitId(), simpleAdCallbackInfo);
        }
    }

    @Override
    public void onRewardedVideoCompleted(MaxAd maxAd) {
        Log.d("SimpleMax",adtype +" onRewardedVideoCompleted "+ maxAd.getAdUnitId());
    }

    @Override
    public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
        SimpleAdCallbackInfo simpleAdCallbackInfo = MaxAdCallbackInfo.getCallbackInfo(maxAd);

        PeldaFenRewardedVideoListener peldaFenRewardedVideoListener  = maxAdapter.getPeldaFenRewardedVideoListener();
        if (peldaFenRewardedVideoListener != null) {
            peldaFenRewardedVideoListener.onReward(maxAd.getAdUnitId(), simpleAdCallbackInfo);
        }
    }

    /**
     * Does nothing when the ad is missing or not ready; hasReward applies the same lookup and
     * ready check, so it tells whether this call will show anything.
     */
    public void showAd(String entryId){
        MaxRewardedAd rewardedAd = getAdFromEntry(entryId);

        if (rewardedAd != null && rewardedAd.isReady()) {
            rewardedAd.showAd();
        }
    }

}
