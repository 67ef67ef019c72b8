/*
 * Settings screen that keeps the vibration flag, the connection type (IR or Wi-Fi), each type's
 * sub-mode and a manual IP in the "telec_roku" preferences via TeleCommandeManager. Every onResume
 * refreshes consent status and re-reads those preferences, checking the matching radio buttons and
 * re-attaching their listeners. A manual IP comes back from DialogIp as a local "IpTest"
 * broadcast. The receiver registered with the view validates it as dotted IPv4, stores it and
 * switches the Wi-Fi mode to manual. Changing the connection type also calls
 * Device.INSTANCE.clear.
 */
package com.zalralin.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.veltavo.app.Device;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.zalralin.dialog.DialogFragment;
import com.zalralin.dialog.DialogIp;
import com.zalralin.manager.MasterFragment;
import com.zalralin.manager.TeleCommandeManager;
import com.zalralin.view.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReglageFragment extends MasterFragment {
    public static final String IR_CONFIG_1 = "roku1";
    /**
     * WIFI_CONFIG_1 is the default Wi-Fi mode and hides the IP field. WIFI_CONFIG_2 is stored when
     * a valid IP is saved, and any mode other than WIFI_CONFIG_1 shows the field.
     */
    public static final String WIFI_CONFIG_1 = "Auto";
    public static final String WIFI_CONFIG_2 = "Manu";
    /**
     * Preference group name. IP, IR and WIFI below are keys inside it, alongside the literal
     * "vibe" and "connection" keys.
     */
    public static final String PREF_NAME = "telec_roku";
    public static final String IP = "ip";
    public static final String IR = "ir";
    public static final String WIFI = "wifi";
    private static final String PATTERN = "^(([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.){3}([01]?\\d\\d?|2[0-4]\\d|25[0-5])$";

    /**
     * Assigned in initConsent, which onResume calls before refreshAdsParam attaches the click
     * listener that reads this field.
     */
    private ConsentInformation consentInformation;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String ip = intent.getStringExtra("ip");
            if (validate(ip)) {
                EditText codeValeur = getView().findViewById(R.id.codeValeur);
                codeValeur.setText(ip);
                TeleCommandeManager.getInstance(getActivity()).addPrefs(PREF_NAME, IP, ip);
                // Only the stored mode changes here. The radio buttons follow it the next time the
                // preferences are re-read on resume.
                initPrefConnectionWifi(WIFI_CONFIG_2);
            } else {
                Toast.makeText(getActivity(), "Ip " + ip + " not valid !", Toast.LENGTH_LONG).show();
            }
        }
    };

    public ReglageFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered once per view creation and unregistered in onDestroyView, which pairs each
        // registration with its view lifetime.
        IntentFilter intentFilter = new IntentFilter("IpTest");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, intentFilter);

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.reglage, container, false);
    }

    @Override
    public void onDestroyView() {
        // Unregistration is skipped once no activity is attached. An IllegalArgumentException is
        // only logged, so view teardown continues.
        try {
            if (getActivity() != null)
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Hides the soft keyboard, using the IP field's window token, before the fragment pauses.
     */
    public void onPause() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        EditText codeValeur = getView().findViewById(R.id.codeValeur);
        IBinder iBinder = codeValeur.getWindowToken();
        imm.hideSoftInputFromWindow(iBinder, 0);
        super.onPause();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * initConsent must run before refreshAdsParam so the ads button reads an assigned
     * consentInformation. refreshParam and refreshConnection restore the widgets from preferences,
     * and the last call hides the connection titles.
     */
    public void onResume() {
        initConsent();
        refreshAdsParam();
        refreshParam();
        refreshConnection();
        setContentVisibility("");
        super.onResume();
    }

    /**
     * Vibration is stored as "1" or "0". Any stored value other than "1" leaves the box unchecked,
     * and each click rewrites the value.
     */
    public void refreshParam() {
        String prefs = TeleCommandeManager.getInstance(getActivity()).getPrefs(PREF_NAME, "vibe");
        CheckBox checkBoxVibe = getView().findViewById(R.id.checkBoxVibe);
        checkBoxVibe.setChecked("1".equals(prefs));
        checkBoxVibe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String res = "0";
                if (((CheckBox) view).isChecked()) {
                    res = "1";
                }
                TeleCommandeManager.getInstance(getActivity()).addPrefs(PREF_NAME, "vibe", res);
            }
        });
    }

    /**
     * Passes the stored "connection" value through. Only "ir" selects IR, and any other value
     * selects Wi-Fi.
     */
    public void refreshConnection() {
        setRadioConnection(TeleCommandeManager.getInstance(getActivity()).getPrefs(PREF_NAME, "connection"));
    }

    /**
     * Requests a consent status update on each resume. On success, the consent section contetit3
     * is shown only when a form is available; on failure, it is hidden. The view checks cover a
     * callback that arrives after the view is gone.
     */
    private void initConsent() {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(getContext());
        consentInformation.requestConsentInfoUpdate(
                getActivity(),
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        if (consentInformation.isConsentFormAvailable()) {
                            if (getView() != null && getView().findViewById(R.id.contetit3) != null) {
                                getView().findViewById(R.id.contetit3).setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (getView() != null && getView().findViewById(R.id.contetit3) != null) {
                                getView().findViewById(R.id.contetit3).setVisibility(View.GONE);
                            }
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                        if (getView() != null && getView().findViewById(R.id.contetit3) != null) {
                            getView().findViewById(R.id.contetit3).setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * The ads button opens the consent form only when the last consent update reported one
     * available. Otherwise the click does nothing.
     */
    public void refreshAdsParam() {
        // Ads
        View view = getView();
        View button = view.findViewById(R.id.button_ads);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (consentInformation.isConsentFormAvailable()) {
                    loadForm();
                }
            }
        });
    }

    /**
     * Loads the consent form and shows it as soon as it is ready. Load failures and the dismissal
     * result are ignored, so nothing on this screen changes afterwards.
     */
    public void loadForm() {
        UserMessagingPlatform.loadConsentForm(
                getContext(),
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                        consentForm.show(
                                getActivity(),
                                new ConsentForm.OnConsentFormDismissedListener() {
                                    @Override
                                    public void onConsentFormDismissed(@Nullable FormError formError) {
                                    }
                                }
                        );
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                    }
                }
        );
    }


    /**
     * Ignores its argument and always makes the three connection titles invisible, whichever
     * connection is passed.
     */
    public void setContentVisibility(String connection) {
        View view = getView();
        view.findViewById(R.id.titreConnexionIR).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.titreConnexionWifi).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.titreConnexion).setVisibility(View.INVISIBLE);
    }

    /**
     * Checks the button for the stored type and loads that type's sub-settings before the group
     * listener is set. From then on, each user change stores "ir" or "wifi", reloads the
     * sub-settings and calls Device.INSTANCE.clear.
     */
    public void setRadioConnection(String connection) {
        CompoundButton radioButtonIr = getView().findViewById(R.id.radioButtonIr);
        CompoundButton radioButtonWifi = getView().findViewById(R.id.radioButtonWifi);

        if (IR.equals(connection)) {
            radioButtonIr.setChecked(true);
            setIRConnection();
        } else {
            radioButtonWifi.setChecked(true);
            setWIFIConnection();
        }

        setContentVisibility(connection);

        RadioGroup radioGroup = getView().findViewById(R.id.radioConnexion);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the IR button, including -1 when the group is cleared,
                // is treated as Wi-Fi.
                if (checkedId == R.id.radioButtonIr) {
                    setContentVisibility(IR);
                    TeleCommandeManager.getInstance(getActivity()).addPrefs(PREF_NAME, "connection", IR);
                    setIRConnection();
                } else {
                    setContentVisibility(WIFI);
                    TeleCommandeManager.getInstance(getActivity()).addPrefs(PREF_NAME, "connection", WIFI);
                    setWIFIConnection();
                }
                Device.INSTANCE.clear(getActivity());
            }
        });
    }

    /**
     * There is a single IR sub-mode. A stored value other than IR_CONFIG_1 leaves the button's
     * check state unchanged, and checking the button stores "roku1".
     */
    public void setRadioConnectionIR(String value) {
        CompoundButton radioButtonIr1 = getView().findViewById(R.id.radioButtonIr1);
        if (IR_CONFIG_1.equals(value)) {
            radioButtonIr1.setChecked(true);
        }
        radioButtonIr1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    initPrefConnectionIR(IR_CONFIG_1);
                }
            }
        });
    }

    /**
     * In Auto mode the IP field is hidden. Any other stored value checks the manual button, fills
     * the field from the saved IP and shows it. Tapping the field opens DialogIp, and its result
     * comes back through the receiver.
     */
    public void setRadioConnectionWifi(String value) {
        CompoundButton radioButtonWifi1 = getView().findViewById(R.id.radioButtonWifi1);
        CompoundButton radioButtonWifi2 = getView().findViewById(R.id.radioButtonWifi2);
        if (WIFI_CONFIG_1.equals(value)) {
            radioButtonWifi1.setChecked(true);
            getView().findViewById(R.id.codeValeur).setVisibility(View.GONE);
        } else {
            radioButtonWifi2.setChecked(true);
            setIPConnection();
            getView().findViewById(R.id.codeValeur).setVisibility(View.VISIBLE);
        }
        EditText codeValeur = getView().findViewById(R.id.codeValeur);
        codeValeur.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                DialogFragment dialog = DialogIp.newInstance();
                // The dialog is shown only while an activity is attached and not finishing.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    dialog.show(getActivity().getSupportFragmentManager(), "DialogIp");
                }
            }
        });
        radioButtonWifi1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    initPrefConnectionWifi(WIFI_CONFIG_1);
                    getView().findViewById(R.id.codeValeur).setVisibility(View.GONE);
                }
            }
        });
        // Choosing manual only reveals the field. The stored Wi-Fi mode changes to WIFI_CONFIG_2
        // only when a valid IP arrives through the receiver.
        radioButtonWifi2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    getView().findViewById(R.id.codeValeur).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Fills the field with the saved IP unless the stored value is "1" or empty. setIRConnection
     * and setWIFIConnection treat the same two values as unset.
     */
    public void setIPConnection() {
        String prefs = TeleCommandeManager.getInstance(getActivity()).getPrefs(PREF_NAME, IP);
        EditText codeValeur = getView().findViewById(R.id.codeValeur);
        if (!"1".equals(prefs) && !"".equals(prefs)) {
            codeValeur.setText(prefs);
        }
    }

    /**
     * A stored "1" or empty value is replaced with the default IR_CONFIG_1 and read again, so
     * setRadioConnectionIR gets the newly stored default.
     */
    public void setIRConnection() {
        String prefs = TeleCommandeManager.getInstance(getActivity()).getPrefs(PREF_NAME, IR);
        if ("1".equals(prefs) || "".equals(prefs)) {
            initPrefConnectionIR(IR_CONFIG_1);
            prefs = TeleCommandeManager.getInstance(getActivity()).getPrefs(PREF_NAME, IR);
        }
        setRadioConnectionIR(prefs);
    }

    /**
     * Applies the same defaulting with Auto. Example: reading "" stores "Auto", the re-read
     * returns "Auto", and setRadioConnectionWifi then hides the IP field.
     */
    public void setWIFIConnection() {
        String prefs = TeleCommandeManager.getInstance(getActivity()).getPrefs(PREF_NAME, WIFI);
        if ("1".equals(prefs) || "".equals(prefs)) {
            initPrefConnectionWifi(WIFI_CONFIG_1);
            prefs = TeleCommandeManager.getInstance(getActivity()).getPrefs(PREF_NAME, WIFI);
        }
        setRadioConnectionWifi(prefs);
    }

    public void initPrefConnection() {
    }

    public void initPrefConnectionIR(String value) {
        TeleCommandeManager.getInstance(getActivity()).addPrefs(PREF_NAME, IR, value);
    }

    public void initPrefConnectionWifi(String value) {
        TeleCommandeManager.getInstance(getActivity()).addPrefs(PREF_NAME, WIFI, value);
    }

    public static boolean validate(final String ip){
        Pattern p = Pattern.compile(PATTERN);
        Matcher m = p.matcher(ip);
        return m.matches();
    }
}
