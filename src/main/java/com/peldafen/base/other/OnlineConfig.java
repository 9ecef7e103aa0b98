package com.peldafen.base.other;

import java.util.ArrayList;
import java.util.List;

/**
 * The remote config values: a callback is answered at once when the result is known, else once
 * when the fetch succeeds or fails.
 */
public class OnlineConfig {
    public static OnlineConfig instance = new OnlineConfig();

    /**
     * Null until the first fetch succeeds or fails; after that, callers are answered at once.
     */
    private OnlineConfigResult result = null;
    private final List<GetOnlineConfig> waiting = new ArrayList<>();

    public synchronized void getRemoteConfigAsync(GetOnlineConfig callback) {
        // The check and the add share the lock, so a fetch that ends at the same time cannot skip
        // this callback.
        if (result != null) {
            callback.complete(result);
        } else {
            waiting.add(callback);
        }
    }

    public void fetchSuccess(List<OnlineParamPair> items) {
        complete(new OnlineConfigResult(true, items));
    }

    public void fetchFail() {
        // A failure also sets the result, so later callers get it at once with an empty list.
        complete(new OnlineConfigResult(false, new ArrayList<OnlineParamPair>()));
    }

    /**
     * Callbacks run outside the lock. A second result replaces the first, but callbacks already
     * answered are not called again.
     */
    private void complete(OnlineConfigResult newResult) {
        List<GetOnlineConfig> callbacks;
        synchronized (this) {
            result = newResult;
            callbacks = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (GetOnlineConfig callback : callbacks) {
            callback.complete(newResult);
        }
    }
}
