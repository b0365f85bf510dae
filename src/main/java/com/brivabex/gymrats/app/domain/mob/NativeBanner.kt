/*
 * Shows a Google native ad as a banner inside Compose, and can turn a swipe into a request for the
 * pro upgrade. NativeBanner reads its theme colours and string in composition and sets up the
 * swipe state. It then hands everything to NativeBannerContent, wrapped in a SwipeToDismissBox
 * only when swipeable is true. NativeBannerContent fills a NativeAdBannerView with the ad's assets
 * and binds it to the ad.
 */
package com.brivabex.gymrats.app.domain.mob

import android.view.View
import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.nativead.NativeAd
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.view.NativeAdBannerView

@Composable
fun NativeBanner(
    nativeAd: NativeAd,
    swipeable: Boolean,
    closeButtonHidden: Boolean,
    getPro:() -> Unit
) {
    val headline = nativeAd.headline

    // The threshold lambda ignores the total swipe distance it is given, so the swipe must always
    // pass a fixed 150 px before it settles on EndToStart.
    val state = rememberSwipeToDismissBoxState(
        positionalThreshold = { 150f }
    )
    // These are read here and passed down because the AndroidView factory is not a composable, so
    // it cannot call stringResource or read MaterialTheme.
    val sponsoredText = stringResource(id = R.string.sponsored)
    val headlineTextColor = MaterialTheme.colorScheme.onSurface
    val bodyTextColor = MaterialTheme.colorScheme.secondary
    val screenColor = MaterialTheme.colorScheme.surfaceVariant
    // Swiping the banner from end to start offers the pro upgrade, then puts the banner back
    LaunchedEffect(state.currentValue) {
        if (state.currentValue == SwipeToDismissBoxValue.EndToStart) {
            getPro()
            // Resetting returns the state to Settled, so the next swipe changes currentValue again
            // and retriggers the effect; without it the banner would stay dismissed and getPro
            // would fire only once.
            state.reset()
        }
    }
    // Both branches show the same content. When swipeable is false, no box uses the state, so the
    // effect above never sees EndToStart.
    if(swipeable) {
        // With an empty background and start-to-end dismissal turned off, only an end-to-start
        // swipe can settle, and that is what triggers getPro.
        SwipeToDismissBox(state, backgroundContent = {}, enableDismissFromStartToEnd = false) {
            NativeBannerContent(
                headline,
                nativeAd,
                sponsoredText,
                headlineTextColor,
                bodyTextColor,
                screenColor,
                closeButtonHidden,
                getPro
            )
        }
    } else {
        NativeBannerContent(
            headline,
            nativeAd,
            sponsoredText,
            headlineTextColor,
            bodyTextColor,
            screenColor,
            closeButtonHidden,
            getPro
        )
    }
}

@Composable
private fun NativeBannerContent(
    headline: String,
    nativeAd: NativeAd,
    sponsoredText: String,
    headlineTextColor: Color,
    bodyTextColor: Color,
    screenColor: Color,
    closeButtonHidden: Boolean,
    getPro:() -> Unit
) {
    Column(
        modifier = Modifier.background(MaterialTheme.colorScheme.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The factory runs once, when the view is created, and no update block is given. Later
        // changes to nativeAd, the colours or closeButtonHidden do not reach a view that already
        // exists.
        AndroidView(
            factory =
                { context ->
                    NativeAdBannerView(context)
                        .apply {
                            adHeadline.text = headline
                            adBody.text = nativeAd.body
                            adHeader.text = sponsoredText
                            setColors(
                                headlineTextColor,
                                bodyTextColor,
                                screenColor
                            )
                            if (closeButtonHidden) setCloseButtonHidden()
                            getProClickable.setOnClickListener {
                                getPro()
                            }
                            // Media content is cropped to fill its box, while the icon is fitted
                            // whole and clipped to the view's outline.
                            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                            imageView.clipToOutline = true

                            val icon = nativeAd.icon
                            val mediaContent = nativeAd.mediaContent
                            // The icon wins over media. An ad with both an icon and a video shows
                            // only the icon and registers only iconView, and with neither, both
                            // image slots are hidden.
                            if (icon != null) {
                                imageView.setImageDrawable(icon.drawable)
                                imageView.visibility = View.VISIBLE
                                mediaView.visibility = View.GONE
                                // Each asset view that is shown is registered on nativeAdView, so
                                // the ads SDK can match it to that asset.
                                this.nativeAdView.iconView = imageView
                            } else if (mediaContent != null) {
                                imageView.visibility = View.GONE
                                mediaView.visibility = View.VISIBLE
                                mediaView.setMediaContent(mediaContent)
                                this.nativeAdView.mediaView = mediaView
                            } else {
                                imageView.visibility = View.GONE
                                mediaView.visibility = View.GONE
                            }
                            this.nativeAdView.headlineView = adHeadline
                            this.nativeAdView.bodyView = adBody
                            // The asset views are all assigned before setNativeAd, so the ad is
                            // bound with them already in place.
                            this.nativeAdView.setNativeAd(nativeAd)
                        }
                },
            modifier = Modifier.fillMaxSize(),
        )
        // Leaves a fixed 12 dp gap under the banner, inside the column's background.
        Spacer(Modifier.height(12.dp))
    }
}
