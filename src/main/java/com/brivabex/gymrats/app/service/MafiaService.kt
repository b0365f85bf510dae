/*
 * Wraps AdMob's callback-based native ad loader in a suspend function that returns the first ad,
 * or null on failure.
 */
package com.brivabex.gymrats.app.service

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Loads AdMob native ads for AdService.
 */
class MafiaService @Inject constructor() {

    /**
     * One native ad of the ad unit, or null when the network has none to fill with. The ad SDK
     * must be called on the main thread.
     */
    suspend fun fetch(context: Context, adUnitId: String): NativeAd? = withContext(Dispatchers.Main) {
        // The coroutine waits here until one of the two callbacks resumes it; cancelling the
        // caller also ends the wait.
        suspendCancellableCoroutine { continuation ->
            AdLoader.Builder(context, adUnitId)
                .forNativeAd { nativeAd ->
                    if (continuation.isActive) continuation.resume(nativeAd)
                }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(error: LoadAdError) {
                        // The isActive checks let only the first outcome resume the coroutine and
                        // stop any resume after cancellation, since resuming twice throws
                        // IllegalStateException.
                        if (continuation.isActive) continuation.resume(null)
                    }
                })
                .build()
                .loadAd(AdRequest.Builder().build())
        }
    }
}
