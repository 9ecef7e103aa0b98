package com.peldafen.simplenativeandroidsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.peldafen.base.other.OnlineConfig;
import com.peldafen.simplenativeuserpayment.UserPaymentSDKContext;
import com.peldafen.simplenativeuserpayment.impl.GooglePay;

import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

import localgateway.LocalGateway;

import org.robolectric.Robolectric;

/**
 * What the bridge and payment tests share: a gateway stand-in, the SDK's and billing's shared state
 * made new, the game's config, and waiting while OkHttp answers on its threads.
 */
public final class BridgeTestHost {
    public final LocalGateway gateway;

    public BridgeTestHost() throws IOException {
        gateway = new LocalGateway();
        // Billing's static state is reset so that no purchase outcome from an earlier test
        // remains.
        BillingClient.reset();
        newStart();
    }

    /** The SDK's shared state made new, as at the game's next start; the device keeps its data. */
    public static void newStart() {
        // Each singleton is replaced rather than cleared, so nothing an earlier test set survives.
        // The device's stored data stays.
        UserPaymentSDKContext.instance = new UserPaymentSDKContext();
        GooglePay.instance = new GooglePay();
        OnlineConfig.instance = new OnlineConfig();
        SimpleNativeAndroidSDK.simpleStaticInfo = null;
    }

    public String configJson() {
        // The gateway url goes in as gatewayHost, so the SDK's calls reach the local gateway. The
        // tests look for these placement ids in the ad callbacks.
        return "{\"gameName\":\"demo\",\"gatewayHost\":\"" + gateway.url() + "\",\"androidTopOnKey\":\"key\","
                + "\"androidToponRewardPlacementId\":\"bridge-reward\",\"androidToponInterstitialPlacementId\":\"bridge-inter\","
                + "\"androidToponBannePlacementId\":\"bridge-banner\"}";
    }

    public static void await(BooleanSupplier condition) {
        // After twenty seconds the test fails instead of hanging on an answer that never comes.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Callbacks posted to the main thread run only when the looper is idled. The sleep
            // gives OkHttp's threads time to answer.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the activity the SDK asked the host for, as Android would, and lets it run. */
    public static Activity launchNextStarted(Activity host) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        try {
            // Robolectric only records the started intent, so the activity class named in it is
            // built and set up here.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity started = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return started;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The first message that starts with the prefix, once one has come. */
    public static String awaitMessage(List<String> messages, String prefix) {
        // A one-element array lets the lambda hand the match back.
        String[] found = new String[1];
        await(() -> {
            // Messages come from other threads, so the list is read under its own monitor. Writers
            // must hold it too.
            synchronized (messages) {
                for (String message : messages) {
                    if (message.startsWith(prefix)) {
                        found[0] = message;
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }
}
