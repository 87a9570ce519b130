/*
 * Gives camera screens one spinner progress dialog that the user can't dismiss: showProgress
 * builds it on first use and then only updates its title and message, hideProgress dismisses it,
 * and onDestroy hides it so a shown dialog is dismissed before the screen goes away.
 */
package com.dalvolix.whitecollar.camera.ui;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Base of the camera screens: a modal progress dialog for their long-running steps.
 */
public class BaseActivity extends Activity {

    protected ProgressDialog mProgressDialog;

    public ProgressDialog showProgress(String title, String message) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.setTitle(title);
        mProgressDialog.setMessage(message);
        // Skipped while the activity is finishing, since showing a dialog on a window that is
        // going away can fail; the dialog is returned either way.
        if (!isFinishing()) {
            mProgressDialog.show();
        }
        return mProgressDialog;
    }

    public void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        super.onDestroy();
    }
}
