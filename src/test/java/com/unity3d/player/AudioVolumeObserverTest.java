/*
 * Robolectric test of AudioVolumeObserver. It sets the music stream volume, sends a change
 * notification on Settings.System.CONTENT_URI and drains the main looper. It expects the
 * registered listener to get the new level once, even when notified twice, and to get nothing
 * after unregisterObserver.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioVolumeObserverTest {

    @Test
    public void reportsARealMusicVolumeChangeOnceAndNotARepeat() {
        Context context = RuntimeEnvironment.getApplication();
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The level is 3 before the observer is built, and 3 never appears in the reports.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        List<Integer> reported = new ArrayList<>();
        AudioVolumeObserver observer = new AudioVolumeObserver(context);
        observer.registerObserver(reported::add);

        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        context.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
        // idle() runs whatever the notification queued on the main looper before the next step.
        shadowOf(Looper.getMainLooper()).idle();
        // A second notification with the volume still at 5 must not add another entry.
        context.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(5), reported);

        observer.unregisterObserver();
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
        context.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();
        // After unregistering, the change to 6 reaches no listener, so the list stays [5].
        assertEquals(List.of(5), reported);
    }
}
