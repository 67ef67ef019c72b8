/*
 * Robolectric tests of the main activity's shell. They check its title and its Not connected
 * subtitle at launch, the drawer entries and the fragment each one opens, and the drawer toggled
 * by the menu key and the home item. They also check the Suggestion, Share, Privacy policy and
 * Rate the app actions through the intents and dialogs those screens start.
 */
package com.zalralin.view;

import static com.zalralin.view.Screens.content;
import static com.zalralin.view.Screens.launch;
import static com.zalralin.view.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.drawerlayout.widget.DrawerLayout;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.zalralin.fragment.CGUFragment;
import com.zalralin.fragment.ReglageFragment;
import com.zalralin.fragment.SuggestionFragment;
import com.zalralin.fragment.TeleComFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeTelecTest {

    @Before
    public void noPlayerAnswers() {
        Screens.save("wifi", "Manu");
        Screens.save("ip", "127.0.0.2");
    }

    @Test
    public void launchShowsTitleSubtitleDrawerAndRemote() {
        HomeTelec activity = launch();
        assertEquals("Remote", activity.getSupportActionBar().getTitle());
        assertEquals("Not connected", Screens.subtitle(activity));
        // Comparing the whole list checks both the entries and their order.
        assertEquals(Arrays.asList("Remote", "Settings", "Suggestion", "Rate the app", "Share", "Privacy policy"),
                Screens.drawerEntries(activity));
        assertTrue(content(activity) instanceof TeleComFragment);
    }

    @Test
    public void eachEntryShowsItsScreenAndTitle() {
        HomeTelec activity = launch();
        // Remote comes last, so the loop also checks going back to the remote from another screen;
        // each entry must set the title to its own name and show its fragment class.
        Object[][] screens = {{"Settings", ReglageFragment.class}, {"Suggestion", SuggestionFragment.class},
                {"Privacy policy", CGUFragment.class}, {"Remote", TeleComFragment.class}};
        for (Object[] screen : screens) {
            open(activity, (String) screen[0]);
            assertEquals(screen[0], activity.getSupportActionBar().getTitle());
            assertEquals(screen[1], content(activity).getClass());
        }
    }

    @Test
    public void menuKeyAndHomeToggleTheDrawerAndBackCloses() {
        HomeTelec activity = launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The menu key opens the drawer; settle lets it finish moving before its state is read.
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        Screens.settle(activity);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        shadowOf(activity).clickMenuItem(android.R.id.home);
        Screens.settle(activity);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // With the drawer closed, back finishes the activity.
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void suggestionMailsTheMessageOrAsksForOne() {
        HomeTelec activity = launch();
        open(activity, "Suggestion");
        shadowOf(activity).clickMenuItem(R.id.action_send);
        // An empty message only shows a toast and starts nothing.
        assertEquals("Please type a message", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.text)).setText("More keys please ");
        // The trailing space of the typed text is trimmed in the mail, which then has two blank
        // lines and the AppVersion marker.
        shadowOf(activity).clickMenuItem(R.id.action_send);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the mail intent in EXTRA_INTENT; it must be a SENDTO whose data
        // carries the contact address.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("contact@makersite.example", mail.getData().getSchemeSpecificPart());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("More keys please\n\n\n( AppVersion : "));
    }

    @Test
    public void shareOpensTheShareSheetWithTheStoreLink() {
        HomeTelec activity = launch();
        open(activity, "Share");
        // The share intent also comes wrapped in a chooser, with the market_link text that
        // PartageActivity puts in it.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(activity.getString(R.string.market_link), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void privacyPageKeepsItsOwnLinksAndHandsOthersOut() {
        HomeTelec activity = launch();
        open(activity, "Privacy policy");
        WebView web = activity.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("https://www.makersite.example/privacy-com.zalralin.view.html", shadow.getLastLoadedUrl());
        // false keeps pages of the policy's own host inside the WebView; any other host returns
        // true and is handed to an outside activity whose data is that URL.
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://www.makersite.example/terms"));
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/"));
        assertEquals("https://elsewhere.example/", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateEntryShowsTheRatingDialog() {
        HomeTelec activity = launch();
        open(activity, "Rate the app");
        // Opening the entry must show a RatingDialog at once.
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
