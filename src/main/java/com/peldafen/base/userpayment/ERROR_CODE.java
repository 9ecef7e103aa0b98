/*
 * Defines client-side error states as shared `State` constants, each pairing a numeric code with a
 * name string equal to its field name. Codes are grouped by prefix: 11xxx for errors common to all
 * flows (connection, login, items, SDK init, sharing), 12xxx for per-channel errors (only Google
 * here) and 13xxx for unknown exceptions. Callers are expected to compare or report these
 * constants rather than build their own codes, so a new error should take the next free number in
 * its prefix group.
 */
package com.peldafen.base.userpayment;

/**
 * 客户端错误代码
 */
public class ERROR_CODE {
    /**
     * ---------------公用错误码 11开头----------------------------
     */
    /****客户端到服务器的http连接发生错误 */
    public static State CLIENT_CONNECTION_ERROR = new State(11001,"CLIENT_CONNECTION_ERROR");
    /****客户端到服务器采用的接口本身会返回状态码的，这个表示服务器返回的错误码*/
    public static State CLIENT_CODE_NOT_SUCCESS = new State(11002,"CLIENT_CODE_NOT_SUCCESS");
    /****用户没有登录*/
    public static State CLIENT_HAS_NOT_LOGIN = new State(11003,"CLIENT_HAS_NOT_LOGIN");
    /****不支持这个登录方式*/
    public static State CLIENT_NOT_SUPPORT_THIS_LOGINTYPE = new State(11004,"CLIENT_NOT_SUPPORT_THIS_LOGINTYPE");
    /****获取登录数据时候失败*/
    public static State CLIENT_GET_LOGIN_PARAMS_FAIL = new State(11005,"CLIENT_GET_LOGIN_PARAMS_FAIL");
    /****购买项目时候没有找到这个产品*/
    public static State CLIENT_NOT_FIND_ITEM = new State(11006,"CLIENT_NOT_FIND_ITEM");
    /****当前商品列表是空的*/
    public static State CLIENT_ITEMS_IS_NULL = new State(11007,"CLIENT_ITEMS_IS_NULL");
    /****这个sdk没有初始化*/
    public static State CLIENT_SDK_NOT_INIT = new State(11008,"CLIENT_SDK_NOT_INIT");
    /****自动登录失败*/
    public static State CLIENT_AUTO_LOGIN_FAIL = new State(11009,"CLIENT_AUTO_LOGIN_FAIL");
    /****检测到登录调用时候，已经有用户登录了*/
    public static State CLIENT_HAS_LOGIN = new State(11010,"CLIENT_HAS_LOGIN");
    /****调用分享平台消息发生错误的*/
    public static State CLIENT_SHARE_FAIL = new State(11011,"CLIENT_SHARE_FAIL");

    /**
     * ------------各个渠道的错误码范围 12xxx-------------------
     */
    /****谷歌支付的错误码*/
    public static State CLIENT_GOOGLE_PAY_NOT_CONNECT = new State(12001,"CLIENT_GOOGLE_PAY_NOT_CONNECT");
    /**
     * The Google entries number upward from 12001, with no gaps. A new channel-specific code
     * should continue this sequence or start its own block inside 12xxx.
     */
    public static State CLIENT_GOOGLE_PAY_RESPONSE_NOTOK = new State(12002,"CLIENT_GOOGLE_PAY_RESPONSE_NOTOK");
    public static State CLIENT_GOOGLE_PAY_SKU_NOT_FOUND = new State(12003,"CLIENT_GOOGLE_PAY_SKU_NOT_FOUND");
    public static State CLIENT_GOOGLE_PAY_BUY_FAIL = new State(12004,"CLIENT_GOOGLE_PAY_BUY_FAIL");
    public static State CLIENT_GOOGLE_QUERY_FAIL = new State(12005,"CLIENT_GOOGLE_QUERY_FAIL");
    /**
     * 12006 is the last Google code; 13001 below starts the separate group for unknown exceptions.
     */
    public static State CLIENT_GOOGLE_NOT_INIT = new State(12006,"CLIENT_GOOGLE_NOT_INIT");

    /**
     * -------------其他未知错误 13xxx--------------------------
     */
    public static State CLIENT_UNKNOW_EXCEPTION = new State(13001,"CLIENT_UNKNOW_EXCEPTION");
}
