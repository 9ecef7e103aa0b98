/*
 * Shares a link or image bytes and answers through the given callback.
 */
package com.peldafen.base.other;

import com.peldafen.base.userpayment.SDKCallback;

public interface FacebookShare {
    void shareUrl(String url, SDKCallback<String> callback);

    void shareImage(byte[] imageBytes, SDKCallback<String> callback);
}
