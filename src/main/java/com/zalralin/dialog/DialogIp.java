/*
 * Asks for an IP address in a phone-type text field. On Save, it sends the raw text as the "ip"
 * extra of a local "IpTest" broadcast, which a registered receiver handles. Focusing the field
 * posts a request to show the soft keyboard. Cancel only closes the dialog.
 */
package com.zalralin.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class DialogIp extends DialogFragment {

    private EditText input;

    public static DialogIp newInstance() {
        return new DialogIp();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        input = new EditText(getActivity());
        // The phone input type brings up a dial-pad style keyboard suited to typing digits.
        input.setInputType(InputType.TYPE_CLASS_PHONE);
        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, boolean hasFocus) {
                // Posting defers the keyboard request until the view is attached to the dialog
                // window. The activity check skips it if the fragment was detached in the
                // meantime.
                input.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }
                });
            }
        });
        input.requestFocus();

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity())
                .setTitle("Enter your IP")
                .setView(input)
                .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent intentIp = new Intent("IpTest");
                        // No validation happens here, and the text may be empty, so the receiver
                        // has to check it.
                        intentIp.putExtra("ip", input.getText().toString());
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intentIp);
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
        return dialog.create();
    }

    /**
     * Overridden without calling super, so nothing is written to outState for this fragment.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
