// Stand-in for the pre-AndroidX support library's ContextCompat, which ratingdialog 1.0.8 calls:
// mapped onto AndroidX's.
package android.support.v4.content;

public class ContextCompat extends androidx.core.content.ContextCompat {
}
