/*
 * Builds a square collage of challenge photos, overlaid with a branded header, the challenge name
 * and member, day and check-in counts, and lets the user share it as an image.
 * ShareChallengeScreen collects the view model's state flows and passes them through CollageView
 * to ShareChallengeView, which records its own drawing into a GraphicsLayer every time it draws.
 * Pressing share launches exportLayer, which turns that layer into a bitmap, writes it as a JPEG
 * in app-private storage, wraps it in a FileProvider URI and opens the system chooser. A native
 * NumberPicker sets the grid's column count by writing to the view model and reshuffling.
 */
package com.brivabex.gymrats.app.domain.share

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.widget.NumberPicker
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.FileProvider
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.ChallengeInfo
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.ScrollBehavior
import com.brivabex.gymrats.app.domain.common.TopBarStyle
import com.brivabex.gymrats.app.effect.TrackedScreen
import com.brivabex.gymrats.app.extension.numDays
import com.brivabex.gymrats.app.foundation.ResultState
import com.brivabex.gymrats.app.service.Track
import com.brivabex.gymrats.app.ui.component.SectionHeaderText
import com.brivabex.gymrats.app.ui.theme.ButtonStyle
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.launch

@Composable
fun ShareChallengeScreen(
    model: ShareChallengeViewModel = hiltViewModel()
) {
    // Each collectAsState subscribes to a view model flow, so the screen recomposes whenever any
    // of these values changes.
    val challenge by model.challenge.collectAsState()
    val info by model.challengeInfo.collectAsState()
    val bitmaps by model.bitmaps.collectAsState()
    val gridSize by model.gridSize.collectAsState()
    val maxGridSize by model.maxGridSize.collectAsState()
    val context = LocalContext.current
    val loading by model.loading.collectAsState()
    val coroutineScope = rememberCoroutineScope()
    val graphicsLayer = rememberGraphicsLayer()
    val gridPickerColor = MaterialTheme.colorScheme.onSurface
    // remember builds the picker once, so its min, max, value and text colour are read only at
    // first composition; later changes to maxGridSize and gridSize reach it only through the
    // LaunchedEffects below.
    val gridPicker = remember { NumberPicker(context).apply {
        setFormatter { it.toString() }
        // The picker never offers fewer than 2 columns.
        minValue = 2
        maxValue = maxGridSize
        value = gridSize
        // setTextColor exists only from API 29 (Q); older devices keep the picker's default text
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTextColor(gridPickerColor.toArgb())
        }
        // A user change writes the model's gridSize flow first, then calls shuffle; the new size
        // comes back through the collectAsState above and into the grid.
        setOnValueChangedListener { _, _, newValue ->
            model.gridSize.value = newValue
            model.shuffle()
        }
    } }

    // Each effect is keyed on its value, so it runs only when that value changes, keeping the
    // imperative view in step with the flows.
    LaunchedEffect(maxGridSize) { gridPicker.maxValue = maxGridSize }
    LaunchedEffect(gridSize) { gridPicker.value = gridSize }

    TrackedScreen(Track.Screen.SHARE_CHALLENGE)
    BaseScreen (
        snackbarHostState = model.navigator.snackbarHostState,
        topBarStyle = TopBarStyle.CENTER,
        onBack = model.navigator::pop,
        scrollBehavior = ScrollBehavior.PINNED,
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            CollageView(
                graphicsLayer = graphicsLayer,
                loading = loading,
                challenge = challenge,
                challengeInfo = info,
                bitmaps = bitmaps,
                gridSize = gridSize
            )

            // Export runs in a coroutine because toImageBitmap suspends; the tracking event fires
            // at once, before the export finishes and whether or not it succeeds.
            Button(
                onClick = { coroutineScope.launch { exportLayer(graphicsLayer, context) }
                    Track.event(Track.Event.SHARED_CHALLENGE)
                },
                modifier = ButtonStyle.primaryModifier,
                enabled = !loading,
                shape = ButtonStyle.primaryShape
            ) {
                Text(stringResource(R.string.share))
            }

            Button(
                onClick = { model.shuffle() },
                modifier = ButtonStyle.primaryModifier,
                enabled = !loading,
                shape = ButtonStyle.primaryShape,
                colors = ButtonStyle.secondaryColors()
            ) {
                Text(stringResource(R.string.shuffle))
            }

            SectionHeaderText(stringResource(R.string.gridSize))
            // weight(1f) gives the picker's column the height left over in the parent Column.
            Column(modifier = Modifier
                .weight(1f)
                .fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                // The factory returns the remembered instance, so the same NumberPicker is reused
                // rather than rebuilt.
                AndroidView(factory = { gridPicker })
            }
        }
    }
}

