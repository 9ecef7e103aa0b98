/*
 * Handles one attempt of a server request and decides whether to resend it. A connection error, a
 * body that fails while being read, or a response whose state code is not zero leads to a
 * three-second wait and a new send with the count lowered by one. When the count is already zero,
 * the last error goes to the caller instead.
 */
package com.peldafen.simplenativeuserpayment;

import android.util.Log;

import com.peldafen.base.userpayment.ERROR_CODE;
import com.peldafen.base.userpayment.SDKCallback;
import com.peldafen.simplenativeuserpayment.inter.ResponseParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

class RetryCallback  implements Callback{
    final ServerCall call;
    /**
     * Retries still allowed; each retry passes one less, and at zero the error is reported instead
     * of resending.
     */
    final int retryCount;
    final SDKCallback callback;
    final ResponseParser parser;
    final Request request;

    RetryCallback(ServerCall call,int retryCount,
                         final SDKCallback callback,
                         final ResponseParser parser,
                         final Request request){
        this.call = call;
        this.retryCount = retryCount;
        this.callback = callback;
        this.parser = parser;
        this.request = request;
    }

    private void retry(){
        try{
            // The sleep blocks whichever thread runs this callback for three seconds; an interrupt
            // just cuts the wait short and the retry still happens.
            Thread.sleep( 3000);
        }catch(InterruptedException e){};
        call.sendRequestWithRetry(request, callback, parser, retryCount -1);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if(retryCount>0){
            Log.e(UserPaymentSDK.LOG_TAG, "ServerCall "+ this.call.getPath(call.request().url()) +" fail and retry " + retryCount, e);
            retry();
        }else{
            Log.e(UserPaymentSDK.LOG_TAG, "ServerCall "+ this.call.getPath(call.request().url()) +" fail and retry all ", e);
            callback.fail(ERROR_CODE.CLIENT_CONNECTION_ERROR.withMsg(e.getMessage()));
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ServerCall.SyncResult result;
        try {
            result = this.call.dealResponse(call, response, parser);
        } catch (IOException e) {
            // A body that breaks off while it is read fails like the connection.
            onFailure(call, e);
            return;
        }

        // State code zero means success; any other code is treated like a failed attempt while
        // retries remain, and is reported as is once they run out.
        if(result.state.getCode() == 0){
            callback.success(result.t);
        }else{
            if(retryCount>0){
                Log.e(UserPaymentSDK.LOG_TAG, "ServerCall "+ this.call.getPath(call.request().url()) +" success but code not ok and retry " + retryCount);
                retry();
            }else{
                callback.fail(result.state);
            }
        }

    }
}
