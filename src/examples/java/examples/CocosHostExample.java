package examples;

import android.app.Activity;

import com.peldafen.simplenativecocosbridge.SimpleNativeCocosBridge;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localgateway.LocalGateway;

/**
 * The Cocos host, run under Robolectric: a Cocos2dxActivity, and the game's calls go to
 * SimpleNativeCocosBridge. The README gives the command.
 */
@RunWith(RobolectricTestRunner.class)
public class CocosHostExample {

    /**
     * Each run starts its own local gateway and gives its address to the calls; the finally block
     * stops it even when a call throws.
     */
    @Test
    public void run() throws Exception {
        LocalGateway gateway = new LocalGateway();
        try {
            Activity activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
            // The bridge gets the same activity that settle watches, so activities the SDK starts
            // from it are launched.
            SimpleNativeCocosBridge.setActivity(activity);
            // The count of scripts evaluated on the Cocos side is how settle tells that the bridge
            // has gone quiet.
            HostExample.run(SimpleNativeCocosBridge.class, activity, gateway.url(), Cocos2dxJavascriptJavaBridge.evaluatedScripts::size);
        } finally {
            gateway.stop();
        }
    }
}
