package com.app.library.widget;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Dialog with a custom view and two buttons whose clicks go to a ResultBack.
 */
public class XDialog {

    private final Context context;

    public XDialog(Context context) {
        this.context = context;
    }

    /**
     * Shows the dialog; cancelable says whether back or an outside touch closes it.
     */
    public void setView(View view, String positive, String negative, boolean cancelable, ResultBack back) {
        new AlertDialog.Builder(context)
                .setView(view)
                .setCancelable(cancelable)
                .setPositiveButton(positive, (d, which) -> back.onPositive((AlertDialog) d))
                .setNegativeButton(negative, (d, which) -> back.onNegative((AlertDialog) d))
                .show();
    }

    public interface ResultBack {
        void onPositive(AlertDialog dialog);

        void onNegative(AlertDialog dialog);
    }
}
