// Small working replacement for Firebase Remote Config (not served): values come from the defaults XML; no server, so a fetch activates nothing.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private final Context context;
    private final Map<String, String> values = new HashMap<>();

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    public static FirebaseRemoteConfig getInstance() {
        // Firebase returns one shared instance; this builds a new, empty one per call, so defaults
        // set on one are lost to the next.
        return new FirebaseRemoteConfig(ActivityThread.currentApplication());
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** Reads a defaults map: <defaultsMap><entry><key/><value/></entry>...</defaultsMap>. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        String key = null;
        try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("key".equals(parser.getName())) {
                    key = parser.nextText().trim();
                } else if ("value".equals(parser.getName())) {
                    values.put(key, parser.nextText().trim());
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    public boolean getBoolean(String key) {
        // Only "true" counts here; Firebase also accepts 1, yes and on.
        return Boolean.parseBoolean(values.get(key));
    }

    public double getDouble(String key) {
        String value = values.get(key);
        return value == null ? 0 : Double.parseDouble(value);
    }
}
