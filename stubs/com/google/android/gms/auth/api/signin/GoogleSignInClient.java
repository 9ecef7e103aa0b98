// Stand-in for Google sign-in (sign-in service, not rebuilt): silent sign-in and the sign-in
// screen's intent.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

/**
 * Silent sign-in finishes at once with this install's local account unless a test required the
 * screen, whereas the real call completes asynchronously.
 */
public class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        if (GoogleSignIn.screenRequired) {
            return Task.forException(new ApiException(new Status(GoogleSignInStatusCodes.SIGN_IN_REQUIRED, "sign in required")));
        }
        GoogleSignInAccount account = GoogleSignIn.localAccount(context, options);
        GoogleSignIn.lastSignedIn = account;
        return Task.forResult(account);
    }

    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN);
    }
}
