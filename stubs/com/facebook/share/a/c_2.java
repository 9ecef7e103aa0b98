// Stand-in for the Facebook SDK's share dialog (share service, not rebuilt), under the member
// names the SDK's module calls: a share posts and answers a post id on the main thread. A test's
// call can make the next share cancel.
package com.facebook.share.a;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.b_2.a_2;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    /** What was posted, for whoever reads the stand-in's feed. */
    public static final List<Object> posts = new ArrayList<>();
    private static boolean cancelNext = false;

    private final Activity activity;
    private FacebookCallback<a_2> callback;

    public c_2(Activity activity) {
        this.activity = activity;
    }

    /** For tests: the next share is cancelled by the user. */
    public static void cancelNextShare() {
        cancelNext = true;
    }

    /** Registers the share's callback. */
    public void a(CallbackManager callbackManager, FacebookCallback<a_2> callback) {
        this.callback = callback;
    }

    /** Whether the dialog can show this content type. */
    public static boolean c(Class<?> contentType) {
        return contentType == ShareLinkContent.class || contentType == SharePhotoContent.class;
    }

    /** Shows the dialog for the content; the post is made when the user confirms. */
    public void a(final Object content) {
        final boolean cancel = cancelNext;
        cancelNext = false;
        final FacebookCallback<a_2> target = callback;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (cancel) {
                target.onCancel();
            } else if (!isPostable(content)) {
                target.onError(new FacebookException("nothing to share"));
            } else {
                posts.add(content);
                target.onSuccess(new a_2("post_" + posts.size()));
            }
        });
    }

    private static boolean isPostable(Object content) {
        if (content instanceof ShareLinkContent) {
            return ((ShareLinkContent) content).getContentUrl() != null;
        }
        if (content instanceof SharePhotoContent) {
            for (SharePhoto photo : ((SharePhotoContent) content).getPhotos()) {
                if (photo.getBitmap() == null) {
                    return false;
                }
            }
            return !((SharePhotoContent) content).getPhotos().isEmpty();
        }
        return false;
    }
}
