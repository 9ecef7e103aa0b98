package com.peldafen.base.userpayment;

import android.app.Activity;

import com.peldafen.base.SimpleConfig;

/**
 * Per-channel login provider; init must run before getLoginParams, which reports its result only
 * through the callback.
 */
public interface ILogin {

    /**
     * 初始化
     * @param activity
     * @param config
     */
    void init(Activity activity, SimpleConfig config);

    /**
     * 异步调用获取登录的参数，一般谷歌登录需要使用
     * @param sdkCallback
     */
    void getLoginParams(SDKCallback<ClientLoginParams> sdkCallback);
}
