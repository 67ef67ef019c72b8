package com.veltavo.app

import android.app.Activity
import android.app.Application
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/** The application: ad units and the ad flags that HomeTelec sets from remote config. */
class CustomApp : Application() {

    companion object {
        const val ADMOB_INTER = "ca-app-pub-3940256099942544/1033173712"
        const val ADMOB_NATIVE = "ca-app-pub-3940256099942544/9214589741"

        var inter_home = false
        var inter_back = false
        var inter_select = false
        var inter_open = false
        var inter_delay = 0.0
        var native = false

        // No purchase exists in the app: it stays unpaid.
        var isPurchase = false

        private var openAd: InterstitialAd? = null
        private var openAdShown = false

        /** Loads the interstitial shown when the app opens, if that placement is on and nothing is purchased. */
        fun prepareInterstitial(activity: Activity) {
            if (!inter_open || isPurchase || openAd != null) return
            InterstitialAd.load(activity, ADMOB_INTER, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    openAd = interstitialAd
                }
            })
        }

        /** Shows the open interstitial once, if loaded, on and unpurchased. */
        fun showOpenAds(activity: Activity) {
            val ad = openAd ?: return
            if (inter_open && !isPurchase && !openAdShown) {
                openAdShown = true
                ad.show(activity)
            }
        }
    }
}
