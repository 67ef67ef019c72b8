/*
 * Feedback screen. The options menu's send action takes the typed text, appends the app version
 * code, SDK level and device model, and opens an email chooser addressed to a resource-defined
 * address. Empty or whitespace-only text only shows an error toast, and no email is prepared. The
 * soft keyboard is hidden when the fragment pauses.
 */
package com.zalralin.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.htc.R;
import com.zalralin.manager.MasterFragment;

public class SuggestionFragment extends MasterFragment {

    public SuggestionFragment() {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // This menu is requested because onViewCreated calls setHasOptionsMenu(true), and its send
        // item is handled in onOptionsItemSelected.
        inflater.inflate(com.zalralin.view.R.menu.suggestion_actions, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(com.zalralin.view.R.layout.suggestion, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Uses the text field's window token to hide the keyboard before pausing.
     */
    public void onPause() {
        // Hide keyboad
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        IBinder iBinder = getView().findViewById(R.id.text).getWindowToken();
        imm.hideSoftInputFromWindow(iBinder, 0);
        super.onPause();
    }

    /**
     * The body is the trimmed text, then the resource line ending, then the device info. Example:
     * "  hi " gives "hi", then the ending, then "\n\n( AppVersion : 12, OsVersion : 33, Model : X
     * )".
     */
    private void executeSend() {
        // Stays empty if the package info cannot be read, and the email is then sent without it.
        String deviceInfo = "";
        String myMessage = ((EditText) getView().findViewById(R.id.text)).getText().toString();
        String myMessageTrim = myMessage.trim();
        // Check Entry
        if (myMessageTrim.equals("")) {
            Toast.makeText(getActivity(), getString(com.zalralin.view.R.string.textToastTextErr), Toast.LENGTH_SHORT).show();
        } else {
            String CRLF = getString(com.zalralin.view.R.string.textEmailFin);
            // read app version
            try {
                PackageInfo pinfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
                deviceInfo += "\n\n( AppVersion : " + pinfo.versionCode + ", ";
                deviceInfo += "OsVersion : " + Build.VERSION.SDK_INT + ", ";
                deviceInfo += "Model : " + Build.MODEL + " )";
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // ACTION_SENDTO with a mailto URI limits the handlers to email apps, and the recipient
            // comes from a string resource.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", getString(com.zalralin.view.R.string.textEmailAdress), null));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(com.zalralin.view.R.string.textEmailSubject));
            emailIntent.putExtra(Intent.EXTRA_TEXT, myMessage.trim() + CRLF + deviceInfo);

            // If no activity can take the chooser, a toast is shown instead of the exception
            // propagating.
            try {
                startActivity(Intent.createChooser(emailIntent, getString(com.zalralin.view.R.string.textEmailTitle)));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(getActivity(), getString(com.zalralin.view.R.string.textEmailNoActivity), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Returns false for any other item so the menu event falls through to other handlers.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == com.zalralin.view.R.id.action_send) {
            executeSend();
            return true;
        }
        return false;
    }
}
