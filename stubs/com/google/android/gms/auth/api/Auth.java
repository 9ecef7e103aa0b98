// Stand-in for Google sign-in and Games (sign-in service, not rebuilt): the sign-in API entry.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;

public class Auth {
    public static final GoogleSignInApi GoogleSignInApi = GoogleSignIn::resultFromIntent;
}
