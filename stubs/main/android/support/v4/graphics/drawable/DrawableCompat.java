// Stand-in for the pre-AndroidX support library's DrawableCompat, which ratingdialog 1.0.8 calls:
// mapped onto AndroidX's.
package android.support.v4.graphics.drawable;

import android.graphics.drawable.Drawable;

public final class DrawableCompat {
    private DrawableCompat() {
    }

    public static void setTint(Drawable drawable, int tint) {
        androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, tint);
    }
}
