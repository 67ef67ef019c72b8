/*
 * Robolectric tests of the settings screen, opened from the drawer after the connection setting is
 * seeded. They check that switching between IR and Wi-Fi saves the choice, and that going to Wi-Fi
 * leaves the subtitle at Not connected. They also check that a typed IP is validated before it is
 * saved with wifi set to Manu, that the vibration box stores "0" or "1", and that the ads button
 * logs the consent form.
 */
package com.zalralin.fragment;

import static com.zalralin.view.Screens.idle;
import static com.zalralin.view.Screens.launch;
import static com.zalralin.view.Screens.open;
import static com.zalralin.view.Screens.save;
import static com.zalralin.view.Screens.subtitle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.zalralin.manager.TeleCommandeManager;
import com.zalralin.view.HomeTelec;
import com.zalralin.view.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReglageFragmentTest {

    private static String saved(String key) {
        // Reads through TeleCommandeManager from the file ReglageFragment.PREF_NAME, whose
        // getPrefs default makes a key never saved read "1".
        return TeleCommandeManager.getInstance(RuntimeEnvironment.getApplication()).getPrefs(ReglageFragment.PREF_NAME, key);
    }

    private static HomeTelec settings(String connection) {
        // Saved before launch, so the remote created at launch already connects that way.
        save("connection", connection);
        HomeTelec activity = launch();
        open(activity, "Settings");
        return activity;
    }

    private static void typeIp(HomeTelec activity, String ip) {
        // Clicking codeValeur opens the IP dialog; idle lets it appear before it is fetched as the
        // latest dialog.
        activity.findViewById(R.id.codeValeur).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(ip);
        // Confirming runs the check of the address; the second idle lets any toast and saving
        // finish before the test reads them.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void choosingIrOrWifiSavesItAndClearsThePlayer() {
        HomeTelec activity = settings("ir");
        // With ir saved, the subtitle is "IR " plus the default set roku1 from Device.initRemote,
        // which needs the IR service to report an emitter.
        assertEquals("IR roku1", subtitle(activity));
        assertTrue(((CompoundButton) activity.findViewById(R.id.radioButtonIr)).isChecked());
        activity.findViewById(R.id.radioButtonWifi).performClick();
        idle();
        assertEquals("wifi", saved("connection"));
        // Leaving IR clears the player, so the subtitle falls back to Not connected.
        assertEquals("Not connected", subtitle(activity));
        activity.findViewById(R.id.radioButtonIr).performClick();
        assertEquals("ir", saved("connection"));
    }

    @Test
    public void manualIpIsTypedInDialogIpAndShownAgain() {
        HomeTelec activity = settings("wifi");
        assertTrue(((CompoundButton) activity.findViewById(R.id.radioButtonWifi1)).isChecked());
        activity.findViewById(R.id.radioButtonWifi2).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.codeValeur).getVisibility());
        // 300 is out of the 0 to 255 range of an octet, so the test expects a toast and nothing
        // saved: ip still reads the never-saved "1", and wifi stays Auto.
        typeIp(activity, "192.168.1.300");
        assertEquals("Ip 192.168.1.300 not valid !", ShadowToast.getTextOfLatestToast());
        assertEquals("1", saved("ip"));
        assertEquals("Auto", saved("wifi"));
        typeIp(activity, "127.0.0.1");
        assertEquals("127.0.0.1", ((EditText) activity.findViewById(R.id.codeValeur)).getText().toString());
        assertEquals("127.0.0.1", saved("ip"));
        // A valid IP saves both the address and wifi Manu, which Device.initRemote reads to
        // describe that IP instead of searching.
        assertEquals("Manu", saved("wifi"));
        // Leaving and reopening Settings checks that the radio button and the field are rebuilt
        // from what was saved.
        open(activity, "Remote");
        open(activity, "Settings");
        assertTrue(((CompoundButton) activity.findViewById(R.id.radioButtonWifi2)).isChecked());
        assertEquals("127.0.0.1", ((EditText) activity.findViewById(R.id.codeValeur)).getText().toString());
    }

    @Test
    public void vibrationBoxSavesOneOrZero() {
        HomeTelec activity = settings("ir");
        CompoundButton vibe = activity.findViewById(R.id.checkBoxVibe);
        // Starts checked because vibe was never saved and so reads "1".
        assertTrue(vibe.isChecked());
        vibe.performClick();
        assertEquals("0", saved("vibe"));
        vibe.performClick();
        assertEquals("1", saved("vibe"));
    }

    @Test
    public void adsButtonOpensTheConsentForm() {
        HomeTelec activity = settings("ir");
        View row = activity.findViewById(R.id.contetit3);
        assertEquals(View.VISIBLE, row.getVisibility());
        // Cleared so that get(0) is the line written by the click.
        ShadowLog.clear();
        activity.findViewById(R.id.button_ads).performClick();
        assertEquals("form shown", ShadowLog.getLogsForTag("Consent").get(0).msg);
    }
}
