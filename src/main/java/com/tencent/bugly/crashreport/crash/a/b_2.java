/*
 * Implements c_2.b_2 with no name check: each process callback overwrites pid, name and uid in the
 * shared c_2.a_2 record, and every thread is stored. The map is created on first use.
 */
package com.tencent.bugly.crashreport.crash.a;

import java.util.HashMap;

import k.c.a.b.Z_2;

final class b_2 implements c_2.b_2 {
    private c_2.a_2 a;
    private boolean b;

    b_2(c_2.a_2 info, boolean requireMatch) {
        this.a = info;
        this.b = requireMatch;
    }

    @Override
    public final boolean a(String threadName, int tid, String status, String stack) {
        Z_2.c("new thread %s", threadName);
        // Threads reported before any process are still stored, since nothing here checks the
        // record first.
        if (this.a.d == null) {
            this.a.d = new HashMap();
        }
        this.a.d.put(threadName, new String[]{status, stack, "" + tid});
        return true;
    }

    @Override
    public final boolean a(long pid, long uid, String name) {
        Z_2.c("new process %s", name);
        this.a.a = pid;
        this.a.b = name;
        this.a.c = uid;
        // The result is the constructor flag, for every process name.
        if (this.b) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean a(long pid) {
        Z_2.c("process end %d", Long.valueOf(pid));
        // Always false, whatever the record holds.
        return false;
    }
}
