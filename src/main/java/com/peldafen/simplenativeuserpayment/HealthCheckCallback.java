/*
 * Turns the outcome of one health-check request into a boolean. Any HTTP response counts as
 * healthy, whatever its status, and a transport error counts as unhealthy.
 */
package com.peldafen.simplenativeuserpayment;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class HealthCheckCallback implements Callback {
    final HealthManager manager;
    final HealthManager.HealthResultCallback callback;

    HealthCheckCallback(HealthManager manager, HealthManager.HealthResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // The flag is set on the manager and saved to disk before the event upload and the result
        // callback, so later readers see the stored value.
        manager.isHealth = false;
        manager.saveHealthToDisk(manager.isHealth);
        EventName.uploadHostHealth(false,e.getMessage());
        callback.onResult(manager.isHealth);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        manager.isHealth = true;
        manager.saveHealthToDisk(manager.isHealth);
        EventName.uploadHostHealth(true,response.body().string());
        callback.onResult(manager.isHealth);
    }
}
