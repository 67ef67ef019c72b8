// Stand-in for the User Messaging Platform (not served): consent is REQUIRED until a form has been shown once.
package com.google.android.ump;

import android.app.Activity;
import android.util.Log;

public class ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        Log.i("Consent", "form shown");
        ConsentInformation.store(activity).edit().putBoolean("shown", true).apply();
        listener.onConsentFormDismissed(null);
    }
}
