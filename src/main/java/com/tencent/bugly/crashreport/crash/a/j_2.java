/*
 * Runnable that, when run, calls k_2.access$29100 with its monitor, exactly as g_2 does.
 */
package com.tencent.bugly.crashreport.crash.a;

final class j_2 implements Runnable {
    private k_2 a;

    j_2(k_2 monitor) {
        this.a = monitor;
    }

    @Override
    public final void run() {
        k_2.access$29100(this.a);
    }
}
