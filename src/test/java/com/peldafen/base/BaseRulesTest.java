/*
 * Checks that a failed remote-config fetch is reported to callbacks registered before the failure
 * and to callbacks registered after it.
 */
package com.peldafen.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.peldafen.base.other.OnlineConfig;
import com.peldafen.base.other.OnlineConfigResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseRulesTest {

    @Test
    public void onlineConfigReportsAFailureToWaitingAndLaterCallbacks() {
        OnlineConfig config = new OnlineConfig();
        List<OnlineConfigResult> results = new ArrayList<>();
        // Registered before any fetch result exists, so this callback has to wait.
        config.getRemoteConfigAsync(results::add);
        config.fetchFail();
        // Registered after the failure, so it is answered at once from the stored failure, giving
        // two results without another fetch.
        config.getRemoteConfigAsync(results::add);
        assertEquals(2, results.size());
        assertFalse(results.get(0).isSuccess());
        assertFalse(results.get(1).isSuccess());
    }
}
