/*
 * Full-screen viewer for one image URL: getStartingIntent puts the URL in the launch intent,
 * onCreate reads it back and has Picasso load it into the view, and a tap anywhere on the layout
 * or Back closes the screen through the transition-aware finish.
 */
package com.elnofen.pickerandroid.photopicker.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.squareup.picasso.Picasso
import com.elnofen.pickerandroid.photopicker.R

internal class PhotoShowActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_show)

        Picasso.get()
            .load(intent.getStringExtra(EXTRA_URL))
            .into(findViewById<ImageView>(R.id.image_show_view))

        findViewById<ConstraintLayout>(R.id.image_show_layout)
            .setOnClickListener {
                supportFinishAfterTransition()
            }
    }

    /**
     * Routes Back through supportFinishAfterTransition, like the tap handler, so any
     * shared-element entry transition plays in reverse instead of being cut off.
     */
    override fun onBackPressed() {
        supportFinishAfterTransition()
    }

    companion object {
        private const val EXTRA_URL = "EXTRA_URL"

        fun getStartingIntent(callingContext: Context, url: String): Intent =
            Intent(callingContext, PhotoShowActivity::class.java).apply {
                putExtra(EXTRA_URL, url)
            }
    }
}
