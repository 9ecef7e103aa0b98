/*
 * Forwards the OnlineConfigResult of the remote config request made in init to instance.callback
 * as onlineConfigComplete, serialized with the shared Gson.
 */
package com.peldafen.simplenativeunitybridge;

import com.peldafen.base.other.GetOnlineConfig;
import com.peldafen.base.other.OnlineConfigResult;

final class RemoteConfigCallback implements GetOnlineConfig {
    @Override
    public void complete(OnlineConfigResult onlineConfigResult) {
        SimpleNativeUnityBridge.instance.callback("onlineConfigComplete", SimpleNativeUnityBridge.gson.toJsonTree(onlineConfigResult));
    }
}
