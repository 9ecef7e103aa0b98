// Stand-in for Google sign-in (sign-in service, not rebuilt): silent sign-in answers with the local
// player account of this install. A test's call can make it need the sign-in screen, whose result
// intent carries the account; an intent without it is a cancel, and a null intent gives no result.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.UUID;

public class GoogleSignIn {
    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    static GoogleSignInAccount lastSignedIn;
    static boolean screenRequired = false;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        // Kept in memory only, so null after a restart; the real library restores it from storage.
        return lastSignedIn;
    }

    public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes) {
        return account != null && account.grantedScopes.containsAll(Arrays.asList(scopes));
    }

    /** For tests: whether nobody is signed in and silent sign-in needs the sign-in screen. */
    public static void requireSignInScreen(boolean required) {
        lastSignedIn = null;
        screenRequired = required;
    }

    /** What the sign-in screen hands back when the player signs in. */
    public static Intent signInScreenResult(Context context, GoogleSignInOptions options) {
        GoogleSignInAccount account = localAccount(context, options);
        return new Intent(ACTION_SIGN_IN)
                .putExtra("id", account.getId())
                .putExtra("idToken", account.getIdToken())
                .putExtra("displayName", account.getDisplayName());
    }

    public static GoogleSignInResult resultFromIntent(Intent data) {
        if (data == null) {
            return null;
        }
        if (!data.hasExtra("id")) {
            return new GoogleSignInResult(new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED, "sign in cancelled"), null);
        }
        GoogleSignInAccount account = new GoogleSignInAccount(data.getStringExtra("id"), data.getStringExtra("idToken"),
                data.getStringExtra("displayName"), new LinkedHashSet<>(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN.scopes));
        lastSignedIn = account;
        screenRequired = false;
        return new GoogleSignInResult(new Status(0, "signed in"), account);
    }

    /** The player account of this install, with the scopes the options ask for. */
    static GoogleSignInAccount localAccount(Context context, GoogleSignInOptions options) {
        SharedPreferences sp = context.getSharedPreferences("google_signin", Context.MODE_PRIVATE);
        String id = sp.getString("id", null);
        if (id == null) {
            id = Long.toString(Math.abs(UUID.randomUUID().getMostSignificantBits()));
            sp.edit().putString("id", id).commit();
        }
        // A random string, not a token signed by the real service.
        String idToken = options.idTokenClientId == null ? null : options.idTokenClientId + "." + UUID.randomUUID();
        return new GoogleSignInAccount(id, idToken, "Player " + id.substring(0, 4), new LinkedHashSet<>(options.scopes));
    }
}
