/*
 * Runnable posted after a failed remote config fetch; it starts a new fetch on the shared
 * FirebaseOnlineParams singleton.
 */
package com.peldafen.simplenativefirebase;

class FetchRetryTask implements Runnable {
    final OnlineParamsFetchListener onlineParamsListener;
    FetchRetryTask(OnlineParamsFetchListener listener) {
        onlineParamsListener = listener;
    }

    @Override
    public void run() {
       FirebaseOnlineParams.instance.tryFetch();
    }
}
