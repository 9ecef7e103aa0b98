/*
 * Outcome of a remote config fetch; on failure OnlineConfig gives success false with an empty
 * list.
 */
package com.peldafen.base.other;

import java.util.List;

public class OnlineConfigResult {
    boolean success;
    List<OnlineParamPair> data;

    public OnlineConfigResult(boolean success, List<OnlineParamPair> data) {
        this.success = success;
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<OnlineParamPair> getData() {
        return data;
    }
}
