package examples;

import android.app.Activity;

import com.peldafen.simplenativeunitybridge.SimpleNativeUnityBridge;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localgateway.LocalGateway;

/**
 * The Unity host, run under Robolectric: its activity is the engine's current one, and the game's
 * calls go to SimpleNativeUnityBridge. The README gives the command.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() throws Exception {
        LocalGateway gateway = new LocalGateway();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // Set before the bridge gets the activity, so the engine's current activity is known
            // from the first call.
            UnityPlayer.currentActivity = activity;
            SimpleNativeUnityBridge.setActivity(activity);
            // The number of messages sent to the engine is how settle tells that the bridge has
            // gone quiet.
            HostExample.run(SimpleNativeUnityBridge.class, activity, gateway.url(), UnityPlayer.sentMessages::size);
        } finally {
            gateway.stop();
        }
    }
}
