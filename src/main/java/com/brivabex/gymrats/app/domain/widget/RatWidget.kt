/*
 * Renders a home-screen widget showing the latest check-in photo with the poster's avatar, or a
 * red placeholder when nothing can be shown. provideGlance first fills the three lateinit helpers,
 * then runs fetchData, and only afterwards hands the finished Data to the composables, so
 * rendering never does network or disk work. fetchData needs a stored account whose token goes
 * into the API headers; it then asks for the latest photo workout, caches it, and loads the photo
 * and avatar through the cache's Coil image loader. If the API yields nothing, the cached workout
 * is used instead. Every image is fitted into a size box and re-encoded as JPEG before it reaches
 * the widget.
 */
package com.brivabex.gymrats.app.domain.widget

import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.drawable.toBitmap
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.cornerRadius
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import coil.request.ImageRequest
import coil.size.Scale
import com.google.gson.Gson
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.Workout
import com.brivabex.gymrats.app.di.CoreModule
import com.brivabex.gymrats.app.domain.main.MainActivity
import com.brivabex.gymrats.app.extension.toHslColor
import com.brivabex.gymrats.app.service.AuthRepo
import com.brivabex.gymrats.app.service.CompressionService
import java.io.ByteArrayOutputStream
import java.util.Locale
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class RatWidget : GlanceAppWidget() {

    /**
     * The helpers must be assigned before fetchData, because fetchData and fetchBitmapWithCoil
     * read all three lateinit fields. Reading them earlier would throw
     * UninitializedPropertyAccessException.
     */
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val sharedPreferences = CoreModule.sharedPreferences(context)
        authRepo = AuthRepo(context, null, sharedPreferences)
        gymRatsApi = GymRatsApi(gson(), context, CompressionService())
        widgetCache = WidgetCache(context, gson())
        val data = fetchData(context)
        provideContent { RatWidgetContent(context, data) }
    }

    @Composable
    internal fun RatWidgetContent(context: Context, data: Data?) {
        // Data is null when no account is stored, or when neither a fresh workout nor a cached
        // workout with a loadable photo is available.
        if (data == null) {
            EmptyContent(context)
        } else {
            LatestPhotoView(context, data)
        }
    }

    @Composable
    private fun LatestPhotoView(context: Context, data: Data) {
        val account = data.workout.account
        // Splitting on single spaces always returns at least one element. For a one-word name such
        // as "Ana", both the first and last part are "Ana", which gives the initials "AA".
        val firstName = remember(account) { account.name().split(" ").firstOrNull() ?: "" }
        val lastName = remember(account) { account.name().split(" ").lastOrNull() ?: "" }
        val accountId = remember(account) { account.identifier() }
        // The extras tell MainActivity that it was opened from the widget and which challenge and
        // workout to open. SINGLE_TOP reuses a MainActivity that is already on top instead of
        // stacking another one.
        val intent = Intent(context, MainActivity::class.java).apply {
            addFlags(FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_SINGLE_TOP)
            putExtra("widget", "1")
            putExtra("challenge_id", data.workout.challenge_id)
            putExtra("workout_id", data.workout.id)
        }

        Box(GlanceModifier
            .fillMaxSize()
            .clickable(
                onClick = actionStartActivity(intent)
            )) {
            // The photo is drawn first in the Box, so the avatar column below is layered over it.
            // Without a photo bitmap, only the avatar is drawn.
            data.photoBitmap?.let { bitmap ->
                Image(
                    provider = ImageProvider(bitmap),
                    contentDescription = null,
                    modifier = GlanceModifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }

            Column(
                modifier = GlanceModifier.fillMaxSize(),
            ) {
                Spacer(modifier = GlanceModifier.height(14.dp))
                Row() {

                    Spacer(modifier = GlanceModifier.width(14.dp))
                    // A 21dp corner radius on a 44dp square gives a near-circular avatar. When no
                    // profile bitmap was loaded, generated initials are shown instead.
                    data.accountBitmap?.let { bitmap ->
                        Image(
                            provider = ImageProvider(bitmap),
                            contentDescription = "Avatar",
                            modifier = GlanceModifier
                                .size(44.dp)
                                .cornerRadius(21.dp),
                            contentScale = ContentScale.Crop
                        )
                    } ?: run {
                        InitialsAvatar(
                            id = accountId,
                            firstName = firstName,
                            lastName = lastName
                        )
                    }
                }
            }
        }
    }

    @Composable
    private fun EmptyContent(context: Context) {
        val intent = Intent(context, MainActivity::class.java).apply {
            addFlags(FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_SINGLE_TOP)
        }

        // The placeholder launches MainActivity without any extras, so no particular workout is
        // targeted.
        Column(
            modifier = GlanceModifier
                .fillMaxSize()
                .background(ColorProvider(Color(0XFFD33A2C)))
                .padding(16.dp)
                .clickable(
                    onClick = actionStartActivity(intent)
                ),
            verticalAlignment = Alignment.Vertical.CenterVertically,
            horizontalAlignment = Alignment.Horizontal.CenterHorizontally
        ) {
            Image(
                provider = ImageProvider(R.drawable.app_icon),
                contentDescription = "Rat Image",
                modifier = GlanceModifier.size(100.dp)
            )
            Spacer(modifier = GlanceModifier.height(5.dp))
            Text(
                text = context.getString(R.string.latest_check_in),
                modifier = GlanceModifier
                    .fillMaxWidth()
                    .padding(horizontal = 5.dp),
                style = TextStyle(
                    color = ColorProvider(Color.White),
                    textAlign = TextAlign.Center
                )
            )
        }
    }

    @Composable
    fun InitialsAvatar(id: String, firstName: String, lastName: String, color: Color? = null) {
        // The key string joins the id with the uppercased names. For example, id "42" with "Ana"
        // and "Lee" gives "42 / ANALEE", which toHslColor turns into the fill color. remember
        // recomputes it only when one of the three inputs changes.
        val fallbackAvatarBackgroundHex = remember(id, firstName, lastName) {
            Color("$id / ${listOf(firstName, lastName).joinToString("").uppercase(Locale.ROOT)}".toHslColor())
        }
        // Takes at most one character from each name: "ana" and "lee" give "AL", and two empty
        // names give an empty label.
        val initials = (firstName.take(1) + lastName.take(1)).uppercase(Locale.ROOT)

        Box(
            GlanceModifier
                .background(color ?: fallbackAvatarBackgroundHex)
                .size(44.dp)
                .cornerRadius(50.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = initials,
                style = TextStyle(
                    color = ColorProvider(Color.White),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium
                )
            )
        }
    }

    /**
     * The workout is always present, but either bitmap may be null when its URL is missing or
     * loading failed.
     */
    data class Data(
        val workout: Workout,
        val photoBitmap: Bitmap?,
        val accountBitmap: Bitmap?
    )

    lateinit var authRepo: AuthRepo
    lateinit var gymRatsApi: GymRatsApi
    private lateinit var widgetCache: WidgetCache

    private suspend fun fetchData(context: Context): Data? {
        // Without a stored account the method returns null before touching the cache. In that case
        // the placeholder shows even if a cached workout exists.
        authRepo.rawAccountFlow.first()?.let { account ->
            gymRatsApi.updateBaseHeaders(account.token)
        } ?: return null

        // The fresh workout is cached before its images load, so it survives even if both image
        // loads fail. In that case Data is still returned, with null bitmaps.
        fetchLatestPhotoEntry()?.let {
            widgetCache.saveLatestWorkout(it)

            val photoBitmap = it.photo_url?.let { url ->
                fetchBitmapWithCoil(context, url, maxWidth = 1000, maxHeight = 1000)
            }
            val accountBitmap = it.account.profile_picture_url?.let { avatarUrl ->
                fetchBitmapWithCoil(context, avatarUrl, maxWidth = 300, maxHeight = 300)
            }

            return Data(
                workout = it,
                photoBitmap = photoBitmap,
                accountBitmap = accountBitmap
            )
        } ?: return widgetCache.getLatestWorkout()?.let {
            // This path is reached only when the API returned no workout.
            loadCachedData(context, it)
        }
    }

    /**
     * Unlike the fresh path, this returns null when the photo is missing or fails to load. A
     * cached workout therefore never shows as avatar-only; the placeholder appears instead.
     */
    private suspend fun loadCachedData(context: Context, workout: Workout): Data? {
        val photoBitmap = workout.photo_url?.let { url ->
            fetchBitmapWithCoil(context, url, maxWidth = 1000, maxHeight = 1000)
        }
        val accountBitmap = workout.account.profile_picture_url?.let { avatarUrl ->
            fetchBitmapWithCoil(context, avatarUrl, maxWidth = 300, maxHeight = 300)
        }

        return photoBitmap?.let {
            Data(
                workout = workout,
                photoBitmap = it,
                accountBitmap = accountBitmap
            )
        }
    }

    private suspend fun fetchBitmapWithCoil(
        context: Context,
        imageUrl: String,
        maxWidth: Int,
        maxHeight: Int
    ): Bitmap? = withContext(Dispatchers.IO) {
        // Any exception during the request or conversion becomes null, so a failing image only
        // leaves out that picture.
        return@withContext try {
            // Build Coil request
            val request: ImageRequest = ImageRequest.Builder(context)
                .data(imageUrl)
                .size(maxWidth, maxHeight)
                .scale(Scale.FIT) // Maintain aspect ratio
                .allowHardware(false) // Required for converting to Bitmap
                .build()

            // Execute request directly and get result
            val result = widgetCache.imageLoader.execute(request)
            // A result without a drawable yields null rather than an empty bitmap.
            val drawable = result.drawable ?: return@withContext null
            val bitmap = drawable.toBitmap()

            // Downscale and re-encode as JPEG
            compressBitmap(bitmap, maxWidth, maxHeight)
        } catch (e: Exception) {
            null
        }
    }

    private fun compressBitmap(bitmap: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap {
        // Resize if necessary
        var scaledBitmap = bitmap
        // Only oversized images are scaled, using the tighter of the two ratios to keep the
        // aspect. For example, 2000x1500 with a 1000x1000 box gives min(0.5, 0.667) = 0.5, so the
        // output is 1000x750; an 800x600 image stays unchanged.
        if (bitmap.width > maxWidth || bitmap.height > maxHeight) {
            val scale = min(
                maxWidth.toFloat() / bitmap.width,
                maxHeight.toFloat() / bitmap.height
            )
            scaledBitmap = Bitmap.createScaledBitmap(
                bitmap,
                (bitmap.width * scale).toInt(),
                (bitmap.height * scale).toInt(),
                true
            )
        }

        // Re-encode as JPEG at 80% quality
        val outputStream = ByteArrayOutputStream()
        // JPEG has no alpha channel, so transparent areas are not kept through this round trip.
        // The decoded bitmap has the scaled dimensions.
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream)
        val compressedBytes = outputStream.toByteArray()
        return BitmapFactory.decodeByteArray(compressedBytes, 0, compressedBytes.size)
    }

    private suspend fun fetchLatestPhotoEntry(): Workout? = withContext(Dispatchers.IO) {
        // getOrNull turns a failed Result into null, so API errors fall through to the cached
        // workout in fetchData.
        gymRatsApi.latestPhoto().getOrNull()?.workout
    }

    /**
     * Each call asks CoreModule for a Gson, so provideGlance obtains one for the API and one for
     * the cache.
     */
    fun gson(): Gson = CoreModule.providesGson()
}
