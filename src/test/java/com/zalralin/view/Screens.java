package com.zalralin.view;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.veltavo.app.Device;
import com.zalralin.fragment.ReglageFragment;
import com.zalralin.manager.TeleCommandeManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helper: starts HomeTelec as the launcher does and drives it. */
public final class Screens {
    private Screens() {
    }

    public static HomeTelec launch() {
        Device.INSTANCE.clear(RuntimeEnvironment.getApplication());
        HomeTelec activity = Robolectric.buildActivity(HomeTelec.class).setup().get();
        idle();
        return activity;
    }

    /** Saves a setting as ReglageFragment does. */
    public static void save(String key, String value) {
        TeleCommandeManager.getInstance(RuntimeEnvironment.getApplication()).addPrefs(ReglageFragment.PREF_NAME, key, value);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (background network work posts to it). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    /** Lets an animated drawer settle: it only advances while drawn. */
    public static void settle(HomeTelec activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View decor = activity.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    public static String subtitle(HomeTelec activity) {
        return String.valueOf(activity.getSupportActionBar().getSubtitle());
    }

    /** The drawer entries' titles, as the rows show them. */
    public static List<String> drawerEntries(HomeTelec activity) {
        ListView drawer = activity.findViewById(R.id.left_drawer_list);
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < drawer.getCount(); i++) {
            entries.add(((TextView) drawer.getAdapter().getView(i, null, drawer)).getText().toString());
        }
        return entries;
    }

    /** Clicks the drawer entry with this title. */
    public static void open(HomeTelec activity, String title) {
        ListView drawer = activity.findViewById(R.id.left_drawer_list);
        shadowOf(drawer).performItemClick(drawerEntries(activity).indexOf(title));
        idle();
    }

    public static Fragment content(HomeTelec activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }
}
