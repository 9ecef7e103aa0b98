/*
 * Reports the end of the SDK initialization begun in init as a JSON object {isSuccess, msg} sent
 * as sdkInitSuccess whatever the outcome, so receivers must check isSuccess.
 */
package com.peldafen.simplenativeunitybridge;

import android.util.Log;

import com.google.gson.JsonObject;
import com.peldafen.base.SimpleCallback;

final class SdkInitCallback implements SimpleCallback {
    @Override
    public void callback(boolean isSuccess, String msg) {
        Log.d(SimpleNativeUnityBridge.LOG_TAG, "init success");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("isSuccess", isSuccess);
        jsonObject.addProperty("msg", msg);
        SimpleNativeUnityBridge.instance.callback("sdkInitSuccess", jsonObject);
    }
}
