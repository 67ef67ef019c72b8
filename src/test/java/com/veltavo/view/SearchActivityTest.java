/*
 * Robolectric tests of the player search, opened from the remote's refresh action. They check that
 * the list shows the name of the player started by PlayerStandIn, and that a tap connects it and
 * finishes with an interstitial unless purchased. Back also finishes with one, the banner frame
 * fills only when native is on, and a search with no answer shows search_none. Ads are observed
 * through log lines under the tag Ads.
 */
package com.veltavo.view;

import static com.zalralin.view.Screens.launch;
import static com.zalralin.view.Screens.save;
import static com.zalralin.view.Screens.subtitle;
import static com.zalralin.view.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;
import com.veltavo.R;
import com.veltavo.app.CustomApp;
import com.zalralin.view.HomeTelec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.PlayerStandIn;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private HomeTelec home;

    @Before
    public void openSearchFromTheRemote() throws Exception {
        PlayerStandIn.start("Test Player");
        // The remote itself connects to no one, so only the search connects the stand-in.
        save("wifi", "Manu");
        save("ip", "127.0.0.2");
        home = launch();
        // after launch: HomeTelec sets the ad flags from remote config
        CustomApp.Companion.setInter_select(true);
        CustomApp.Companion.setInter_back(true);
        // Starts SearchActivity through the remote's action_refresh item; search() then builds the
        // activity from that started intent.
        shadowOf(home).clickMenuItem(com.zalralin.view.R.id.action_refresh);
        // Cleared after the setup, so only log lines written during the test itself count.
        ShadowLog.clear();
    }

    @After
    public void unpaid() {
        // The flags are static on CustomApp and outlive each test, so purchase and native go back
        // to false before the next one.
        CustomApp.Companion.setPurchase(false);
        CustomApp.Companion.setNative(false);
    }

    private SearchActivity search() throws Exception {
        Intent intent = shadowOf(home).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // The adapter is set only after Device.search has returned and showPlayers has run, so
        // this wait also waits out the search's receive timeout.
        waitFor(() -> ((ListView) search.findViewById(R.id.search_list)).getAdapter() != null);
        return search;
    }

    private static boolean interstitialShown() {
        // True when the first Ads log line begins with "interstitial"; an empty log counts as not
        // shown.
        return !ShadowLog.getLogsForTag("Ads").isEmpty() && ShadowLog.getLogsForTag("Ads").get(0).msg.startsWith("interstitial");
    }

    @Test
    public void choosingAPlayerConnectsItWithTheSelectInterstitial() throws Exception {
        SearchActivity search = search();
        ListView list = search.findViewById(R.id.search_list);
        // Item 0 is a friendly name, as showPlayers maps each player to friendlyName.
        assertEquals("Test Player", list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(0);
        // The home subtitle is polled rather than read once, as the test allows it to change some
        // time after the click.
        waitFor(() -> "Test Player".equals(subtitle(home)));
        assertEquals("Test Player", subtitle(home));
        assertTrue(interstitialShown());
        assertTrue(search.isFinishing());
    }

    @Test
    public void purchasedShowsNoInterstitial() throws Exception {
        // Set before search(), so the activity built there already sees the purchase; the test
        // then expects no Ads log line at all.
        CustomApp.Companion.setPurchase(true);
        SearchActivity search = search();
        shadowOf((ListView) search.findViewById(R.id.search_list)).performItemClick(0);
        assertTrue(search.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());
    }

    @Test
    public void backFinishesWithTheBackInterstitial() throws Exception {
        SearchActivity search = search();
        // Back is sent as a raw key-up; the test expects it to finish the activity and log an
        // interstitial, with inter_back set in the setup.
        search.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(search.isFinishing());
        assertTrue(interstitialShown());
    }

    @Test
    public void bannerLandsInAdFrameOnlyWhenNativeIsOn() throws Exception {
        FrameLayout off = search().findViewById(R.id.ad_frame);
        assertEquals(0, off.getChildCount());
        CustomApp.Companion.setNative(true);
        // A second SearchActivity is started so that search() builds one created after native was
        // turned on, since the flag is read only in onCreate.
        home.startActivity(new Intent(home, SearchActivity.class));
        FrameLayout on = search().findViewById(R.id.ad_frame);
        AdView banner = (AdView) on.getChildAt(0);
        assertEquals(CustomApp.ADMOB_NATIVE, banner.getAdUnitId());
        assertTrue(banner.getAdSize().getWidth() > 0);
    }

    @Test
    public void noPlayerFoundSaysSo() throws Exception {
        // Aims SSDP at a port expected to stay silent, so search returns an empty list and the
        // empty view shows; the finally block restores the target that later searches rely on.
        System.setProperty("ssdp.target", "127.0.0.1:1901");
        try {
            SearchActivity search = search();
            assertEquals(View.VISIBLE, search.findViewById(R.id.search_none).getVisibility());
        } finally {
            System.setProperty("ssdp.target", "127.0.0.1:1900");
        }
    }
}
