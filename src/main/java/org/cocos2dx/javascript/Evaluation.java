/*
 * Requests a Google Play in-app review at startup and shows it later on demand. init builds the
 * shared review manager and, once the asynchronous request completes successfully, stores the
 * returned review info. openEvaluation then launches the review over the current Cocos2dx
 * activity, so init must be called first.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.Log;

import com.google.android.play.core.review.ReviewInfo;

import org.cocos2dx.lib.Cocos2dxHelper;

public class Evaluation {

    private static com.google.android.play.core.review.ReviewManager manager;
    /**
     * Written only from the completion callback in init; stays null after a failed request.
     */
    private static com.google.android.play.core.review.ReviewInfo reviewInfo;

    public static void init(Context context)
    {
        manager = com.google.android.play.core.review.ReviewManagerFactory.create(context);
        com.google.android.play.core.tasks.Task<ReviewInfo> request = manager.requestReviewFlow();
        Log.d("LOG_TAG","进入评分初始化");
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful())
            {
                reviewInfo = task.getResult();
                Log.d("LOG_TAG","评分初始化成功");
            }
            else
            {
                // There was some problem, continue regardless of the result.
                Log.d("LOG_TAG:评分初始",task.toString());
            }
        });
    }

    public static void openEvaluation(){
        // Before the request has succeeded there is no reviewInfo, and the review is skipped.
        if (reviewInfo == null) {
            return;
        }
        // reviewInfo is only set after init has assigned manager, so manager is non-null here.
        com.google.android.play.core.tasks.Task<Void> flow = manager.launchReviewFlow(Cocos2dxHelper.getActivity(), reviewInfo);
        Log.d("LOG_TAG","执行评分弹窗打开");
        flow.addOnCompleteListener(task -> {

        });
    }
}
