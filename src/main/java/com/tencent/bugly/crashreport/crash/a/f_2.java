/*
 * FileObserver that, for each event with a file name, builds a path under /data/anr and queues an
 * e_2 task for any path containing trace, through the monitor's field f.
 */
package com.tencent.bugly.crashreport.crash.a;

import android.os.FileObserver;

import k.c.a.b.Z_2;

final class f_2 extends FileObserver {
    final k_2 a;

    f_2(k_2 monitor, String dirs, int flag) {
        // mask 8 is FileObserver.CLOSE_WRITE; the flag argument is not used
        super(dirs, 8);
        this.a = monitor;
    }

    @Override
    public final void onEvent(int event, String path) {
        // FileObserver can pass a null path for some events; those are ignored.
        if (path == null) {
            return;
        }
        // The relative name is joined to a fixed prefix, so traces.txt becomes
        // /data/anr/traces.txt.
        path = "/data/anr/" + path;
        Z_2.d("watching file %s", path);
        // The check runs on the whole path and is case-sensitive.
        if (path.contains("trace")) {
            this.a.f.a(new e_2(this, path));
        } else {
            Z_2.d("not anr file %s", path);
        }
    }
}
