package com.brivabex.gymrats.app.domain.health_connect

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

import dagger.hilt.android.AndroidEntryPoint

/** Shows the rationale for the requested Health Connect permissions. */
@AndroidEntryPoint
class PermissionsRationaleActivity : ComponentActivity() {
    /**
     * Hilt injects fields during super.onCreate, so it must run before setContent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Display the view
        setContent { PermissionsRationaleView() }
    }
}
