/*
 * Base activity that ties interstitial and banner ads to a screen's lifecycle and navigation. On
 * creation it starts loading one interstitial if any of the three trigger flags is set, and it
 * runs the shared open-ad hook. Pressing back or the Up button calls showAds with the matching
 * flag and then finishes the activity. Once the interstitial is shown, the shared `inter`
 * reference is cleared, so each loaded ad is shown at most once. refreshAd waits for the ad frame
 * to be laid out before building a banner sized to it.
 */
package com.veltavo.view

import android.annotation.SuppressLint
import android.content.res.Resources
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.veltavo.R
import com.veltavo.app.CustomApp
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

@SuppressLint("Registered")
open class MasterSearchActivity : AppCompatActivity() {

    /**
     * Null until a load succeeds, after a failed load and once the ad has been shown; showAds
     * checks this before showing anything.
     */
    private var inter: InterstitialAd? = null

    /**
     * Waits for the next global layout pass and then reports the view's size in pixels.
     */
    private fun getDimensions(view: View, onDimensionsReady: (width: Int, height: Int) -> Unit) {
        val viewTreeObserver = view.viewTreeObserver
        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself first so the callback fires once, even though global
                // layouts repeat.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val width = view.width
                val height = view.height
                onDimensionsReady(width, height)
            }
        }
        viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    private fun setAdsCallback() {
        inter?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {}

            override fun onAdShowedFullScreenContent() {
                // Clearing the reference stops a second show of the same ad, and nothing in this
                // class loads a new one.
                inter = null
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {}
        }
    }

    private fun prepareInterstitial() {
        val adRequest = AdRequest.Builder().build()

        // The load is asynchronous, so `inter` stays null until onAdLoaded runs.
        InterstitialAd.load(
            this,
            CustomApp.ADMOB_INTER,
            adRequest,
            object : InterstitialAdLoadCallback() {

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    inter = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    inter = interstitialAd
                    setAdsCallback()
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading only when a trigger flag is set matches showAds, which only uses the ad when the
        // caller's flag is true.
        if (CustomApp.inter_select || CustomApp.inter_home || CustomApp.inter_back) prepareInterstitial()
        CustomApp.showOpenAds(this)
    }

    fun refreshAd() {
        // Call this only after a layout containing ad_frame has been set as the content view.
        val adContainer = findViewById<FrameLayout>(R.id.ad_frame)

        // Builds an inline adaptive banner sized to the measured frame (pixels converted to dp)
        fun handleAdSize(width: Int, height: Int) {
            // Dividing by density turns pixels into dp; for example, 720 px at density 2.0 gives
            // 360 dp.
            val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics
            val adView = AdView(this).apply {
                adSize = AdSize.getInlineAdaptiveBannerAdSize(
                    (width / displayMetrics.density).toInt(),
                    (height / displayMetrics.density).toInt()
                )
                adUnitId = CustomApp.ADMOB_NATIVE
            }
            adContainer.addView(adView)
            adView.loadAd(AdRequest.Builder().build())
        }
        val viewTreeObserver = adContainer.viewTreeObserver
        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                adContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val width = adContainer.width
                val height = adContainer.height
                handleAdSize(width, height)
            }
        }
        viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    fun showAds(enabled: Boolean) {
        // Nothing happens if the user has purchased, the trigger flag is off or no ad has loaded
        // yet.
        if (!CustomApp.isPurchase && enabled) if (null != inter) inter?.show(this)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean =
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showAds(CustomApp.inter_back)
            // The activity finishes whether or not an ad was shown.
            finish()
            true
        } else super.onKeyUp(keyCode, event)

    override fun onOptionsItemSelected(item: MenuItem) = if (item.itemId == android.R.id.home) {
        showAds(CustomApp.inter_home)
        finish()
        true
    } else super.onOptionsItemSelected(item)
}
