// A stand-in for the preset photo picker: the photo-picker library (com.elnofen.pickerandroid, of
// which PhotoShowActivity stands stray in src/main) and the photo service behind it, neither served
// here. It answers UnsplashActivityContract's action: it shows the preset photos that the stub
// server serves (GET presets, a list of image URLs) and returns the URL of the one tapped under the
// contract's extra. Back leaves it with RESULT_CANCELED.
package gymrats.standin

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import coil.compose.rememberAsyncImagePainter
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.contract.UnsplashActivityContract
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

class PresetPhotoPickerStandIn : ComponentActivity() {
    private val urls = mutableStateOf(emptyList<String>())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            urls.value = withContext(Dispatchers.IO) { runCatching { presets() }.getOrDefault(emptyList()) }
        }
        setContent {
            LazyVerticalGrid(columns = GridCells.Fixed(2)) {
                itemsIndexed(urls.value) { index, url ->
                    Image(
                        painter = rememberAsyncImagePainter(url),
                        contentDescription = "Preset ${index + 1}",
                        modifier = Modifier.aspectRatio(1f).clickable { pick(url) }
                    )
                }
            }
        }
    }

    private fun presets(): List<String> {
        val request = Request.Builder().url(GymRatsApi.baseUrl() + "presets").build()
        val body = OkHttpClient().newCall(request).execute().use { it.body!!.string() }
        val data = JSONObject(body).getJSONArray("data")
        return List(data.length()) { data.getString(it) }
    }

    private fun pick(url: String) {
        setResult(RESULT_OK, Intent().putExtra(UnsplashActivityContract.EXTRA_URL, url))
        finish()
    }
}
