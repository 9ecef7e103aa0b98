/*
 * Decides whether a host is healthy, preferring a result cached on disk over a network check.
 * checkHealth answers from the stored mark when one exists. Otherwise it sends a GET to the host
 * on the shared client, handing this manager and the caller's callback to HealthCheckCallback.
 * saveHealthToDisk writes the mark that later checks read back.
 */
package com.peldafen.simplenativeuserpayment;

import android.app.Activity;
import android.util.Log;

import com.peldafen.base.Utils;

import okhttp3.Request;

public class HealthManager {

    public static String LOG_TAG = "SimpleUPHealth";
    static String healthKey = "healthMark";
    static String fileName = "PeldaFenUserPaymentHealth";
    boolean isHealth;
    private Activity activity;


    public HealthManager(Activity activity) {
        this.activity = activity;
    }

    interface HealthResultCallback {
        void onResult(boolean isHealth);
    }


    /**
     * On a cache hit the callback runs at once on the calling thread; on a miss it runs later from
     * the enqueued request, so the callback may come either synchronously or asynchronously.
     */
    public void checkHealth(String host, HealthResultCallback callback) {
        int healthValue = getHealthFromDisk();
        if (healthValue == -1) {
            Request r = new Request.Builder().url(host).get().build();
            ClientInstance.instance().newCall(r).enqueue(new HealthCheckCallback(this, callback));
        }
        else {
            if (healthValue == 1) {
                isHealth = true;
            }
            else {
                isHealth = false;
            }
            callback.onResult(isHealth);
        }
    }

    /**
     * Maps the stored text to 1, to 0, or to -1 when there is no entry; any stored value other
     * than "1", such as "true", counts as 0.
     */
    public int getHealthFromDisk() {
        String healthValue = Utils.readDiskData(activity, fileName, healthKey);
        if (healthValue != null) {
            Log.i(LOG_TAG, "find health from disk " + healthValue);
            if (healthValue.equals("1")) {
                return 1;
            } else {
                return 0;
            }
        } else {
            Log.i(LOG_TAG, "unfind health from disk");
            return -1;
        }
    }


    public void saveHealthToDisk(boolean isHealth) {
        String saveData;
        if (isHealth) {
            saveData = "1";
        }
        else {
            saveData = "0";
        }
        Utils.saveDiskData(activity, fileName, healthKey, saveData);
        Log.i(LOG_TAG, "save health to disk " + saveData);
    }



}
