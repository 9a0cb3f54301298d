/*
 * Process-wide holder of at most one ProgressDialog. show dismisses any current dialog before
 * opening the next one, and close clears the reference.
 */
package com.zenvivel.android.paymentlib.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 同時只顯示一個等待中的對話框
 */
public class WaitDialog {
    private static final WaitDialog INSTANCE = new WaitDialog();
    private ProgressDialog dialog;

    public static WaitDialog getInstance() {
        return INSTANCE;
    }

    public void show(Context context, String title, String message) {
        close();
        dialog = ProgressDialog.show(context, title, message);
    }

    public void close() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the reference turns a second close into a no-op.
            dialog = null;
        }
    }
}
