package com.zalralin.view;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlayerStandIn;

/** The README's start: HomeTelec under Robolectric, with the player stand-in answering on this machine. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        PlayerStandIn.start("Living Room Player");
        HomeTelec activity = Screens.launch();
        // waitFor gives up silently after about five seconds (100 rounds of 50 ms), so the
        // printout may show another subtitle.
        Screens.waitFor(() -> "Living Room Player".equals(Screens.subtitle(activity)));
        System.out.println("title: " + activity.getSupportActionBar().getTitle());
        System.out.println("subtitle: " + Screens.subtitle(activity));
        for (String entry : Screens.drawerEntries(activity)) {
            System.out.println("drawer: " + entry);
        }
        ViewGroup keys = activity.findViewById(R.id.keys);
        StringBuilder remote = new StringBuilder("remote keys:");
        for (int i = 0; i < keys.getChildCount(); i++) {
            remote.append(' ').append(((TextView) keys.getChildAt(i)).getText());
        }
        System.out.println(remote);
    }
}
