/*
 * Keeps one PaymentDialog per activity and a volatile isShowing flag, so repeated showLoading or
 * closeLoading calls do nothing. closeLoadingWithMsg replaces the spinner with a message and
 * leaves the dismiss to a DismissDialogTask posted two seconds later.
 */
package com.peldafen.simplenativeuserpayment;

import android.app.Activity;
import android.os.Handler;

public class UIManager {
    PaymentDialog paymentDialog = null;
    private volatile boolean isShowing = false;

    private Activity activity;

    public UIManager(final Activity activity) {
        this.activity = activity;
        paymentDialog = new PaymentDialog(activity);
        isShowing = false;
    }

    public void closeLoading(){
        if(isShowing) {
            paymentDialog.dismiss();
            isShowing = false;
        }

    }

    public void closeLoadingWithMsg(final String message) {
        if(isShowing) {
            // The flag is cleared before the delayed dismiss, so a second call during the wait
            // does not post another task.
            isShowing = false;
            paymentDialog.setText(message);
            paymentDialog.hideImage();
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, such as the UI thread.
            Handler handler = new Handler();
            handler.postDelayed(new DismissDialogTask(this), 2000);
        }
    }




    public void showLoading(){
        if(!isShowing) {
            paymentDialog.show();
            isShowing = true;
        }
    }
    public void showMethods() {

    }
}
