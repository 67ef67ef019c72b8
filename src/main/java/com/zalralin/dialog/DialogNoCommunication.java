/*
 * Builds an alert whose message and labels come from string resources. The positive button opens
 * the system Wi-Fi settings screen, and the negative button dismisses the dialog. Both clicks
 * catch and log any exception, so a failing tap does not crash the app.
 */
package com.zalralin.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.zalralin.view.R;

public class DialogNoCommunication extends DialogFragment {

    public static DialogNoCommunication newInstance() {
        return new DialogNoCommunication();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String msg = getString(R.string.dialogNoDetection);
        DialogInterface.OnClickListener openWifiSettings = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // startActivity throws ActivityNotFoundException when no activity handles the
                // settings action. It is logged here rather than propagated.
                try {
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        DialogInterface.OnClickListener close = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Dismissing with state loss allowed lets the close button work even after the
                    // host activity has saved its state.
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity())
                .setMessage(msg)
                .setPositiveButton(getString(R.string.menuParam), openWifiSettings)
                .setNegativeButton(getString(R.string.ok), close);
        return dialog.create();
    }

    /**
     * Overridden without calling super, so no fragment state is written into outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
