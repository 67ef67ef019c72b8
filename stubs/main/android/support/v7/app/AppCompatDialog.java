// Stand-in for the pre-AndroidX support library's AppCompatDialog, which ratingdialog 1.0.8 extends:
// mapped onto AndroidX's.
package android.support.v7.app;

import android.content.Context;

public class AppCompatDialog extends androidx.appcompat.app.AppCompatDialog {
    public AppCompatDialog(Context context) {
        super(context);
    }
}
