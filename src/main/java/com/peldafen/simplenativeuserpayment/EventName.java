/*
 * Records client analytics events for login, registration, payment steps, item consumption, host
 * health and uncaught exceptions by sending a named string map to PeldaFenUploadService.log. Most
 * helpers are one-shot static calls made at the matching moment. The payment start flows instead
 * wrap the caller's SDKCallback, so the outcome is logged just before it is delivered. Event names
 * live in private static fields, and the two wrapper factories differ only in which success and
 * failure names they pass in.
 */
package com.peldafen.simplenativeuserpayment;

import com.peldafen.base.log.PeldaFenUploadService;
import com.peldafen.base.userpayment.LOGIN_TYPE;
import com.peldafen.base.userpayment.SDKCallback;
import com.peldafen.base.userpayment.StartPaymentResult;
import com.peldafen.base.userpayment.State;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds key/value maps for named client events and passes them to PeldaFenUploadService.log.
 * Each helper makes a fresh HashMap per call, so events share no state.
 */
public class EventName {
    /**
     * Each value is the event name that one helper below hands to PeldaFenUploadService.log; the
     * field name and its text match.
     */
    private static String CLIENT_LOGIN = "CLIENT_LOGIN";
    private static String CLIENT_LOGIN_FAIL = "CLIENT_LOGIN_FAIL";
    private static String CLIENT_REG = "CLIENT_REG";
    private static String CLIENT_ONESTEP_PAYMENT = "CLIENT_ONESTEP_PAYMENT";
    private static String CLIENT_CLICK_PAYMENT = "CLIENT_CLICK_PAYMENT";
    private static String CLIENT_START_PAYMENT = "CLIENT_START_PAYMENT";
    private static String CLIENT_METHOD_PAYMENT_START = "CLIENT_METHOD_PAYMENT_START";
    private static String CLIENT_CONSUME_ITEM = "CLIENT_CONSUME_ITEM";

    /**
     * Outcome names: the SUCCESS and FAIL pairs for start and one-step payment are picked by the
     * wrapper factories, and the rest by single helpers.
     */
    private static String CLIENT_ONESTEP_PAYMENT_SUCCESS = "CLIENT_ONESTEP_PAYMENT_SUCCESS";
    private static String CLIENT_START_PAYMENT_SUCCESS = "CLIENT_START_PAYMENT_SUCCESS";
    private static String CLIENT_ONESTEP_PAYMENT_FAIL = "CLIENT_ONESTEP_PAYMENT_FAIL";
    private static String CLIENT_START_PAYMENT_FAIL = "CLIENT_START_PAYMENT_FAIL";
    private static String CLIENT_PAYMENT_QUERYSUB_FAIL = "CLIENT_PAYMENT_QUERYSUB_FAIL";
    private static String CLIENT_PAYMENT_CHECK_FAIL = "CLIENT_PAYMENT_CHECK_FAIL";
    private static String CLIENT_PAYMENT_GAMEORDERID_MISS = "CLIENT_PAYMENT_GAMEORDERID_MISS";
    private static String CLIENT_UNKNOW_EXCEPTION = "CLIENT_UNKNOW_EXCEPTION";
    private static String CLIENT_HOST_HEALTH = "CLIENT_HOST_HEALTH";

    /**
     * Returns a decorator around input, so the caller gets the same callbacks, but each outcome is
     * first logged under the start-payment names with itemId and cpOrderId attached.
     */
    public static SDKCallback<StartPaymentResult> warpStartPaymentCallback(String itemId, String cpOrderId, SDKCallback<StartPaymentResult> input) {
        return new WarpStartPaymentSDKCallback(itemId, cpOrderId, input, CLIENT_START_PAYMENT_SUCCESS, CLIENT_START_PAYMENT_FAIL);
    }
    /**
     * Same decorator as the start-payment wrapper; only the logged event names differ, so both
     * flows share one class.
     */
    public static SDKCallback<StartPaymentResult> warpOneStepPaymentCallback(String itemId, String cpOrderId, SDKCallback<StartPaymentResult> input) {
        return new WarpStartPaymentSDKCallback(itemId, cpOrderId, input, CLIENT_ONESTEP_PAYMENT_SUCCESS, CLIENT_ONESTEP_PAYMENT_FAIL);
    }

    /**
     * Event names are passed in rather than fixed, which lets one class serve both payment flows;
     * itemId and cpOrderId are kept only to tag the logged event.
     */
    public static class WarpStartPaymentSDKCallback implements SDKCallback<StartPaymentResult> {
        SDKCallback<StartPaymentResult> input;
        String itemId;
        String cpOrderId;
        String successName;
        String failName;
        public WarpStartPaymentSDKCallback(String itemId, String cpOrderId, SDKCallback<StartPaymentResult> input, String successName, String failName) {
            this.itemId = itemId;
            this.cpOrderId = cpOrderId;
            this.input = input;
            this.successName = successName;
            this.failName = failName;
        }


        @Override
        public void fail(State state) {
            Map<String, String> map = new HashMap<>();
            map.put("itemId", itemId);
            map.put("cpOrderId", cpOrderId);
            map.put("code", Integer.toString(state.getCode()));
            map.put("msg", state.getMsg());
            PeldaFenUploadService.log(this.failName, map);

            input.fail(state);
        }

