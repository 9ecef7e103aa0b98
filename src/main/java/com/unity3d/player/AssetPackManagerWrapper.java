/*
 * Wraps an asset-pack manager obtained from d_2.a(context) behind IAssetPackManagerWrapper, with
 * one shared instance created through getInstance. Public calls start tasks on that manager.
 * Listener classes receive each task's outcome and post the results to callbacks on the Looper of
 * the thread that built the listener. downloadPacks starts one task per pack, and its
 * DownloadStatusListener either reports the pack at once or hands it to requestDownload.
 * requestDownload shares one DownloadStateListener among callers and tracks pending pack names,
 * which that listener removes as updates arrive with status 4, 5 or 0, unregistering itself when
 * none remain.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

final class AssetPackManagerWrapper implements IAssetPackManagerWrapper
{
    /**
     * Set once in the constructor; every public instance method forwards to it.
     */
    private com.google.android.play.core.assetpacks.c_2 assetPackManager;
    /**
     * Names of packs passed to requestDownload and not yet seen with status 4, 5 or 0; it is read
     * and changed only while holding the lock on instance.
     */
    private HashSet pendingPacks;
    /**
     * The single DownloadStateListener shared by requestDownload calls, or null when none is
     * registered; it is reset to null once pendingPacks empties.
     */
    private Object downloadListener;
    /**
     * Set by getInstance; the nested listeners use it to reach requestDownload and as the lock
     * around pendingPacks and downloadListener.
     */
    private static AssetPackManagerWrapper instance;

    /**
     * Receives the outcome of the task that downloadPacks starts for one pack, and reports on the
     * Looper of the thread that built it.
     */
    private static final class DownloadStatusListener implements k.b.a.d.a.f.a_2
    {
        private IAssetPackManagerDownloadStatusCallback callback;
        private Looper looper;
        private String packName;

        public DownloadStatusListener(IAssetPackManagerDownloadStatusCallback callback, String packName)
        {
            this.callback = callback;
            // The constructing thread needs a Looper, since notifyStatus builds a Handler from
            // this value.
            this.looper = Looper.myLooper();

            this.packName = packName;
        }

        @Override
        public final void onComplete(k.b.a.d.a.f.e_2 task)
        {
            com.google.android.play.core.assetpacks.g_2 assetPackState;

            // When the task failed, b() throws d_2; its code e.a() is reported for this listener's
            // single pack, with status 0 and size 0.
            try {
                assetPackState = (com.google.android.play.core.assetpacks.g_2)task.b();
            } catch (k.b.a.d.a.f.d_2 e) {
                notifyStatus(packName, 0, e.a(), 0L);
                return;
            }

            Map<String, com.google.android.play.core.assetpacks.e_2> AssetPacks = assetPackState.a();
            if (AssetPacks.size() == 0)
            {
                // No pack states were returned, so there is nothing to report.
            }
            else
            {
                for(com.google.android.play.core.assetpacks.e_2 pack : AssetPacks.values())
                {
                    // Packs with an error or in a final state are reported directly; the others are queued for download.
                    if (pack.d() != 0 || pack.f() == 4 || pack.f() == 5 || pack.f() == 0) {
                        // The size passed is assetPackState.b() from the task result, the same
                        // value for every pack in the map.
                        notifyStatus(pack.e(), pack.f(), pack.d(), assetPackState.b());
                        continue;
                    }

                    // Passes this listener's callback and Looper, so that later progress for the
                    // pack reaches the same thread.
                    instance.requestDownload(pack.e(), this.callback, this.looper);
                }
            }
        }

        /**
         * Posts one update to this listener's callback on its Looper. Bytes downloaded equal
         * totalSize only for status 4, and are 0 otherwise: with totalSize 500, status 4 reports
         * 500 of 500 and status 5 reports 0 of 500. Transfer progress is always 0.
         */
        private void notifyStatus(String packName, int status, int errorCode, long totalSize)
        {
            long bytesDownloaded = 0;

            if (status == 4)
            {
                bytesDownloaded = totalSize;
            }

            Handler mainHandler = new Handler(this.looper);
            mainHandler.post(
                    new DownloadStatusRunnable(
                            Collections.singleton(this.callback),
                            packName,
                            status,
                            totalSize,
                            bytesDownloaded,
                            0,
                            errorCode));
        }

        /**
         * Carries one status snapshot to the posting Looper and delivers it to every callback in
         * the set. DownloadStatusListener passes a one-element set and DownloadStateListener
         * passes a clone of its callbacks.
         */
        private static final class DownloadStatusRunnable implements Runnable
        {
            private Set callback;
            private String packName;
            private int status;
            private long totalBytes;
            private long bytesDownloaded;
            private int transferProgress;
            private int errorCode;

            DownloadStatusRunnable(
                    Set callback,
                    String packName,
                    int status,
                    long totalBytes,
                    long bytesDownloaded,
                    int transferProgress,
                    int errorCode)
            {
                this.callback = callback;
                this.packName = packName;
                this.status = status;
                this.totalBytes = totalBytes;
                this.bytesDownloaded = bytesDownloaded;
                this.transferProgress = transferProgress;
                this.errorCode = errorCode;
            }

            @Override
            public final void run()
            {
                // The set comes from a clone, so callbacks added after posting do not get this
                // update.
                Iterator callbacks = this.callback.iterator();
                while (callbacks.hasNext())
                {
                    IAssetPackManagerDownloadStatusCallback callback = (IAssetPackManagerDownloadStatusCallback)callbacks.next();
                    callback.onStatusUpdate(
                            this.packName,
                            this.status,
                            this.totalBytes,
                            this.bytesDownloaded,
                            this.transferProgress,
                            this.errorCode);
                }
            }
        }
    }

    /**
     * Turns the Integer result of the task from requestMobileDataConfirmation into a boolean and
     * posts it on the constructing thread's Looper.
     */
    private static final class MobileDataListener implements k.b.a.d.a.f.c_2
    {
        private IAssetPackManagerMobileDataConfirmationCallback callback;
        private Looper looper;

        public MobileDataListener(IAssetPackManagerMobileDataConfirmationCallback callback)
        {
            this.callback = callback;
            this.looper = Looper.myLooper();
        }

        @Override
        public final void onSuccess(Object result)
        {
            Integer integerResult = (Integer)result;
            notifyResult(integerResult);
        }

        private void notifyResult(Integer integerResult)
        {
            // When there is no callback, the result is dropped without posting.
            if (this.callback != null)
            {
                Handler mainHandler = new Handler(this.looper);
                // confirmed is true only when the result equals -1; for example, 0 gives false.
                mainHandler.post(new MobileDataResultRunnable(this.callback, integerResult == -1));
            }
        }

        private static final class MobileDataResultRunnable implements Runnable
        {
            private IAssetPackManagerMobileDataConfirmationCallback callback;
            private boolean confirmed;

            MobileDataResultRunnable(IAssetPackManagerMobileDataConfirmationCallback callback, boolean confirmed)
            {
                this.callback = callback;
                this.confirmed = confirmed;
            }

            @Override
            public final void run()
            {
                this.callback.onMobileDataConfirmationResult(this.confirmed);
            }
        }
    }

    /**
     * Turns the outcome of getPackStatus's task into parallel arrays of names, statuses and error
     * codes, delivered in one onStatusResult call on the constructing thread's Looper.
     */
    private static final class StatusQueryListener implements k.b.a.d.a.f.a_2
    {
        private IAssetPackManagerStatusQueryCallback callback;
        private Looper looper;
        private String[] packNames;

        public StatusQueryListener(IAssetPackManagerStatusQueryCallback callback, String[] packNames)
        {
            this.callback = callback;
            this.looper = Looper.myLooper();

            this.packNames = packNames;
        }

        @Override
        public final void onComplete(k.b.a.d.a.f.e_2 task)
        {
            // With no callback, nothing is reported and the task result is never read.
            if (this.callback == null)
            {
                return;
            }

            com.google.android.play.core.assetpacks.g_2 assetPackStates;
            final String[] finalPackNames;
            final int[] finalStatusCodes;
            final int[] finalErrorCodes;
            long totalBytes;
            // idx fills the arrays on the success path; the failure path reuses it as a plain loop
            // counter.
            int idx = 0;
            try
            {
                assetPackStates = (com.google.android.play.core.assetpacks.g_2)task.b();
            }
            catch (k.b.a.d.a.f.d_2 e)
            {
                // On failure, the message is searched for each requested name in order. The first
                // name it contains gets a one-entry result with status 0, that error code and
                // total 0, and no other pack is reported. For {"levels","music"} with a message
                // naming "music", only "music" is reported. The match is a substring test.
                String errorMsg = e.getMessage();

                for(String packName : this.packNames)
                {
                    if (errorMsg.contains(packName))
                    {
                        Handler mainHandler = new Handler(this.looper);
                        mainHandler.post(
                                new StatusResultRunnable(
                                        this.callback,
                                        0,
                                        new String[] { packName },
                                        new int[]{ 0 },
                                        new int[]{ e.a() }));

                        return;
                    }
                }

                // When no requested name appears in the message, every requested pack is reported
                // with status 0, the same error code and total 0.
                finalPackNames = this.packNames;
                finalStatusCodes = new int[this.packNames.length];
                finalErrorCodes = new int[this.packNames.length];
                totalBytes = 0;

                for(idx = 0; idx < this.packNames.length; ++idx)
                {
                    finalStatusCodes[idx] = 0;
                    finalErrorCodes[idx] = e.a();
                }

                Handler mainHandler = new Handler(this.looper);
                mainHandler.post(new StatusResultRunnable(this.callback, totalBytes, finalPackNames, finalStatusCodes, finalErrorCodes));

                return;
            }

            // On success, the arrays are sized from the returned map rather than from the request
            // and are filled in the map's iteration order; the total is the result's b().
            Map<String, com.google.android.play.core.assetpacks.e_2> packMap = assetPackStates.a();
            finalPackNames = new String[packMap.size()];
            finalStatusCodes = new int[packMap.size()];
            finalErrorCodes = new int[packMap.size()];
            totalBytes = assetPackStates.b();
            for(com.google.android.play.core.assetpacks.e_2 packState : packMap.values())
            {
                finalPackNames[idx] = packState.e();
                finalStatusCodes[idx]= packState.f();
                finalErrorCodes[idx] = packState.d();
                idx++;
            }

            Handler mainHandler = new Handler(this.looper);
            mainHandler.post(new StatusResultRunnable(this.callback, totalBytes, finalPackNames, finalStatusCodes, finalErrorCodes));
        }

        private static final class StatusResultRunnable implements Runnable
        {
            private IAssetPackManagerStatusQueryCallback callback;
            private long totalBytes;
            private String[] packNames;
            private int[] statuses;
            private int[] errorCodes;

            StatusResultRunnable(IAssetPackManagerStatusQueryCallback callback, long totalBytes, String[] packNames, int[] statuses, int[] errorCodes)
            {
                this.callback = callback;
                this.totalBytes = totalBytes;
                this.packNames = packNames;
                this.statuses = statuses;
                this.errorCodes = errorCodes;
            }

            @Override
            public final void run()
            {
                this.callback.onStatusResult(
                        this.totalBytes,
                        this.packNames,
                        this.statuses,
                        this.errorCodes);
            }
        }
    }

    /**
     * An inner class, so it reads and changes the wrapper's pendingPacks and downloadListener
     * directly. It holds a set of callbacks, so one registration can serve several requestDownload
     * callers, and each update is posted on the single Looper it was built with.
     */
    private final class DownloadStateListener implements com.google.android.play.core.assetpacks.f_2
    {
        private HashSet callbacks;
        private Looper looper;

        /**
         * Uses the calling thread's Looper; registerListener builds listeners this way.
         */
        public DownloadStateListener(IAssetPackManagerDownloadStatusCallback callback)
        {
            this(callback, Looper.myLooper());
        }

        public DownloadStateListener(IAssetPackManagerDownloadStatusCallback callback, Looper looper)
        {
            this.callbacks = new HashSet();
            this.callbacks.add(callback);

            this.looper = looper;
        }

        @Override
        public final void onStateUpdate(Object state)
        {
            com.google.android.play.core.assetpacks.e_2 packState = (com.google.android.play.core.assetpacks.e_2)state;
            onPackStateUpdate(packState);
        }

        /**
         * Runs under this listener's monitor, which addCallback also takes, and holds the instance
         * lock while it changes pendingPacks.
         */
        private synchronized void onPackStateUpdate(com.google.android.play.core.assetpacks.e_2 packState)
        {
            // A pack at status 4, 5 or 0 leaves pendingPacks. When the set empties, the shared
            // listener is unregistered and cleared, so the next requestDownload registers a new
            // one.
            if (packState.f() == 4 || packState.f() == 5 || packState.f() == 0)
            {
                synchronized (instance)
                {
                    pendingPacks.remove(packState.e());
                    if (pendingPacks.isEmpty())
                    {
                        unregisterListener(downloadListener);
                        downloadListener = null;
                    }
                }
            }

            if (callbacks.size() == 0)
            {
                return;
            }

            Handler mainHandler = new Handler(this.looper);
            // The clone is taken now, so a callback added later receives only the updates that
            // follow.
            mainHandler.post(
                    new DownloadStatusListener.DownloadStatusRunnable(
                            copyCallbacks(this.callbacks),
                            packState.e(),
                            packState.f(),
                            packState.g(),
                            packState.c(),
                            packState.h(),
                            packState.d()));
        }

        /**
         * HashSet keeps a callback that is added twice only once, so it gets each update once.
         */
        public final synchronized void addCallback(IAssetPackManagerDownloadStatusCallback callback)
        {
            this.callbacks.add(callback);
        }

        private static Set copyCallbacks(HashSet callbacks)
        {
            return (Set)callbacks.clone();
        }
    }

    /**
     * Throws if an instance already exists, so getInstance is the only way to obtain one.
     */
    private AssetPackManagerWrapper(Context context)
    {
        if (instance != null)
        {
            throw new RuntimeException("AssetPackManagerWrapper should be created only once. Use getInstance() instead.");
        }
        else
        {
            this.assetPackManager = com.google.android.play.core.assetpacks.d_2.a(context);
            this.pendingPacks = new HashSet();
        }
    }

    /**
     * Creates the instance on the first call; the context passed on later calls is not used.
     */
    public static IAssetPackManagerWrapper getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new AssetPackManagerWrapper(context);
        }

        return instance;
    }

    @Override
    public final Object registerListener(IAssetPackManagerDownloadStatusCallback callback)
    {
        // Each call registers a new listener with its own callback set, apart from the shared one
        // that requestDownload manages; the returned object is what unregisterListener accepts.
        DownloadStateListener listener = new DownloadStateListener(callback);
        this.assetPackManager.a(listener);
        return listener;
    }

    @Override
    public final void unregisterListener(Object listener)
    {
        // Anything that is not a DownloadStateListener, null included, is ignored.
        if (!(listener instanceof DownloadStateListener))
        {
            return;
        }

        this.assetPackManager.b((DownloadStateListener)listener);
    }

    @Override
    public final void downloadPacks(String[] packNames, IAssetPackManagerDownloadStatusCallback callback)
    {
        // Starts one task per name, each with its own DownloadStatusListener, so a failure is
        // reported against just that pack; an empty array starts nothing.
        for (String packName : packNames)
        {
            k.b.a.d.a.f.e_2 task = this.assetPackManager.c(Collections.singletonList(packName));
            task.a(new DownloadStatusListener(callback, packName));
        }
    }

    /**
     * Called from DownloadStatusListener.onComplete with that listener's Looper. Under the
     * instance lock, it either registers the shared listener built with this Looper or adds the
     * callback to the existing one; added callbacks are then posted on the first caller's Looper.
     * The pack is then recorded as pending and passed to a().
     */
    private void requestDownload(String packName, IAssetPackManagerDownloadStatusCallback callback, Looper looper)
    {
        synchronized (instance)
        {
            if (this.downloadListener == null)
            {
                DownloadStateListener privateCallback = new DownloadStateListener(callback, looper);
                this.assetPackManager.a(privateCallback);
                this.downloadListener = privateCallback;
            }
            else
            {
                ((DownloadStateListener)this.downloadListener).addCallback(callback);
            }

            this.pendingPacks.add(packName);
            this.assetPackManager.a(Collections.singletonList(packName));
        }
    }

    @Override
    public final void cancelPacks(String[] packNames)
    {
        // The whole array goes to the manager in one call, unlike downloadPacks.
        this.assetPackManager.b(Arrays.asList(packNames));
    }

    @Override
    public final void removePack(String packName)
    {
        this.assetPackManager.b(packName);
    }

    @Override
    public final void getPackStatus(String[] packNames, IAssetPackManagerStatusQueryCallback callback)
    {
        // All names go into a single task, so their statuses come back together in one callback.
        k.b.a.d.a.f.e_2 task = this.assetPackManager.c(Arrays.asList(packNames));
        task.a(new StatusQueryListener(callback, packNames));
    }

    @Override
    public final String getPackLocation(String packName)
    {
        com.google.android.play.core.assetpacks.b_2 packAssets = this.assetPackManager.a(packName);
        // Returns an empty string, not null, when a() gives no b_2.
        return packAssets == null ? "" : packAssets.b();
    }

    @Override
    public final void requestMobileDataConfirmation(Activity activity, IAssetPackManagerMobileDataConfirmationCallback callback)
    {
        // The result comes back through MobileDataListener, on this thread's Looper.
        k.b.a.d.a.f.e_2 task = this.assetPackManager.a(activity);
        task.a(new MobileDataListener(callback));
    }
}
