/*
 * Sends JSON POST requests to one configured host and turns the server's reply envelope into a
 * State and a value parsed by the caller's ResponseParser. The envelope holds a state object with
 * code and msg, plus a data element. Host, Host-header override and device id are static and
 * shared by every instance, so setHostAndDeviceId must run before requests. Each request goes
 * through newUrl to attach a session token, then through buildRequest. The async path enqueues it
 * with a RetryCallback, while the sync path executes it on the calling thread and decodes it with
 * dealResponse.
 */
package com.peldafen.simplenativeuserpayment;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peldafen.base.userpayment.ERROR_CODE;
import com.peldafen.base.userpayment.SDKCallback;
import com.peldafen.base.userpayment.State;
import com.peldafen.simplenativeuserpayment.inter.ResponseParser;
import com.peldafen.simplenativeuserpayment.inter.ToJson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ServerCall<I extends ToJson, T> {

    static MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static String DEVICE_ID_KEY = "deviceId";
    /**
     * Starts empty, and newUrl prepends it to each path, so until setHostAndDeviceId runs the URL
     * is only the path.
     */
    private static String HOST = "";
    /**
     * Null means no Host header override is sent.
     */
    private static String SET_HOST;
    private static String DEVICE_ID = "";

    /**
     * A null payload posts "{}"; the deviceId header is added to every request.
     */
    private Request buildRequest(String url, I t) {
        String json = "{}";
        if (t != null) {
            json = t.toJson();
        }
        RequestBody body = RequestBody.create(JSON, json);
        Request.Builder requestBuilder = new Request.Builder().url(url).addHeader(DEVICE_ID_KEY, DEVICE_ID);
        if (SET_HOST != null) {
            requestBuilder.addHeader("Host", SET_HOST);
        }
        return requestBuilder.post(body)
                .build();
    }

    /**
     * Only HTTP 200 is parsed. A state.code of 0 hands data to the parser and returns OK, and a
     * nonzero code returns that code and msg with a null value. Any exception while parsing,
     * including a missing state or a parser failure, becomes CLIENT_UNKNOW_EXCEPTION. Any other
     * status yields CLIENT_CODE_NOT_SUCCESS with the status and body in the message, e.g. "http
     * code is 500 ...".
     */
    final SyncResult<T> dealResponse(Call call, Response response, ResponseParser<T> parser) throws IOException {
        String strResponse = response.body().string();
        String path = getPath(call.request().url());
        String requestId = response.header("requestid", "");
        int code = 0;
        String msg = "";
        Log.d(UserPaymentSDK.LOG_TAG, "ServerCall " + path + " requestId " + requestId + " onResponse " + strResponse);
        if (response.code() == 200) {
            try {
                JsonObject jsonObject = new JsonParser().parse(strResponse).getAsJsonObject();
                JsonObject stateObj = jsonObject.get("state").getAsJsonObject();
                code = stateObj.get("code").getAsInt();
                msg = stateObj.get("msg").getAsString();
                if (code == 0) {
                    JsonElement json = jsonObject.get("data");
                    T t = parser.parse(json);
                    return new SyncResult<T>(State.OK, t);
                } else {
                    return new SyncResult<T>(new State(code, msg), null);
                }
            } catch (Exception ex) {
                return new SyncResult<T>(ERROR_CODE.CLIENT_UNKNOW_EXCEPTION.withMsg("parse json with error"), null);
            }
        } else {
            return new SyncResult<T>(ERROR_CODE.CLIENT_CODE_NOT_SUCCESS.withMsg("http code is " + response.code() + " " + strResponse), null);
        }
    }

    final String getPath(HttpUrl url) {
        StringBuilder sb = new StringBuilder();
        if (url.isHttps()) {
            sb.append("https://");
        } else {
            sb.append("http://");
        }
        sb.append(url.host());
        sb.append(":");
        sb.append(url.port());

        for (String seg : url.pathSegments()) {
            sb.append("/");
            sb.append(seg);
        }
        return sb.toString();
    }

    // Returns null when a session token is required but the user has not logged in.
    private String newUrl(boolean needToken, String path, String tok) {
        String url = HOST + path;

        if (needToken) {
            UserPaymentSDKContext nativeSDKContext = UserPaymentSDKContext.instance;
            String sessionToken = nativeSDKContext.getSessionToken();
            if (sessionToken != null) {
                return url + "?sessionToken=" + sessionToken;
            } else {
                return null;
            }
        } else {
            if (tok != null) {
                return url + "?sessionToken=" + tok;
            } else {
                return url;
            }
        }
    }

    /**
     * Enqueues on the shared client; RetryCallback gets this ServerCall, the remaining count, the
     * caller's callback, the parser and the original request.
     */
    final void sendRequestWithRetry(Request request, SDKCallback<T> sdkCallback, ResponseParser<T> responseParser, int leftRetryCount) {
        ClientInstance.instance().newCall(request).enqueue(new RetryCallback(this, leftRetryCount, sdkCallback, responseParser, request));
    }

    public static void setHostAndDeviceId(String host, String setHost, String deviceId) {
        HOST = host;
        SET_HOST = setHost;
        DEVICE_ID = deviceId;
    }

    /**
     * The shorter overloads fill in no explicit token and a retry count of 0.
     */
    public void postJsonAsync(boolean needToken, String path, I t, SDKCallback<T> sdkCallback, ResponseParser<T> responseParser) {
        postJsonAsync(needToken, path, t, sdkCallback, responseParser, null);
    }

    public void postJsonAsync(boolean needToken, String path, I t, SDKCallback<T> sdkCallback, ResponseParser<T> responseParser, String tok) {
        postJsonAsync(needToken, path, t, sdkCallback, responseParser, tok, 0);
    }

    public SyncResult<T> postJsonSync(boolean needToken, String path, I t, ResponseParser<T> responseParser) {
        return postJsonSync(needToken, path, t, responseParser, null);
    }

    public void postJsonAsync(boolean needToken, String path, I t, SDKCallback<T> sdkCallback, ResponseParser<T> responseParser, String tok, int retryCount) {
        String url = newUrl(needToken, path, tok);
        if (url != null) {
            Request r = buildRequest(url, t);
            sendRequestWithRetry(r, sdkCallback, responseParser, retryCount);
        } else {
            // Not logged in: fails on the calling thread without any network call.
            sdkCallback.fail(ERROR_CODE.CLIENT_HAS_NOT_LOGIN);
        }
    }

    /**
     * Blocks the calling thread; an exception from execute or from reading the body in
     * dealResponse becomes CLIENT_CONNECTION_ERROR carrying the exception message.
     */
    public SyncResult<T> postJsonSync(boolean needToken, String path, I t, ResponseParser<T> responseParser, String tok) {
        String url = newUrl(needToken, path, tok);
        if (url != null) {
            Request r = buildRequest(url, t);
            Call call = ClientInstance.instance().newCall(r);
            try {
                Response response = call.execute();
                return dealResponse(call, response, responseParser);
            } catch (Exception ex) {
                Log.e(UserPaymentSDK.LOG_TAG, "ServerCall " + getPath(call.request().url()) + " catch exception", ex);
                return new SyncResult<T>(ERROR_CODE.CLIENT_CONNECTION_ERROR.withMsg(ex.getMessage()), null);
            }
        } else {
            return new SyncResult<T>(ERROR_CODE.CLIENT_HAS_NOT_LOGIN, null);
        }
    }

    /**
     * Pairs the outcome State with the parsed value; every non-OK result built in this class
     * carries a null value.
     */
    public static class SyncResult<T> {
        State state;
        T t;

        public SyncResult(State state, T t) {
            this.state = state;
            this.t = t;
        }

        public State getState() {
            return state;
        }

        public T getT() {
            return t;
        }
    }
}
