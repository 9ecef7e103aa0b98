/*
 * Maps the Facebook share dialog outcome onto the share activity's two callByEnd overloads. A
 * completed share passes its post id, which the activity reports as success. Cancel and error pass
 * CLIENT_SHARE_FAIL with a reason, which is reported as failure.
 */
package com.peldafen.simplenativefacebook;

import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.peldafen.base.userpayment.ERROR_CODE;

class FacebookShareCallback implements FacebookCallback<Sharer.Result> {
    final PeldaFenFacebookShareActivity shareActivity;

    FacebookShareCallback(PeldaFenFacebookShareActivity shareActivity) {
        this.shareActivity = shareActivity;
    }

    @Override
    public void onSuccess(Sharer.Result result) {
        // A null post id still counts as success and is sent as "success null".
        Log.i(FacebookLogin.LOG_TAG,"share facebook success "+result.getPostId());
        // The post id is passed on and appended after "success ".
        shareActivity.callByEnd(result.getPostId());
    }

    @Override
    public void onCancel() {
        Log.i(FacebookLogin.LOG_TAG,"share facebook fail onCancel");
        shareActivity.callByEnd(ERROR_CODE.CLIENT_SHARE_FAIL.withMsg("facebook share with user cancel"));
    }

    @Override
    public void onError(FacebookException error) {
        Log.i(FacebookLogin.LOG_TAG,"share facebook fail onError "+error.toString());
        shareActivity.callByEnd(ERROR_CODE.CLIENT_SHARE_FAIL.withMsg("facebook share with error "+ error.toString()));
    }
}
