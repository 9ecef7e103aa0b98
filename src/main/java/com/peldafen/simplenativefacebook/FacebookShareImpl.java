/*
 * Share feature registered under the key "FacebookShare" at init. shareImage and shareUrl each
 * build an intent for PeldaFenFacebookShareActivity, mark it with an "image" or "url" extra, store
 * the caller's callback and start the activity. The activity takes image bytes from the static
 * cache and reports back through getInstance().getCallback(), so init must run before any share
 * call.
 */
package com.peldafen.simplenativefacebook;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.peldafen.base.ModuleInit;
import com.peldafen.base.SimpleConfig;
import com.peldafen.base.SimpleStaticInfo;
import com.peldafen.base.other.FacebookShare;
import com.peldafen.base.other.FeatureInstanceMap;
import com.peldafen.base.userpayment.SDKCallback;

public class FacebookShareImpl implements ModuleInit , FacebookShare {
    public static String LOG_TAG = "SimpleUPFacebook";
    /**
     * Set by init, so it is null until then; the share activity dereferences it when it ends.
     */
    private static FacebookShareImpl instance;
    public static FacebookShareImpl getInstance(){
        return instance;
    }

    private Activity activity;
    private SDKCallback<String> callback;

    @Override
    public void init(Activity activity, SimpleConfig config, SimpleStaticInfo simpleStaticInfo) {
        Log.i(LOG_TAG," init FacebookShareImpl");
        instance = this;

        FeatureInstanceMap.setInstance("FacebookShare",this);

        this.activity = activity;
    }


    /**
     * Static so the share activity can read the bytes without carrying them in the intent; each
     * image share overwrites the previous bytes.
     */
    public static  byte[] imageBytesCache;
    @Override
    public void shareImage(byte[] imageBytes, SDKCallback<String> callback) {
        imageBytesCache = imageBytes;

        Intent intent = new Intent(activity, PeldaFenFacebookShareActivity.class);

        //标识为image，保证相互区别
        intent.putExtra("image","image");
        share(intent, callback);

    }

    @Override
    public void shareUrl(String url, SDKCallback<String> callback) {
        Intent intent = new Intent(activity, PeldaFenFacebookShareActivity.class);
        intent.putExtra("url",url);
        share(intent, callback);
    }

    private void share(Intent intent, SDKCallback<String> callback) {
        try {
            Log.i(LOG_TAG,"ready to share with facebook");
            // Only the latest callback is kept, so starting a second share before the first ends
            // redirects the first one's result.
            this.callback = callback;

            activity.startActivity(intent);

        }catch (Exception e){
            Log.e(LOG_TAG,"open facebook share catch unknow exception",e);
        }
    }

    public SDKCallback<String> getCallback() {
        return callback;
    }
}
