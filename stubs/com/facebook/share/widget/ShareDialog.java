// Stand-in for the Facebook SDK's share dialog (share service, not rebuilt): a share posts and
// answers a post id on the main thread. A test's call can make the next share cancel.
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog {
    /** What was posted, for whoever reads the stand-in's feed. */
    public static final List<Object> posts = new ArrayList<>();
    private static boolean cancelNext = false;

    private final Activity activity;
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /** For tests: the next share is cancelled by the user. */
    public static void cancelNextShare() {
        cancelNext = true;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    /** Whether the dialog can show this content type. */
    public static boolean canShow(Class<?> contentType) {
        // True for both types here; the real dialog can refuse photos without the Facebook app.
        return contentType == ShareLinkContent.class || contentType == SharePhotoContent.class;
    }

    /** Shows the dialog for the content; the post is made when the user confirms. */
    public void show(final Object content) {
        final boolean cancel = cancelNext;
        cancelNext = false;
        final FacebookCallback<Sharer.Result> target = callback;
        // No dialog is shown; the share answers at once.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (cancel) {
                target.onCancel();
            } else if (!isPostable(content)) {
                target.onError(new FacebookException("nothing to share"));
            } else {
                posts.add(content);
                target.onSuccess(new Sharer.Result("post_" + posts.size()));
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
