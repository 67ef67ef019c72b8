// Stand-in for the User Messaging Platform (not served): consent is REQUIRED until a form has been shown once.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class ConsentInformation {
    public static final class ConsentStatus {
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    private final Context context;

    ConsentInformation(Context context) {
        this.context = context;
    }

    static SharedPreferences store(Context context) {
        return context.getSharedPreferences("consent_stand_in", Context.MODE_PRIVATE);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener success,
                                         OnConsentInfoUpdateFailureListener failure) {
        // Succeeds at once and ignores its arguments, where the real call asks a server and may
        // fail.
        success.onConsentInfoUpdateSuccess();
    }

    public boolean isConsentFormAvailable() {
        // Fixed true here.
        return true;
    }

    public int getConsentStatus() {
        return store(context).getBoolean("shown", false) ? ConsentStatus.OBTAINED : ConsentStatus.REQUIRED;
    }
}
