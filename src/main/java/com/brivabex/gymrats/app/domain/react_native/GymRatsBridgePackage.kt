/*
 * Supplies React Native with this app's native side: two custom view managers and one bridge
 * module that receives the app's Hilt-injected services. Hilt constructs the package once, holding
 * the application context, repositories, Gson, navigator and other services, and
 * createNativeModules hands those same instances to each GymRatsBridge it builds. The bridge
 * therefore works with the objects the native screens also use.
 */
package com.brivabex.gymrats.app.domain.react_native

import android.content.Context
import android.content.SharedPreferences

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.google.gson.Gson
import com.brivabex.gymrats.app.domain.global.GlobalEventPublishers
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.repository.ArbitraryRepo
import com.brivabex.gymrats.app.repository.ThemeRepository
import com.brivabex.gymrats.app.service.AuthLinkService
import com.brivabex.gymrats.app.service.AuthRepo
import com.brivabex.gymrats.app.service.CompressionService
import com.brivabex.gymrats.app.service.HapticFeedbackService
import com.brivabex.gymrats.app.ui.component.ReactAsyncImageViewManager
import com.brivabex.gymrats.app.ui.component.ReactSkeletonViewManager

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Singleton scope means one set of injected dependencies sits behind every bridge this package
 * creates.
 */
@Singleton
class GymRatsBridgePackage @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val authRepo: AuthRepo,
    private val arbitraryRepo: ArbitraryRepo,
    private val themeRepository: ThemeRepository,
    private val gson: Gson,
    private val navigator: Navigator,
    private val hapticFeedbackService: HapticFeedbackService,
    private val authLinkService: AuthLinkService,
    private val compressionService: CompressionService,
    private val sharedPreferences: SharedPreferences,
    private val globalEventPublishers: GlobalEventPublishers,
) : ReactPackage {
    /**
     * Registers the skeleton and async image views; each call builds new manager instances.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<*, *>> {
        return mutableListOf(
            ReactSkeletonViewManager(),
            ReactAsyncImageViewManager(),
        )
    }

    /**
     * Each call builds a new GymRatsBridge around the shared injected services. reactContext is
     * the only per-call input, so a rebuilt React instance gets a bridge bound to its own context.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        return listOf(
            GymRatsBridge(
                reactContext = reactContext,
                applicationContext = applicationContext,
                authRepo = authRepo,
                arbitraryRepo = arbitraryRepo,
                themeRepository = themeRepository,
                gson = gson,
                navigator = navigator,
                hapticFeedbackService = hapticFeedbackService,
                authLinkService = authLinkService,
                compressionService = compressionService,
                sharedPreferences = sharedPreferences,
                globalEventPublishers = globalEventPublishers,
            )
        ).toMutableList()
    }
}
