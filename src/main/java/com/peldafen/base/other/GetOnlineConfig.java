/*
 * Receives the remote config result once it is known.
 */
package com.peldafen.base.other;

public interface GetOnlineConfig {
    void complete(OnlineConfigResult result);
}
