package com.zenlato.LaxmiGames.Utility;

import android.app.ProgressDialog;
import android.content.Context;

import com.zenlato.LaxmiGames.R;

public class Utility {

    /**
     * Builds and shows a progress dialog that the user cannot cancel.
     */
    public static ProgressDialog progressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(R.string.pleasewait));
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
