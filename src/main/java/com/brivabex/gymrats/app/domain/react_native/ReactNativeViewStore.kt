/*
 * Singleton cache that maps a view id to a started surface and its root view. It lets a composable
 * reuse one surface when its Android view is recreated.
 */
package com.brivabex.gymrats.app.domain.react_native

import android.view.View
import com.facebook.react.interfaces.fabric.ReactSurface
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ReactNativeViewStore @Inject constructor() {
    private val viewCache = mutableMapOf<String, Pair<ReactSurface, View>>()

    fun get(key: String): Pair<ReactSurface, View>? = viewCache[key]

    fun getOrCreate(key: String, factory: () -> Pair<ReactSurface, View>): View {
        // getOrPut calls the factory only when the key is absent.
        val (_, view) = viewCache.getOrPut(key, factory)
        return view
    }

    fun clearView(key: String) {
        // The surface is stopped before its entry is removed. An unknown key does nothing.
        viewCache[key]?.first?.stop()
        viewCache.remove(key)
    }

    fun clear() = viewCache.clear()
}
