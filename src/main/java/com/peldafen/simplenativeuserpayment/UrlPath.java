/*
 * Holds the gateway's request paths; ShopItemHandler posts to the shop items path, and GooglePay
 * posts each purchase to the Google check path.
 */
package com.peldafen.simplenativeuserpayment;

/**
 * The gateway's paths, added to its host.
 */
public class UrlPath {
    public static final String LOGIN_PATH = "/user/login";
    public static final String AUTH_PATH = "/user/auth";
    public static final String INFO_PATH = "/user/info";
    public static final String BIND_PATH = "/user/bind";
    public static final String UNBIND_PATH = "/user/unbind";
    public static final String SHOP_ITEMS_PATH = "/shop/items";
    public static final String PAYMENTPARAMS_PATH = "/payment/params";
    public static final String GOOGLE_CHECK_PATH = "/payment/google/check";
}
