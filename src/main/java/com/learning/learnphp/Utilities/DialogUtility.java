/*
 * Wraps one Android Dialog per Activity: createDialog builds it with a transparent window
 * background and the standard dialog animation, sets the given layout, then passes the dialog to
 * the callback so the caller can look up its views. show, dismiss, setCancelable and isDialogShow
 * all act on that same dialog, so createDialog must run first or they hit a null dialog.
 */
package com.learning.learnphp.Utilities;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;

public class DialogUtility {


    Activity activity;
    Dialog dialog;
    OnViewListener viewListener;

    public DialogUtility(Activity activity) {
        this.activity = activity;

    }

    /**
     * Each call replaces the stored dialog and listener without dismissing a dialog built earlier.
     */
    public void createDialog(int layout, OnViewListener viewListener) {
        this.viewListener = viewListener;
        //Create Custom Dialog
        dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;

        //set Custom view
        dialog.setContentView(layout);
        //get view Control after setting custom view
        viewListener.getView(dialog);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isDialogShow() {

        if (dialog.isShowing()) {
            Log.e("TAG", "Dialog isDialogShow: ");
            return true;
        } else {
            return false;
        }

    }

    public void show() {
        dialog.show();
    }

    public interface OnViewListener {
        void getView(Dialog dialog);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

}
