// Stand-in for the Play in-app review library (not served here): a task's completion listener.
package com.google.android.play.core.tasks;

public interface OnCompleteListener<ResultT> {
    void onComplete(Task<ResultT> task);
}
