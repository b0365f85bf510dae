/*
 * Embeds a React Native module in Compose by creating a started surface through the repo's React
 * host and caching it in the shared view store under a per-instance id. Lifecycle resume and pause
 * publish focus events carrying that id. The cached surface is stopped and dropped on a navigator
 * pop or on disposal. Back presses go to JavaScript for the welcome module and pop the navigator
 * otherwise.
 */
package com.brivabex.gymrats.app.domain.react_native

import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.os.bundleOf
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import com.brivabex.gymrats.app.effect.OnLifecycleEvent
import java.util.UUID
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@Composable
fun ReactNativeView(
    moduleName: String,
    modifier: Modifier = Modifier,
    bundle: Bundle? = null,
    model: ReactNativeViewModel = hiltViewModel(),
) {
    val viewStore = model.viewStore
    val keyboard = LocalSoftwareKeyboardController.current

    // The random suffix gives two instances of the same module separate cache entries, and
    // remember keeps the id stable across recompositions.
    val viewId = remember { "$moduleName:${UUID.randomUUID()}" }
    val props = bundle ?: Bundle()
    // The same id is sent with the focus events, so both sides refer to one instance.
    props.putAll(bundleOf("viewId" to viewId))

    OnLifecycleEvent { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            model.reactNativeRepo.publishReactEvent("moduleFocused", "viewId" to viewId)
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            keyboard?.hide()
            model.reactNativeRepo.publishReactEvent("moduleUnfocused", "viewId" to viewId)
        }
    }

    // Stop and drop the cached surface whenever the navigator pops.
    LaunchedEffect("react-dealloc") {
        model.navigator.pop.onEach { viewStore.clearView(viewId) }.launchIn(this)
    }

    // Stop and drop the cached surface when this view leaves composition for any reason.
    DisposableEffect(viewId) {
        onDispose { viewStore.clearView(viewId) }
    }

    BackHandler {
        // The welcome module handles back itself, so the press is forwarded as an event instead of
        // popping.
        if (moduleName == ReactScreen.WelcomeScreen.moduleName) {
            model.reactNativeRepo.publishReactEvent("androidBackButtonFired")
        } else {
            model.navigator.pop()
        }
    }

    AndroidView(
        factory = { bridge ->
            viewStore.getOrCreate(viewId) {
                val surface = model.reactNativeRepo.reactHost.createSurface(bridge, moduleName, props)!!
                surface.start()
                // The surface is kept alongside its view so clearView can stop it later.
                surface to (surface.view as ViewGroup)
            }
        },
        modifier = modifier,
    )
}
