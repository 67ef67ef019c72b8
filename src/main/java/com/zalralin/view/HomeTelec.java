package com.zalralin.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.veltavo.app.CustomApp;
import com.veltavo.app.Device;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.zalralin.adapter.MenuAdapter;
import com.zalralin.dao.ItemMenu;
import com.zalralin.fragment.CGUFragment;
import com.zalralin.fragment.PartageActivity;
import com.zalralin.fragment.ReglageFragment;
import com.zalralin.fragment.SuggestionFragment;
import com.zalralin.fragment.TeleComFragment;
import com.zalralin.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

@SuppressWarnings({"BooleanMethodIsAlwaysInverted","unused","ResultOfMethodCallIgnored","BooleanOperationCanBeSimplified","ConstantValueVariableUse","CanBeFinal"})
public class HomeTelec extends AppCompatActivity {
    // Navigation waiting for the drawer to finish closing; set through setTagTodo and consumed in
    // onDrawerClosed.
    private Intent currentIntentToDo;
    private MenuAdapter adapter;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerListView;
    private ActionBarDrawerToggle mDrawerToggle;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    // Last intent actually routed; onDrawerClosed skips a pending intent equal to this one, so
    // reselecting the shown entry does nothing.
    private Intent currentIntent;
    // Home intent carrying the home menu title; goContent compares against this exact reference
    // when deciding how to fall back for an unrecognized tag.
    private Intent defaultMenu;

    public final static String TAG_HOME = "mdRoku://Home";
    public final static String TAG_REGLAGES = "mdRoku://Reglages";
    public final static String TAG_SHARE = "mdRoku://Share";
    public final static String TAG_CGU = "mdRoku://Cgu";
    public final static String TAG_APP = "mdRoku://App";
    public final static String TAG_NOTE = "mdRoku://Note";
    public final static String TAG_SUGGESTION = "mdRoku://Suggestion";

    // Maps each tag to the fragment class created for it, in insertion order, so getTagName scans
    // tags in the order of the static block; TAG_APP and TAG_NOTE have no entry.
    public static final Map<String, Class<?>> mapFragment = Collections.synchronizedMap(new LinkedHashMap<>());
    private String currentTag = "";
    // Remote Config flag deciding whether getLightMenu adds the rating entry; false until
    // setShowAds has read it.
    private Boolean rate = false;
    private ConsentInformation consentInformation;
    // Assigned in onCreate, so getInstance returns the most recently created activity.
    private static HomeTelec instance;
    public static HomeTelec getInstance() {
        return instance;
    }

    static {
        mapFragment.put(TAG_HOME, TeleComFragment.class);
        mapFragment.put(TAG_REGLAGES, ReglageFragment.class);
        mapFragment.put(TAG_SUGGESTION, SuggestionFragment.class);
        mapFragment.put(TAG_SHARE, PartageActivity.class);
        mapFragment.put(TAG_CGU, CGUFragment.class);
    }

