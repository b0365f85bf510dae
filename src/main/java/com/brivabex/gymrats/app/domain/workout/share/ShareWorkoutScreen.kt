/*
 * Builds the screen that turns a workout photo into a shareable card and exports it as a bitmap.
 * It collects the image, workout, challenge and three toggles (challenge, metrics, square) from
 * ShareWorkoutViewModel, and both copies of the card read those same values, so a switch changes
 * the preview and the export together. ShareWorkoutScreen composes ShareView twice: once at a
 * fixed 404dp width, with its drawing recorded into a graphics layer, and once as the full-width
 * preview above the switches. The Share button hands that recorded layer to shareWorkoutBitmap in
 * a coroutine. MetricsRow and ChipView build the strip of duration, distance and calorie chips
 * inside the card.
 */
package com.brivabex.gymrats.app.domain.workout.share

import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.rememberAsyncImagePainter
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.api.model.Workout
import com.brivabex.gymrats.app.domain.account_notifications.Loading
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.ScrollBehavior
import com.brivabex.gymrats.app.domain.common.TopBarStyle
import com.brivabex.gymrats.app.domain.common.avatar.Avatar
import com.brivabex.gymrats.app.effect.TrackedScreen
import com.brivabex.gymrats.app.helper.Pretty
import com.brivabex.gymrats.app.helper.TimeFormatter
import com.brivabex.gymrats.app.service.Track
import com.brivabex.gymrats.app.ui.theme.ButtonStyle
import kotlin.math.max
import kotlinx.coroutines.launch

@Composable
fun ShareWorkoutScreen(model: ShareWorkoutViewModel = hiltViewModel()) {
    val context = LocalContext.current

    val imageState by model.image.collectAsState()
    val workoutState by model.workout.collectAsState()
    val challengeState by model.challenge.collectAsState()

    // Image and workout stay null until their data arrives, and both are checked before either
    // card is built. The challenge can also be null, either because its state is null or because
    // its data is.
    val image = imageState.data()
    val challenge = challengeState?.data()
    val workout = workoutState.data()

    val showMetrics by model.showMetrics.collectAsState()
    val square by model.square.collectAsState()
    val showChallenge by model.showChallenge.collectAsState()


    val scope = rememberCoroutineScope()

    val graphicsLayer = rememberGraphicsLayer()

    // The export runs in the composition's coroutine scope. It reads whatever was last recorded
    // into graphicsLayer, which is the fixed-width copy, not the preview.
    val export: () -> Unit = {
        scope.launch {
            shareWorkoutBitmap(graphicsLayer, context)
        }
    }

    // Full-size copy of the share card, recorded into the graphics layer for export
    if (image != null && workout != null) {
        // The ratio is width over height, with a floor of 0.45 so tall photos cannot make the card
        // too tall. For example, 1080x1920 gives 0.5625, so the height is about 718dp. A 1000x3000
        // photo gives 0.333, which is raised to 0.45, so the height is about 898dp. Square mode
        // gives 404x404dp.
        val ratio = if (square) 1f else max(image.width.toFloat() / image.height, 0.45f)
        // Both scroll modifiers measure their content without size limits, so the 404dp card keeps
        // its exact size even when it is larger than the screen.
        Box(
            Modifier
                .verticalScroll(rememberScrollState())
                .horizontalScroll(rememberScrollState()),
            contentAlignment = Alignment.TopStart
        ) {
            // The explicit width and height repeat ShareView's own aspect-ratio formula, so the
            // two size rules agree. If the formulas drift apart, the exported size and the card's
            // layout will conflict.
            ShareView(
                modifier = Modifier
                    .width(404.dp)
                    .height((404f / ratio).dp)
                    .offset(0.dp, 0.dp)
                    .drawWithContent {
                        // The drawing is re-recorded on every draw pass, so the layer always holds
                        // the current toggles. drawLayer then draws the recorded content; without
                        // that call this node would record it but show nothing itself.
                        graphicsLayer.record {
                            this@drawWithContent.drawContent()
                        }
                        drawLayer(graphicsLayer)
                    },
                distanceUnit = model.distanceUnit(),
                workout = workout,
                challenge = challenge,
                showChallenge = showChallenge,
                showMetrics = showMetrics,
                square = square,
                image = image
            )
        }
    }


    TrackedScreen(Track.Screen.SHARE_WORKOUT)

    BaseScreen(
        snackbarHostState = model.navigator.snackbarHostState,
        scrollBehavior = ScrollBehavior.PINNED,
        topBarStyle = TopBarStyle.CENTER,
        onBack = model.navigator::pop
    ) {

        // The return leaves only the BaseScreen content lambda. A spinner shows until both image
        // and workout are present; a missing challenge does not block the screen.
        if (image == null || workout == null) {
            Loading()
            return@BaseScreen
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            // The preview takes the full width, and its height follows from the aspect ratio set
            // inside ShareView.
            ShareView(
                modifier = Modifier.fillMaxWidth(),
                distanceUnit = model.distanceUnit(),
                workout = workout,
                challenge = challenge,
                showChallenge = showChallenge,
                showMetrics = showMetrics,
                square = square,
                image = image
            )

            Column(modifier = Modifier.padding(8.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(text = stringResource(R.string.challenge))
                    Spacer(Modifier.weight(1f))
                    // Each switch assigns straight to the model's state value, which the
                    // collectAsState calls above observe. Both copies of the card then recompose.
                    Switch(checked = showChallenge, onCheckedChange = {
                        model.showChallenge.value = it
                    })
                }

                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(text = stringResource(R.string.metrics))
                    Spacer(Modifier.weight(1f))
                    Switch(checked = showMetrics, onCheckedChange = {
                        model.showMetrics.value = it
                    })
                }

                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(text = stringResource(R.string.square))
                    Spacer(Modifier.weight(1f))
                    Switch(checked = square, onCheckedChange = {
                        model.square.value = it
                    })
                }
            }
            Button(onClick = export, modifier = ButtonStyle.primaryModifier, shape = ButtonStyle.primaryShape) {
                Text(text = stringResource(R.string.share))
            }
        }
    }
}

