// Stand-in for the Google Mobile Ads SDK (not served): no ad network; loads succeed, shows are logged.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
