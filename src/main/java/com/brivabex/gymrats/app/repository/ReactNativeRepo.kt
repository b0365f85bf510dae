/*
 * Builds the React Native host lazily and only once, with the core package and the app's bridge
 * package. It loads the bundled index.android.bundle with Hermes and without developer support.
 * Events go out only through a host that already exists, so publishing never starts React Native.
 */
@file:OptIn(UnstableReactNativeAPI::class)

package com.brivabex.gymrats.app.repository

import android.content.Context
import androidx.core.os.bundleOf
import com.brivabex.gymrats.app.domain.react_native.GymRatsBridgePackage
import com.facebook.react.ReactHost
import com.facebook.react.bridge.Arguments
import com.facebook.react.common.annotations.UnstableReactNativeAPI
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactHost
import com.facebook.react.shell.MainReactPackage
import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.soloader.SoLoader
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

/**
 * The app's one React Native host, shared by every React Native screen, and the way native code
 * sends events to the JavaScript side.
 *
 * Nothing of React Native starts when this is made: the native libraries are loaded and the host
 * is built the first time a screen asks for reactHost. The bridge package comes through a
 * Provider, since the package's own dependencies (AuthLinkService) need this repo.
 */
@Singleton
class ReactNativeRepo @Inject constructor(
    @ApplicationContext private val context: Context,
    private val gymRatsBridgePackage: Provider<GymRatsBridgePackage>,
) {
    /**
     * Kotlin's lazy is synchronized by default, so screens that ask at the same time still get one
     * host. SoLoader and then the new-architecture entry point are loaded before the host is
     * built.
     */
    private val reactHostLazy = lazy {
        SoLoader.init(context, OpenSourceMergedSoMapping)
        DefaultNewArchitectureEntryPoint.load()
        DefaultReactHost.getDefaultReactHost(
            context = context,
            packageList = listOf(MainReactPackage(), gymRatsBridgePackage.get()),
            jsMainModulePath = "index",
            jsBundleAssetPath = "index.android.bundle",
            isHermesEnabled = true,
            useDevSupport = false,
        )
    }

    val reactHost: ReactHost by reactHostLazy

    /**
     * Sends a device event with the given parameters to the JavaScript side. While no React Native
     * screen has been shown there is no JavaScript to hear it, and the event is dropped.
     */
    fun publishReactEvent(reactEvent: String, vararg params: Pair<String, Any?>) {
        // Reading reactHost here would build the host; checking isInitialized first keeps an event
        // from loading React Native.
        if (!reactHostLazy.isInitialized()) return
        // currentReactContext is null until the host has started a React context, and the event is
        // dropped in that case too.
        val reactContext = reactHost.currentReactContext ?: return
        // bundleOf throws IllegalArgumentException for a value type a Bundle cannot hold. Strings,
        // numbers, booleans and null go through.
        reactContext.emitDeviceEvent(reactEvent, Arguments.fromBundle(bundleOf(*params)))
    }
}