/**
 * Draws the card as stacked layers: the photo, a dark gradient 80dp tall at the top behind the
 * branding, a 150dp gradient at the bottom behind the text, and a padded column of content on top.
 * The aspect ratio uses the same formula as the ratio in ShareWorkoutScreen.
 */
@Composable
fun ShareView(
    modifier: Modifier = Modifier,
    distanceUnit: DistanceUnit,
    workout: Workout,
    challenge: Challenge?,
    showChallenge: Boolean,
    showMetrics: Boolean,
    square: Boolean,
    image: Bitmap
) {
    BoxWithConstraints(
        modifier = modifier
            .aspectRatio(if (square) 1f else max(image.width.toFloat() / image.height, 0.45f))
    ) {
        // Crop fills the box and trims whatever does not fit. This happens in square mode and
        // whenever the 0.45 floor applied, for example when the top and bottom of a 1:3 photo are
        // cut off.
        Image(
            painter = rememberAsyncImagePainter(image),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        Box(
            Modifier
                .fillMaxWidth()
                .height(80.dp)
                .background(
                    Brush.verticalGradient(listOf(Color.Black.copy(alpha = 0.6f), Color.Transparent))
                )
        )
        Box(
            Modifier
                .fillMaxWidth()
                .height(150.dp)
                .align(Alignment.BottomCenter)
                .background(
                    Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.6f)))
                )
        )

        Column(
            Modifier
                .fillMaxSize()
                .padding(15.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Image(
                        painter = painterResource(R.drawable._00rats),
                        contentDescription = null,
                        modifier = Modifier
                            .size(24.dp)
                            .clip(CircleShape)
                    )
                    Spacer(Modifier.width(8.dp))
                    Text("GymRats", color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.Black)
                }
                // The trailing weighted spacer takes the rest of the row, which holds the branding
                // at the left edge.
                Spacer(Modifier.weight(1f))
            }

            // This weighted spacer takes all free height, pushing the title, challenge row and
            // metrics to the bottom while the branding stays at the top.
            Spacer(Modifier.weight(1f))

            Text(workout.title, color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Black)

            // The challenge row appears only when the switch is on and a challenge has loaded.
            if (showChallenge && challenge != null) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Avatar(Modifier.size(24.dp), challenge)
                    Spacer(Modifier.width(10.dp))
                    Text(challenge.name, color = Color.White, fontWeight = FontWeight.SemiBold)
                }
            }

            // This check stops an empty metrics row from taking space. If duration and distance
            // are null but calories is 300, hasStats is true and only the calorie chip appears.
            val hasStats =
                workout.duration != null || workout.distance != null || workout.calories != null
            if (showMetrics && hasStats) {
                MetricsRow(workout, distanceUnit)
            }
        }
    }
}

@Composable
fun MetricsRow(workout: Workout, distanceUnit: DistanceUnit) {
    // Any unit other than KILOMETERS is labeled "mi".
    val measurement = if (distanceUnit == DistanceUnit.KILOMETERS) "km" else "mi"

    Row(verticalAlignment = Alignment.CenterVertically) {
        // Each chip appears only when its field is non-null, always in the order duration,
        // distance, calories.
        workout.duration?.let {
            ChipView(R.drawable.ic_clock, TimeFormatter.formatMinutes(it))
        }
        workout.distance?.let {
            // The distance value goes to Pretty.formatServer along with whether the unit is
            // kilometers, and the unit label is appended after a space.
            ChipView(
                R.drawable.ic_milestone,
                "${Pretty.formatServer(it, distanceUnit == DistanceUnit.KILOMETERS)} $measurement"
            )
        }
        workout.calories?.let {
            ChipView(R.drawable.ic_fire, "${Pretty.formatServer(it)} cals")
        }
    }
}


/**
 * One metric: a white 24dp icon, a 10dp gap, then the text. The 16dp end padding is what separates
 * neighbouring chips in MetricsRow.
 */
@Composable
fun ChipView(@DrawableRes icon: Int, text: String) {
    Row(
        modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 16.dp, bottom = 0.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = Color.White
        )
        Spacer(Modifier.width(10.dp))
        Text(text, color = Color.White, fontWeight = FontWeight.SemiBold)
    }
}
