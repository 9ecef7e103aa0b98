/*
 * Watches the system settings provider and reports the music stream volume to a callback only when
 * it differs from the last value seen. registerObserver installs a ContentObserver on the settings
 * URI, descendants included, with a Handler on the calling thread; unregisterObserver removes it.
 */
package com.unity3d.player;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

final class AudioVolumeObserver
{
    private final Context context;
    private final AudioManager audioManager;
    private VolumeObserver volumeObserver;

    public AudioVolumeObserver(Context ctx)
    {
        this.context = ctx;
        this.audioManager = (AudioManager)ctx.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Does nothing when no observer is registered; clearing the field lets a later
     * registerObserver start over.
     */
    public final void unregisterObserver()
    {
        if (this.volumeObserver != null)
        {
            this.context.getContentResolver().unregisterContentObserver(this.volumeObserver);
            this.volumeObserver = null;
        }
    }

    public final void registerObserver(AudioVolumeObserver.VolumeChangeCallback callback)
    {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, and onChange is delivered there.
        Handler handler = new Handler();
        this.volumeObserver = new VolumeObserver(handler, this.audioManager, AudioManager.STREAM_MUSIC, callback);
        // Any settings change triggers onChange; the volume comparison filters out changes that
        // are not about volume.
        this.context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this.volumeObserver);
    }

    private final class VolumeObserver extends ContentObserver
    {
        private int lastVolume;
        private final AudioManager audioManager;
        private final int streamType;
        private final VolumeChangeCallback callback;

        public VolumeObserver(Handler handler, AudioManager audioManager, int streamType, VolumeChangeCallback callback)
        {
            super(handler);
            this.audioManager = audioManager;
            // The streamType argument is ignored; the stream is always STREAM_MUSIC.
            this.streamType = AudioManager.STREAM_MUSIC;
            this.callback = callback;
            // The starting level is read here, so the first callback fires only when the volume
            // differs from its value at registration.
            this.lastVolume = audioManager.getStreamVolume(this.streamType);
        }

        @Override
        public final boolean deliverSelfNotifications()
        {
            return super.deliverSelfNotifications();
        }

        @Override
        public final void onChange(boolean selfChange, Uri uri)
        {
            // A settings change that leaves the volume the same, for example 7 to 7, produces no
            // callback.
            if (this.audioManager != null && this.callback != null)
            {
                int currentVolume = this.audioManager.getStreamVolume(this.streamType);
                if (currentVolume != this.lastVolume)
                {
                    this.lastVolume = currentVolume;
                    this.callback.onAudioVolumeChanged(currentVolume);
                }
            }
        }
    }

    public interface VolumeChangeCallback
    {
        void onAudioVolumeChanged(int volume);
    }
}