    // Applies the current default or cached flags at once, then fetches fresh values. When the
    // fetch completes, whether or not it succeeded, the flags are reapplied and the drawer menu is
    // rebuilt, so a changed rate flag adds or drops the rating entry. Rebuilding also routes back
    // to the home entry through initMenu.
    private void fetchShowAds() {
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        setShowAds();
                        // A failure while rebuilding the menu is only printed, so it cannot crash
                        // the completion callback.
                        try {
                            initMenu();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        // Runs before the fetch returns, so the first menu build of this launch uses default or
        // previously activated values.
        setShowAds();
    }

    // Builds the drawer entries in display order; the rating entry sits between suggestions and
    // sharing only when rate is true.
    private List<ItemMenu> getLightMenu() {
        List<ItemMenu> liste = new ArrayList<>();
        liste.add(new ItemMenu(getString(R.string.menuTelec), TAG_HOME, R.drawable.ic_menu_home));
        liste.add(new ItemMenu(getString(R.string.menuParam), TAG_REGLAGES, R.drawable.ic_menu_manage));
        liste.add(new ItemMenu(getString(R.string.menuSuggestion), TAG_SUGGESTION, R.drawable.ic_menu_find));
        if (rate) {
            liste.add(new ItemMenu(getString(R.string.menuNote), TAG_NOTE, R.drawable.ratewhite));
        }
        liste.add(new ItemMenu(getString(R.string.menuPartage), TAG_SHARE, R.drawable.ic_menu_share));
        liste.add(new ItemMenu(getString(R.string.cgu), TAG_CGU, R.drawable.info));

        return liste;
    }

    private void initActionBar() {
        final ActionBar actionBar = getSupportActionBar();
        //noinspection ConstantConditions
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.menu_bkg));
        // The subtitle starts as not connected; the broadcast receiver replaces it once a remote
        // is initialized.
        setSubTitle(getString(R.string.Not_connected));
    }

    private void initConsent() {
        // Consent info is requested without tagging the user as under the age of consent; a failed
        // update is ignored, so no form is shown in that case.
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // The consent information state was updated.
                        // You are now ready to check if a form is available.
                        if (consentInformation.isConsentFormAvailable()) {
                            loadForm();
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                    }
                });
    }

    private void initDrawer() {
        mDrawerLayout = findViewById(R.id.drawer_layout);
        // Both the open and close accessibility descriptions reuse the app name string.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.app_name_roku, R.string.app_name_roku) {
            // Carries out navigation deferred by executeOngletChange once the drawer has fully
            // closed, skipping it when the pending intent equals the one last routed.
            public void onDrawerClosed(View view) {
                if (currentIntentToDo != null) {
                    if (currentIntent == null || !currentIntentToDo.equals(currentIntent)) {
                        goContent(currentIntentToDo);
                        currentIntent = currentIntentToDo;
                    }
                }
            }

            public void onDrawerOpened(View view) {
            }
        };
        mDrawerLayout.addDrawerListener(mDrawerToggle);
    }

    // Builds the adapter from getLightMenu and immediately routes to the default home entry. This
    // runs from onCreate and again after each Remote Config fetch, each time replacing the adapter
    // and the click listener.
    private void initMenu() {
        mDrawerListView = findViewById(R.id.left_drawer_list);
        adapter = new MenuAdapter(this, getLightMenu());
        mDrawerListView.setAdapter(adapter);
        defaultMenu = new Intent().setData(Uri.parse(TAG_HOME)).putExtra("title", getString(R.string.menuTelec));
        goDefaultMenuBis();
        mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each item becomes an Intent whose data is the item URL, carrying store and title
                // extras that goContent and showSelectedContent read later.
                ItemMenu item = ((MenuAdapter) parent.getAdapter()).getItemAtPosition(position);
                Intent in = new Intent();
                in.setData(Uri.parse(item.getUrl()));
                in.putExtra("store", item.getStore());
                in.putExtra("title", item.getTitre());
                // The rating entry opens an in-app rating dialog with threshold 4 instead of
                // navigating, so the current content and selection stay unchanged.
                if (item.getUrl().equals(TAG_NOTE)) {
                    final RatingDialog ratingDialog = new RatingDialog.Builder(HomeTelec.this)
                            .icon(getResources().getDrawable(R.drawable.ic_launcher_round))
                            .threshold(4)
                            .build();
                    ratingDialog.show();
                } else {
                    executeOngletChange(in);
                }
            }
        });
    }

    private void initPrompt() {
        // Shows the tap-target hint only on the first run; the flag is cleared right away, so the
        // hint is not repeated even if the activity closes before the hint appears.
        SharedPreferences gen = getSharedPreferences("code.json", MODE_PRIVATE);
        if (gen.getBoolean("firstrun", true)) {
            // Posted to the content frame so the prompt is built after the view hierarchy has been
            // laid out.
            findViewById(R.id.content_frame).post(new Runnable() {
                @Override
                public void run() {
                    showPrompt();
                }
            });
            gen.edit().putBoolean("firstrun", false).apply();
        }
    }

    private void initRating() {
        // Built with threshold 4 and session 3, and show is called on every onCreate.
        final RatingDialog ratingDialog = new RatingDialog.Builder(this)
                .threshold(4)
                .session(3)
                .build();
        ratingDialog.show();
    }

    private synchronized void setSelectedButton(final String tag) {
        setSelectedButton(tag, true);
    }

    // Resolves the tag to a map key via getTagName, then adds a fragment only if none with that
    // exact tag exists yet, so selecting the shown entry keeps its state. commitAllowingStateLoss
    // lets the switch run even after state has been saved, such as from an asynchronous callback.
    private synchronized void setSelectedButton(final String tag, boolean remove) {
        currentTag = getTagName(tag);
        FragmentManager fragmentManager = getSupportFragmentManager();
        final Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            FragmentFactory fragmentFactory = getSupportFragmentManager().getFragmentFactory();
            Fragment fragmentNext = fragmentFactory.instantiate(getClassLoader(), mapFragment.get(currentTag).getName());
            fragmentManager.beginTransaction().replace(R.id.content_frame, fragmentNext, tag).commitAllowingStateLoss();
        }
    }

    // Copies the Remote Config ad flags and delay into CustomApp, stores the rate flag, then
    // prepares an interstitial with the new settings. This needs mFirebaseRemoteConfig, which is
    // set in onCreate.
    private void setShowAds() {
        CustomApp.Companion.setInter_home(mFirebaseRemoteConfig.getBoolean("inter_home"));
        CustomApp.Companion.setInter_back(mFirebaseRemoteConfig.getBoolean("inter_back"));
        CustomApp.Companion.setInter_select(mFirebaseRemoteConfig.getBoolean("inter_select"));
        CustomApp.Companion.setInter_open(mFirebaseRemoteConfig.getBoolean("inter_open"));
        CustomApp.Companion.setInter_delay(mFirebaseRemoteConfig.getDouble("inter_delay"));
        CustomApp.Companion.setNative(mFirebaseRemoteConfig.getBoolean("native"));
        rate = mFirebaseRemoteConfig.getBoolean("rate");
        CustomApp.Companion.prepareInterstitial(this);
    }

    private void showPrompt() {
        new MaterialTapTargetPrompt.Builder(HomeTelec.this)
                .setPrimaryText(getString(R.string.Screen_Search_Title))
                .setSecondaryText(getString(R.string.No_device_connexion_message))
                .setMaxTextWidth(R.dimen.max_prompt_width)
                .setTarget(R.id.action_refresh)
                .setIcon(R.drawable.search)
                .show();
    }

    // Uses the intent's own title extra as the title argument.
    public void executeOngletChange(Intent in) {
        executeOngletChange(in, in.getStringExtra("title"));
    }

    // Lazily builds the home intent so callers running before initMenu still get a default;
    // initMenu replaces it with a new instance on each call.
    public Intent getDefaultMenu() {
        if (defaultMenu == null) {
            defaultMenu = new Intent().setData(Uri.parse(TAG_HOME)).putExtra("title", getString(R.string.menuTelec));
        }
        return defaultMenu;
    }

    // Prefers the title of the adapter item registered for the tag, falling back to defTitle when
    // the menu is not built yet or has no such item.
    public String getMenuTitle(String tag, String defTitle) {
        String result = defTitle;
        if (adapter == null) {
            return result;
        }
        ItemMenu menu = adapter.getItemMenu(tag);
        if (menu == null) {
            return result;
        }
        return menu.getTitre();
    }

    public String getTagName(String tag) {
        String res = "";
        for (Map.Entry<String, Class<?>> c : mapFragment.entrySet()) {
            if (c.getKey().contains(tag)) {
                res = c.getKey();
            }
        }
        if (res.isEmpty()) {
            res = TAG_HOME;
        }
        return res;
    }

    // Routes one intent: URIs with another scheme leave the screen, while mdRoku URIs pick a
    // fragment or action from their first path segment.
    public void goContent(Intent in) {
        String newContentUri = in.getDataString();
        String newContentTag = "";
        String[] segments = newContentUri.replace("mdRoku://", "").split("/");
        if (!"mdRoku".equals(in.getScheme())) {
            // Opens the URI in a matching app if one exists, otherwise the market page for the
            // package named in the store extra; the drawer is closed either way and nothing in-app
            // is selected.
            if (isIntentAvailable(in.getDataString())) {
                in.setAction(Intent.ACTION_VIEW);
                startActivity(in);
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + in.getStringExtra("store"))));
            }
            mDrawerLayout.closeDrawers();
            return;
        }
        if (segments.length >= 1) {
            newContentTag = segments[0].toLowerCase(Locale.getDefault());

        }
        // The highlight and title are updated before the fragment is swapped, using the full data
        // string as the lookup key.
        showSelectedContent(in.getDataString(), in.getStringExtra("title"));
        if ("home".equals(newContentTag)) {
            setSelectedButton(TAG_HOME);
        } else if ("reglages".equals(newContentTag)) {
            setSelectedButton(TAG_REGLAGES);

        } else if ("share".equals(newContentTag)) {
            setSelectedButton(TAG_SHARE);
        } else if ("note".equals(newContentTag)) {
            // The note tag opens the market link only when some activity can handle it, avoiding
            // an ActivityNotFoundException; no fragment is shown.
            String url = getString(R.string.market_link);
            Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (launchIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(launchIntent);
            }
        } else if ("suggestion".equals(newContentTag)) {
            setSelectedButton(TAG_SUGGESTION);
        } else if ("app".equals(newContentTag)) {
            setSelectedButton(TAG_APP);
        } else if ("cgu".equals(newContentTag)) {
            setSelectedButton(TAG_CGU);
        } else {
            // Unrecognized tags fall back to home content, going through defaultMenu when a
            // different intent was passed and selecting home directly otherwise.
            if (in != defaultMenu) {
                goDefaultMenu();
            } else {
                setSelectedButton(TAG_HOME);
            }
        }
    }


    // Needs defaultMenu to be set, which initMenu or getDefaultMenu does first.
    public void goDefaultMenu() {
        goContent(defaultMenu);
    }

    // Goes through executeOngletChange rather than goContent, so the drawer-open deferral and the
    // currentIntent bookkeeping apply.
    public void goDefaultMenuBis() {
        executeOngletChange(getDefaultMenu(), getDefaultMenu().getStringExtra("title"));
    }

    // True when at least one activity handles ACTION_VIEW for the URI with the default category.
    public boolean isIntentAvailable(String uri) {
        final PackageManager packageManager = getPackageManager();
        final Intent testIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        List<ResolveInfo> list = packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    // Shows the consent form only while the consent status is REQUIRED. After each dismissal it
    // loads a new form and checks again, so the form keeps returning until the status changes. A
    // load failure is ignored.
    public void loadForm() {
        UserMessagingPlatform.loadConsentForm(
                this,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(final ConsentForm consentForm) {
                        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                            consentForm.show(
                                    HomeTelec.this,
                                    new ConsentForm.OnConsentFormDismissedListener() {
                                        @Override
                                        public void onConsentFormDismissed(@Nullable FormError formError) {
                                            loadForm();
                                        }
                                    });
                        }
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                    }
                }
        );
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        // Large and extra-large screens are locked to landscape, all others to portrait.
        if (Utils.isLarge(this) || Utils.isXLarge(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.global);
        // Consent is requested before Remote Config and ads are set up.
        initConsent();

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // Fetches are throttled to at most one per 3600 seconds; within that window
        // fetchAndActivate completes using cached values.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);


        // Must follow the config setup above, since setShowAds reads mFirebaseRemoteConfig
        // immediately.
        fetchShowAds();
        /*   BroadcastReceiver     */
        IntentFilter filter = new IntentFilter("com.remote.universal.REMOTE_INITIALIZED");
        filter.addAction("com.remote.universal.REMOTE_CLEARED");
        // Registered with LocalBroadcastManager, so only in-process broadcasts reach the receiver;
        // it is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);


        instance = this;
        // Order matters: initDrawer must set mDrawerLayout before initMenu routes to the home
        // entry, because executeOngletChange checks whether the drawer is open.
        initActionBar();
        initDrawer();
        initMenu();
        initRating();
        initPrompt();
    }

    @Override
    protected void onDestroy() {
        try {
            // Device state is cleared and the receiver unregistered; an IllegalArgumentException
            // from either is only printed, so super.onDestroy still runs.
            Device.INSTANCE.clear(this);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key toggles the drawer and then, lacking a break, reaches the back case, so
        // both keys are consumed on key down. The back key is instead acted on in onKeyUp.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    mDrawerLayout.openDrawer(Gravity.START);
                }
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back finishes the activity on key up, without first closing an open drawer.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home button toggles the drawer; other items return false without passing
        // through to super.
        if (item.getItemId() == android.R.id.home) {
            if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                mDrawerLayout.closeDrawers();
            } else {
                mDrawerLayout.openDrawer(Gravity.START);
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Syncs the toggle icon with the drawer state restored after onCreate.
        if (mDrawerToggle != null) mDrawerToggle.syncState();
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Device.INSTANCE.initRemote(this, false);
    }

    // Highlights a drawer entry only when the adapter knows the tag, so unknown tags leave
    // currentTag and the selection unchanged.
    public synchronized void setSelectedButtonAdapter(String tag) {
        if (adapter == null) {
            return;
        }
        if (adapter.getItemMenu(tag) == null) {
            return;
        }
        currentTag = tag;
        adapter.setSelectedByTag(currentTag);
        adapter.notifyDataSetChanged();
    }

    public void setSubTitle(final String sub) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setSubtitle(sub);
    }

    public void setTagTodo(Intent in) {
        currentIntentToDo = in;
    }

    // The first argument is the adapter lookup key for both the highlight and the action bar
    // title; when the adapter has no item for it, the title falls back to defTitle.
    public void showSelectedContent(String newContentTag, String defTitle) {
        setSelectedButtonAdapter(newContentTag);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getMenuTitle(newContentTag, defTitle));
        }
    }

    // Only intents with data are routed. With the drawer open, routing waits for onDrawerClosed;
    // otherwise it happens now and the intent becomes currentIntent. The selection and title
    // update runs in every case, even without data.
    public void executeOngletChange(Intent in, String title) {
        if (in.getDataString() != null) {
            if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                setTagTodo(in);
                mDrawerLayout.closeDrawer(Gravity.START);
            } else {
                setTagTodo(null);
                goContent(in);
                currentIntent = in;
            }
        }
        showSelectedContent(title, in.getStringExtra("title"));
    }

    /*             RECEIVER             */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Matches actions by substring. On initialization, the subtitle shows the device's
            // friendly name when a device is set. On clearing, it reverts to the not-connected
            // text.
            String action = intent.getAction();
            if (action.contains("com.remote.universal.REMOTE_INITIALIZED")) {
                if (Device.INSTANCE.getDevice() != null) {
                    setSubTitle(Device.INSTANCE.getDevice().getFriendlyName());
                }

            } else if (action.contains("com.remote.universal.REMOTE_CLEARED")) {
                setSubTitle(getString(R.string.Not_connected));
            }
        }
    };
}