        @Override
        public void success(StartPaymentResult t) {
            Map<String, String> map = new HashMap<>();
            map.put("itemId", itemId);
            map.put("cpOrderId", cpOrderId);
            map.put("gameOrderId", Long.toString(t.getGameOrderId()));
            PeldaFenUploadService.log(successName, map);

            input.success(t);
        }

    }

    /**
     * relogin and loginType are strings taken as given; compare uploadLoginFail, which takes the
     * login type as an enum.
     */
    public static void uploadLogin(String relogin, String loginType) {
        Map<String, String> map = new HashMap<>();
        map.put("relogin", relogin);
        map.put("loginType", loginType);
        PeldaFenUploadService.log(CLIENT_LOGIN, map);
    }

    public static void uploadRegister(String loginType) {
        Map<String, String> map = new HashMap<>();
        map.put("loginType", loginType);
        PeldaFenUploadService.log(CLIENT_REG, map);
    }

    public static void uploadOneStepPay(String itemId, String cpOrderId) {
        Map<String, String> map = new HashMap<>();
        map.put("itemId", itemId);
        map.put("cpOrderId", cpOrderId);
        PeldaFenUploadService.log(CLIENT_ONESTEP_PAYMENT, map);
    }

    public static void uploadClickPayment(String itemId, String cpOrderId, String paymentMethod, String productId) {
        Map<String, String> map = new HashMap<>();
        map.put("itemId", itemId);
        map.put("cpOrderId", cpOrderId);
        map.put("paymentMethod", paymentMethod);
        map.put("productId", productId);
        PeldaFenUploadService.log(CLIENT_CLICK_PAYMENT, map);
    }
    public static void uploadStartPayment(String itemId, String cpOrderId) {
        Map<String, String> map = new HashMap<>();
        map.put("itemId", itemId);
        map.put("cpOrderId", cpOrderId);
        PeldaFenUploadService.log(CLIENT_START_PAYMENT, map);
    }
    /**
     * Logs the same order fields as uploadClickPayment plus the numeric game order id, converted
     * with Long.toString.
     */
    public static void uploadMethodPaymentStart(String itemId, String cpOrderId, String paymentMethod, String productId, long gameOrderId) {
        Map<String, String> map = new HashMap<>();
        map.put("itemId", itemId);
        map.put("cpOrderId", cpOrderId);
        map.put("paymentMethod", paymentMethod);
        map.put("productId", productId);
        map.put("gameOrderId", Long.toString(gameOrderId));
        PeldaFenUploadService.log(CLIENT_METHOD_PAYMENT_START, map);
    }

    public static void uploadQuerySubCheckFail(State state) {
        Map<String, String> map = new HashMap<>();
        map.put("code", Integer.toString(state.getCode()));
        map.put("msg", state.getMsg());
        PeldaFenUploadService.log(CLIENT_PAYMENT_QUERYSUB_FAIL, map);
    }
    /**
     * loginType.name() stores the enum constant's declared name, so a null loginType throws
     * NullPointerException before anything is logged.
     */
    public static void uploadLoginFail(String relogin, LOGIN_TYPE loginType, State state) {
        Map<String, String> map = new HashMap<>();
        map.put("relogin", relogin);
        map.put("loginType", loginType.name());
        map.put("code", Integer.toString(state.getCode()));
        map.put("msg", state.getMsg());
        PeldaFenUploadService.log(CLIENT_LOGIN_FAIL, map);
    }
    public static void uploadPaymentCheckFail(State state) {
        Map<String, String> map = new HashMap<>();
        map.put("code", Integer.toString(state.getCode()));
        map.put("msg", state.getMsg());
        PeldaFenUploadService.log(CLIENT_PAYMENT_CHECK_FAIL, map);
    }

    /**
     * oriJson is stored whole as one raw map value, next to the transaction and profile ids.
     */
    public static void uploadPaymentGameOrderIdMiss(String transactionId, String oriJson, String profileId) {
        Map<String, String> map = new HashMap<>();
        map.put("profileId", profileId);
        map.put("transactionId", transactionId);
        map.put("oriJson", oriJson);
        PeldaFenUploadService.log(CLIENT_PAYMENT_GAMEORDERID_MISS, map);
    }

    public static void uploadConsumeItem(long gameOrderId) {
        Map<String, String> map = new HashMap<>();
        map.put("gameOrderId", Long.toString(gameOrderId));
        PeldaFenUploadService.log(CLIENT_CONSUME_ITEM, map);
    }

    /**
     * The full stack trace is printed into an in-memory StringWriter and sent under stack, while
     * msg holds getMessage(), which is null for exceptions created without a message.
     */
    public static void uploadException(Exception e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        String exception = sw.toString();
        Map<String, String> map = new HashMap<>();
        map.put("msg", e.getMessage());
        map.put("stack", exception);
        PeldaFenUploadService.log(CLIENT_UNKNOW_EXCEPTION, map);
    }

    /**
     * The checked url goes under the msg key, and the flag goes in as "true" or "false".
     */
    public static void uploadHostHealth(boolean health, String url) {
        Map<String, String> map = new HashMap<>();
        map.put("isHealth", Boolean.toString(health));
        map.put("msg", url);
        PeldaFenUploadService.log(CLIENT_HOST_HEALTH, map);
    }

}
