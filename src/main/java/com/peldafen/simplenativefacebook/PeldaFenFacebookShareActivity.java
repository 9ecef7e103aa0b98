/*
 * Screen that runs one Facebook share requested by FacebookShareImpl. onCreate wires a callback
 * manager and share dialog to FacebookShareCallback. The first onStart reads the intent: a "url"
 * extra shares a link, otherwise an "image" extra shares the bytes cached in
 * FacebookShareImpl.imageBytesCache as a photo. The dialog result returns through onActivityResult
 * to that callback, and the handled outcomes end in a callByEnd overload that reports to
 * FacebookShareImpl's stored callback and finishes the screen.
 */
package com.peldafen.simplenativefacebook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.peldafen.base.userpayment.ERROR_CODE;
import com.peldafen.base.userpayment.State;

public class PeldaFenFacebookShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(FacebookLogin.LOG_TAG,"PeldaFenFacebookShareActivity on Create");

        setContentView(R.layout.activity_simple_sdk_facebook_share);


        // Both are created in onCreate because onStart needs the dialog ready to show content.
        callbackManager = CallbackManager.Factory.create();

        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, new FacebookShareCallback(this));


    }


    /**
     * Set on the first onStart, so that when the dialog returns and this screen starts again, the
     * content is not shared a second time.
     */
    private boolean hasShare = false;

    @Override
    protected void onStart() {
        super.onStart();

        Log.i(FacebookLogin.LOG_TAG,"PeldaFenFacebookShareActivity on start");
        if (hasShare){
            Log.i("SimpleUPFacebook","hasShare is true");
            return;
        }else {
            hasShare = true;
        }

        Intent intent = getIntent();

        String url = intent.getStringExtra("url");
        // The url extra takes priority over the image extra. An intent with neither extra shares
        // nothing, and the screen stays open without reporting.
        if (url != null){
            Log.i("SimpleUPFacebook","ready to share url "+url);
            // If the dialog cannot show this content type, the share fails.
            if (ShareDialog.canShow(ShareLinkContent.class)) {

                ShareLinkContent content = new ShareLinkContent.Builder()
                              .setContentUrl(Uri.parse(url))
                              .build();

                shareDialog.show(content);
            }else {
                callByEnd(ERROR_CODE.CLIENT_SHARE_FAIL.withMsg("link content not supported"));
            }

        }else {
            String image = intent.getStringExtra("image");

            if (image != null){

                byte[] bytes = FacebookShareImpl.imageBytesCache;
                // Missing cached bytes fail the share too.
                if (bytes != null){

                    Log.i("SimpleUPFacebook","ready to share image");

                    if (ShareDialog.canShow(SharePhotoContent.class)) {

                        // decodeByteArray returns null for bytes that are not a decodable image,
                        // and that null is passed on to the photo builder.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

                        SharePhoto photo = new SharePhoto.Builder()
                                .setBitmap(bitmap)
                                .build();

                        SharePhotoContent content = new SharePhotoContent.Builder()
                                .addPhoto(photo)
                               .build();

                        shareDialog.show(content);

                    }else {
                        callByEnd(ERROR_CODE.CLIENT_SHARE_FAIL.withMsg("photo content not supported"));
                    }
                }else {
                    callByEnd(ERROR_CODE.CLIENT_SHARE_FAIL.withMsg("no image bytes"));
                }
            }
        }


    }


    private CallbackManager callbackManager;
    private ShareDialog shareDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("SimpleUPFacebook","get facebook return");
        // Passes the dialog's result to the SDK, which then calls FacebookShareCallback.
        if (callbackManager.onActivityResult(requestCode, resultCode, data)) {}
    }

    void callByEnd(String success) {
        // Reports to the callback stored by FacebookShareImpl.share, so a newer share request
        // replaces the receiver.
        FacebookShareImpl.getInstance().getCallback().success("success "+success);
        Log.i(FacebookLogin.LOG_TAG,"PeldaFenFacebookShareActivity finish");

        finish();
    }
    void callByEnd(State state){
        FacebookShareImpl.getInstance().getCallback().fail(state);
        Log.i(FacebookLogin.LOG_TAG,"PeldaFenFacebookShareActivity finish");

        finish();
    }

    private Gson gson = new Gson();


}
