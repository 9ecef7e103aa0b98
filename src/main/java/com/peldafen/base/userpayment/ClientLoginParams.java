/*
 * Carries the login method chosen by the client together with its string key/value data, such as a
 * provider token, for the next step of the login flow. Both values are kept as passed in.
 */
package com.peldafen.base.userpayment;

import java.util.Map;

public class ClientLoginParams {

    /**
     * 登录方式 谷歌，LINE,Facebook
     */
    LOGIN_TYPE loginType;
    /**
     * 登录数据，用来发起下一步流程，比如google token
     */
    Map<String,String> params;

    public ClientLoginParams(LOGIN_TYPE loginType, Map<String,String> params){
        this.loginType = loginType;
        this.params = params;
    }

    public Map<String,String> getParams() {
        return params;
    }

    public LOGIN_TYPE getLoginType() {
        return loginType;
    }

}
