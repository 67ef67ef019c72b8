/*
 * Base dialog fragment whose show commits without a state check and whose dismissAllowingStateLoss
 * swallows any exception, so either can run after the host saved its state.
 */
package com.zalralin.dialog;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class DialogFragment extends androidx.fragment.app.DialogFragment {

    @Override
    public void dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception ignored) {

        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

}
