/*
 * Runnable that dismisses the given UIManager's payment dialog when run; closeLoadingWithMsg
 * schedules it two seconds after showing a message.
 */
package com.peldafen.simplenativeuserpayment;

class DismissDialogTask implements Runnable {
    final UIManager manager;

    DismissDialogTask(UIManager manager) {
        this.manager = manager;
    }
    @Override
    public void run(){
        manager.paymentDialog.dismiss();
    }
}