@Composable
fun CollageView(
    graphicsLayer: GraphicsLayer,
    loading: Boolean,
    challenge: ResultState<Challenge>,
    challengeInfo: ResultState<ChallengeInfo>,
    bitmaps: List<Bitmap>,
    gridSize: Int
) {
    // data() yields null until a ResultState holds a result, so the name and all three counts are
    // nullable and passed on unchanged.
    val challengeName = challenge.data()?.name
    val memberCount = challengeInfo.data()?.member_count
    val dayCount = challenge.data()?.numDays()
    val workoutCount = challengeInfo.data()?.workout_count
    ShareChallengeView(
        graphicsLayer = graphicsLayer,
        loading = loading,
        rounded = true,
        name = challengeName,
        bitmaps = bitmaps,
        memberCount = memberCount,
        dayCount = dayCount,
        workoutCount = workoutCount,
        gridSize = gridSize
    )
}

@Composable
fun BitmapImage(
    bitmap: Bitmap,
    modifier: Modifier = Modifier
) {
    // The bitmap is cropped into a square cell and drawn 2% larger about its centre, e.g. a 100 px
    // cell draws at 102 px and spills 1 px past each edge over its neighbours.
    Image(
        bitmap = bitmap.asImageBitmap(),
        contentDescription = null,
        contentScale = ContentScale.Crop,
        modifier = modifier
            .aspectRatio(1f)
            .graphicsLayer(scaleX = 1.02f, scaleY = 1.02f)
    )
}

@Composable
fun ShareChallengeView(
    graphicsLayer: GraphicsLayer,
    loading: Boolean,
    rounded: Boolean,
    name: String?,
    bitmaps: List<Bitmap>,
    memberCount: Int?,
    dayCount: Int?,
    workoutCount: Int?,
    gridSize: Int
) {
    // The rounded clip comes first in the chain so the background and everything drawn inside are
    // clipped to the 10 dp corners.
    val shape = if (rounded) Modifier.clip(RoundedCornerShape(10.dp)) else Modifier
    // The box shows the theme's tertiary colour while loading and black otherwise.
    val bgColor = if (loading) MaterialTheme.colorScheme.tertiary else Color.Black
    // background sits before drawWithContent, so its fill is drawn outside the recording and the
    // layer holds only the Box's children.
    val withCapture = Modifier
        .then(shape)
        .fillMaxWidth()
        .aspectRatio(1f)
        .background(bgColor)
        .drawWithContent {
            // Record the drawn content into the layer so it can be exported as an image
            graphicsLayer.record {
                // record only captures the content; without the drawLayer call that follows,
                // nothing would appear on screen.
                this@drawWithContent.drawContent()
            }
            drawLayer(graphicsLayer)
        }

    Box(
        contentAlignment = Alignment.TopStart,
        modifier = withCapture
    ) {
        // While loading, only the spinner is composed: no grid, gradients or text.
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.Center),
                strokeWidth = 2.dp
            )
        } else {
            // Fixed(gridSize) splits the width evenly and each cell is square, e.g. gridSize 3
            // gives three columns of a third of the width, and 9 bitmaps fill three rows that
            // exactly cover the square.
            LazyVerticalGrid(
                columns = GridCells.Fixed(gridSize),
                modifier = Modifier
                    .fillMaxSize()
            ) {
                items(bitmaps) { bitmap ->
                    BitmapImage(bitmap = bitmap)
                }
            }

            // A 90 dp gradient from 87% black to transparent darkens the photos under the white
            // header.
            Box(modifier = Modifier
                .height(90.dp)
                .fillMaxWidth()
                .align(Alignment.TopStart)
                .background(
                    Brush.verticalGradient(
                        listOf(Color.Black.copy(alpha = 0.87f), Color.Transparent)
                    )
                )
            )

            // This mirrors the top gradient at the bottom edge, darkening the area behind the name
            // and counts.
            Box(modifier = Modifier
                .height(90.dp)
                .fillMaxWidth()
                .align(Alignment.BottomStart)
                .background(
                    Brush.verticalGradient(
                        listOf(Color.Transparent, Color.Black.copy(alpha = 0.87f))
                    )
                )
            )

            // The weighted Spacer inside this padded column pushes the header to the top and the
            // name and counts to the bottom.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(10.dp)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Image(
                        painter = painterResource(id = R.drawable._00rats),
                        contentDescription = null,
                        modifier = Modifier
                            .size(22.dp)
                            .clip(CircleShape)
                    )

                    Spacer(Modifier.width(8.dp))

                    Text(
                        text = "GymRats",
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Black,
                    )
                }

                Spacer(Modifier.weight(1f))

                Text(
                    text = name ?: "",
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Black,
                    modifier = Modifier
                        .padding(bottom = 5.dp)
                )

                // Only a count of exactly 1 uses the singular string; 0, larger counts and null
                // all use the plural.
                val memberStr = if (memberCount == 1) stringResource(R.string.member) else stringResource(R.string.members)

                Row(horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier.fillMaxWidth())
                {
                    // Each label is the number followed by the lowercased resource text;
                    // SpaceBetween spreads the three items across the full width.
                    InfoItem(R.drawable.ic_people, "$memberCount ${memberStr.lowercase()}")
                    InfoItem(R.drawable.ic_clock, "$dayCount ${stringResource(R.string.days).lowercase()}")
                    InfoItem(R.drawable.ic_activity, "$workoutCount ${stringResource(R.string.checkIns).lowercase()}")
                }
            }
        }

    }
}

