/*
 * Holds app-wide fire-and-forget event streams in one injected instance. Callers use the open,
 * warm and haptic methods to push into private MutableSharedFlows, and composables collect the
 * read-only SharedFlows. Nothing is replayed, so events sent with no active collector are lost.
 */
package com.brivabex.gymrats.app.domain.global

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

@Singleton
class GlobalEventPublishers @Inject constructor() {
    /**
     * With no replay and one extra buffer slot, tryEmit never suspends. If a slow collector leaves
     * that slot full, the event is dropped and tryEmit returns false.
     */
    private val _webViewUrl = MutableSharedFlow<String>(extraBufferCapacity = 1)
    private val _googleAuthLaunch = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    private val _googleAuthGlobalWarming = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    private val _haptic = MutableSharedFlow<Int>(extraBufferCapacity = 1)

    val webViewUrl: SharedFlow<String> = _webViewUrl.asSharedFlow()
    val googleAuthLaunch: SharedFlow<Unit> = _googleAuthLaunch.asSharedFlow()
    val googleAuthGlobalWarming: SharedFlow<Unit> = _googleAuthGlobalWarming.asSharedFlow()
    val hapticFeedback: SharedFlow<Int> = _haptic.asSharedFlow()

    fun openGoogleAuth() {
        _googleAuthLaunch.tryEmit(Unit)
    }

    fun warmGoogleAuth() {
        _googleAuthGlobalWarming.tryEmit(Unit)
    }

    fun openWebView(url: String) {
        _webViewUrl.tryEmit(url)
    }

    fun executeHapticFeedback(level: Int) {
        _haptic.tryEmit(level)
    }
}
