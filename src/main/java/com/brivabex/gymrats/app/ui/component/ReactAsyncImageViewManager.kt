/*
 * Exposes AsyncImageView to React Native JavaScript as a native component and passes its url and
 * borderRadius props on to setters on the view.
 */
package com.brivabex.gymrats.app.ui.component

import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

class ReactAsyncImageViewManager : SimpleViewManager<AsyncImageView>() {

    /**
     * JavaScript must use this exact name to refer to the native component.
     */
    override fun getName() = "ReactAsyncImageView"

    override fun createViewInstance(reactContext: ThemedReactContext) = AsyncImageView(reactContext)

    /**
     * The url is passed on unchanged, including null.
     */
    @ReactProp(name = "url")
    fun setUrl(view: AsyncImageView, url: String?) {
        view.setUrl(url)
    }

    /**
     * If the prop is unset or removed, React Native calls this with the defaultFloat of 0.
     */
    @ReactProp(name = "borderRadius", defaultFloat = 0f)
    override fun setBorderRadius(view: AsyncImageView, borderRadius: Float) {
        view.setBorderRadius(borderRadius)
    }

}