@Composable
fun InfoItem(icon: Int, text: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier.size(15.dp),
            tint = Color.White
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            text = text,
            color = Color.White,
            fontSize = 12.sp
        )
    }
}
/**
 * Writes the bitmap as a quality-100 JPEG to filesDir/<filename>.jpg, replacing any earlier file
 * of that name, and returns null on an IOException; the finally block closes the stream on success
 * and on failure alike, and only prints errors from close.
 */
fun saveBitmapToFile(context: Context, bitmap: Bitmap, filename: String): File? {
    val file = File(context.filesDir, "$filename.jpg")
    var fos: FileOutputStream? = null
    return try {
        fos = FileOutputStream(file)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
        fos.flush()
        file
    } catch (e: IOException) {
        e.printStackTrace()
        null
    } finally {
        fos?.let {
            try {
                it.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}

/**
 * The authority is the package name plus ".provider"; FileProvider throws IllegalArgumentException
 * unless a provider with that authority is declared whose paths cover the file.
 */
fun getImageUri(context: Context, file: File): Uri {
    return FileProvider.getUriForFile(
        context,
        context.applicationContext.packageName + ".provider",
        file
    )
}

/**
 * Renders the recorded collage to a bitmap and opens the share sheet with it.
 */
suspend fun exportLayer(graphicsLayer: GraphicsLayer, context: Context) {
    // toImageBitmap suspends while it renders what drawWithContent last recorded into the layer.
    val bitmap = graphicsLayer.toImageBitmap().asAndroidBitmap()
    // The fixed name "challenge" means every export overwrites the same file.
    shareBitmap(context, bitmap, "challenge")
}

/**
 * If saving fails, the function returns without opening anything, so the user sees no chooser.
 */
fun shareBitmap(context: Context, bitmap: Bitmap, name: String) {
    val file = saveBitmapToFile(context, bitmap, name)
    file?.let {
        val uri = getImageUri(context, it)
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_STREAM, uri)
            type = "image/*"
            // The read grant lets the chosen app open the content URI without any storage
            // permission of its own.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // createChooser always shows the system picker, even when one app has been set as the
        // default for image sharing.
        context.startActivity(Intent.createChooser(intent, "Share Image"))
    }
}
