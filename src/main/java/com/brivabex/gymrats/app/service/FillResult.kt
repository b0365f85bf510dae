/*
 * Possible ad-fill outcomes: a loaded native ad with its display options, two fixed markers, or
 * nothing.
 */
package com.brivabex.gymrats.app.service

import com.google.android.gms.ads.nativead.NativeAd

sealed interface FillResult {
    data class AdMob(
        val nativeAd: NativeAd,
        val allowSwipe: Boolean,
        val hideCloseButton: Boolean
    ): FillResult

    data object DitchTheAds: FillResult

    data object GetRackPack: FillResult

    data object None: FillResult
}
