package com.cyteto.chinamovie.Dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A "Loading..." spinner. dismiss() may be called from any thread; it runs on the main one.
 */
public class WaitingDialog {
    private ProgressDialog mDialog;
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    public WaitingDialog(Context context) {
        mDialog = new ProgressDialog(context);
        mDialog.setMessage("Loading...");
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });
    }
}
