/*
 * Builds the remote screen from the telecom layout and wires each direct child to press, with the
 * button's own label as the key name. On every resume it asks Device.initRemote to announce the
 * player again or to connect one. Its options menu opens SearchActivity. press shows
 * DialogNoCommunication when sendKey reports no player; after a key is sent, it vibrates for 50 ms
 * when the saved vibe flag is "1".
 */
package com.zalralin.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veltavo.app.Device;
import com.veltavo.view.SearchActivity;
import com.zalralin.dialog.DialogNoCommunication;
import com.zalralin.manager.MasterFragment;
import com.zalralin.manager.TeleCommandeManager;
import com.zalralin.view.R;

/**
 * The remote: each button sends the key named by its text to the connected player, or shows
 * DialogNoCommunication when none is connected. The search action opens the player search.
 */
public class TeleComFragment extends MasterFragment {

    public TeleComFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup keys = (ViewGroup) inflater.inflate(R.layout.telecom, container, false);
        // Only direct children get a listener, and each must be a Button, since the click handler
        // casts the view.
        for (int i = 0; i < keys.getChildCount(); i++) {
            keys.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    press(((Button) view).getText().toString());
                }
            });
        }
        return keys;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lets the fragment add telecom_actions to the action bar; without this,
        // onCreateOptionsMenu is not called.
        setHasOptionsMenu(true);
    }

    /** A change made in the settings takes effect when the remote shows again. */
    @Override
    public void onResume() {
        super.onResume();
        // With force false, a connected player is only announced again, with no rescan; when there
        // is none, it connects as the settings say.
        Device.INSTANCE.initRemote(getActivity(), false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.telecom_actions, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_refresh) {
            startActivity(new Intent(getActivity(), SearchActivity.class));
            return true;
        }
        // Other items return false, leaving them unconsumed for the activity or other fragments.
        return false;
    }

    private void press(String key) {
        // sendKey returns false only when no player is set. A Wi-Fi POST runs on its own thread,
        // so a failed HTTP call still counts as sent and still vibrates.
        if (!Device.INSTANCE.sendKey(getActivity(), key)) {
            DialogNoCommunication.newInstance().show(getActivity().getSupportFragmentManager(), "DialogNoCommunication");
            return;
        }
        // The vibration flag is "1" (also when never saved) or "0".
        if ("1".equals(TeleCommandeManager.getInstance(getActivity()).getPrefs(ReglageFragment.PREF_NAME, "vibe"))) {
            ((Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50);
        }
    }
}
