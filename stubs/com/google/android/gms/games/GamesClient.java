// Stand-in for Google sign-in and Games (sign-in service, not rebuilt): the Games client; popups show over the given view.
package com.google.android.gms.games;

import android.view.View;

public class GamesClient {
    View viewForPopups;

    public void setViewForPopups(View view) {
        viewForPopups = view;
    }
}
