/*
 * Runnable made by f_2.onEvent that, when run, passes the watcher's k_2 and the full file path to
 * k_2.access$29500.
 */
package com.tencent.bugly.crashreport.crash.a;

final class e_2 implements Runnable {
    private f_2 b;
    private String a;

    e_2(f_2 watcher, String path) {
        this.b = watcher;
        this.a = path;
    }

    @Override
    public final void run() {
        k_2.access$29500(this.b.a, this.a);
    }
}
