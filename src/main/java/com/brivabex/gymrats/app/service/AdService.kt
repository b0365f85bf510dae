/*
 * Picks what fills a challenge's ad slot by fetching its ad configuration, trying the primary fill
 * method, then the fallback, else FillResult.None. Only ADMOB loads content, through mafiaService,
 * and only ADMOB can come back null.
 */
package com.brivabex.gymrats.app.service

import android.content.Context
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.AdResponse
import com.brivabex.gymrats.app.api.model.FillMethod
import javax.inject.Inject

class AdService @Inject constructor(
    private val gymRatsApi: GymRatsApi,
    private val mafiaService: MafiaService
) {

    suspend fun fillAd(challengeId: String, context: Context): FillResult {
        val adResponseResult = gymRatsApi.ad(challengeId)

        // A failed API call, or a response missing either method, yields None before anything is
        // loaded.
        return adResponseResult.getOrNull()?.let { adResponse ->
            val primaryFillMethod = adResponse.primary ?: return FillResult.None
            val fallbackFillMethod = adResponse.fallback ?: return FillResult.None

            val primaryFillResult = map(primaryFillMethod, context, adResponse)
            // The fallback runs only when the primary gives null, which happens only for ADMOB; a
            // primary of NONE ends here.
            primaryFillResult
                ?: map(fallbackFillMethod, context, adResponse)
                ?: FillResult.None
        } ?: FillResult.None
    }

    suspend fun map(fillMethod: FillMethod, context: Context, adResponse: AdResponse): FillResult? {
        return when (fillMethod) {
            FillMethod.NONE -> FillResult.None
            FillMethod.GET_RAT_PACK -> FillResult.GetRackPack
            FillMethod.DITCH_ADS -> FillResult.DitchTheAds
            FillMethod.ADMOB -> fetchAdMob(context, adResponse)
        }
    }
    private suspend fun fetchAdMob(context: Context, adResponse: AdResponse): FillResult.AdMob? {
        // A missing unit id or no ad from fetch gives null, so fillAd moves on to the fallback.
        val adUnitId = adResponse.admob_android_ad_unit_id ?: return null
        val ad = mafiaService.fetch(context, adUnitId)
        return ad?.let {
            // Absent flags default to no swiping and a hidden close button.
            FillResult.AdMob(
                nativeAd = ad,
                allowSwipe = adResponse.allow_swipe ?: false,
                hideCloseButton = adResponse.hide_close ?: true
            )
        }
    }
}
