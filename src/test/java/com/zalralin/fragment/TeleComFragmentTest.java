/*
 * Robolectric tests of the remote against a player started by PlayerStandIn. In the default mode
 * the SSDP search finds it, and a key arrives there as a keypress path. With wifi Manu the saved
 * IP is described directly, and when nothing answers, a key opens DialogNoCommunication. Over IR
 * the transmitted pattern is decoded back to the Up code, and vibration follows the vibe flag.
 */
package com.zalralin.fragment;

import static com.zalralin.view.Screens.launch;
import static com.zalralin.view.Screens.save;
import static com.zalralin.view.Screens.subtitle;
import static com.zalralin.view.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltavo.app.Device;
import com.zalralin.dialog.DialogNoCommunication;
import com.zalralin.view.HomeTelec;
import com.zalralin.view.R;
import com.zalralin.view.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlayerStandIn;
import standin.ShadowConsumerIrManager;

@RunWith(RobolectricTestRunner.class)
public class TeleComFragmentTest {

    @Before
    public void startPlayer() throws Exception {
        PlayerStandIn.start("Test Player");
    }

    private static void press(HomeTelec activity, String key) {
        // Clicks each key whose label equals the name, matching how TeleComFragment sends the
        // label as the key.
        ViewGroup keys = activity.findViewById(R.id.keys);
        for (int i = 0; i < keys.getChildCount(); i++) {
            if (key.equals(((TextView) keys.getChildAt(i)).getText().toString())) {
                keys.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void autoModeFindsThePlayerAndKeysReachIt() throws Exception {
        HomeTelec activity = launch();
        // initRemote connects from a worker thread, so the subtitle is polled until the found
        // player's name shows.
        waitFor(() -> "Test Player".equals(subtitle(activity)));
        assertEquals("Test Player", subtitle(activity));
        PlayerStandIn.keys.clear();
        press(activity, "InstantReplay");
        // sendKey posts on its own thread, so the test waits until the player has recorded a path.
        waitFor(() -> !PlayerStandIn.keys.isEmpty());
        assertEquals("/keypress/InstantReplay", PlayerStandIn.keys.get(0));
        // clear bumps the generation and broadcasts REMOTE_CLEARED; idle lets the subtitle react.
        Device.INSTANCE.clear(activity);
        Screens.idle();
        assertEquals("Not connected", subtitle(activity));
    }

    @Test
    public void manualModeConnectsToTheSavedIp() throws Exception {
        save("wifi", "Manu");
        save("ip", "127.0.0.1");
        HomeTelec activity = launch();
        waitFor(() -> "Test Player".equals(subtitle(activity)));
        // The address is built by initRemote from the saved ip and port 8060, not taken from an
        // SSDP LOCATION.
        assertEquals("http://127.0.0.1:8060/", Device.INSTANCE.getDevice().getAddress());
    }

    @Test
    public void withNoPlayerAKeyShowsDialogNoCommunication() throws Exception {
        save("wifi", "Manu");
        save("ip", "127.0.0.2");
        HomeTelec activity = launch();
        // The fixed sleep gives the worker's failed request time to finish before idle runs the
        // connect it posted.
        Thread.sleep(500);
        Screens.idle();
        assertEquals("Not connected", subtitle(activity));
        press(activity, "Home");
        Screens.idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("DialogNoCommunication") instanceof DialogNoCommunication);
    }

    @Test
    public void irModeTransmitsTheNecCodeAndVibratesWhenOn() {
        save("connection", "ir");
        // vibe starts at "0", so the first press must not vibrate.
        save("vibe", "0");
        HomeTelec activity = launch();
        assertEquals("IR roku1", subtitle(activity));
        press(activity, "Up");
        assertEquals(38000, ShadowConsumerIrManager.lastFrequency);
        int[] pattern = ShadowConsumerIrManager.lastPattern;
        // NEC length: 2 leader entries, plus a mark and a space for each of 32 bits, plus 1 final
        // mark, gives 2 + 64 + 1 = 67.
        assertEquals(67, pattern.length);
        assertEquals(9000, pattern[0]);
        assertEquals(4500, pattern[1]);
        int code = 0;
        for (int bit = 0; bit < 32; bit++) {
            assertEquals(562, pattern[2 + 2 * bit]);
            // Each bit's space is read most significant first, 1687 giving 1 and 562 giving 0,
            // which rebuilds the 32-bit code.
            code = (code << 1) | (pattern[3 + 2 * bit] == 1687 ? 1 : 0);
        }
        // The value expected is the Up entry of Device's IR_CODES.
        assertEquals(0x57E39867, code);
        assertEquals(562, pattern[66]);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertFalse(shadowOf(vibrator).isVibrating());
        // The flag is read on each press, so saving "1" takes effect without a relaunch.
        save("vibe", "1");
        press(activity, "Up");
        assertTrue(shadowOf(vibrator).isVibrating());
    }
}
