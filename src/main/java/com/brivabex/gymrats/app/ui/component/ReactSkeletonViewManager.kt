/*
 * Registers SkeletonComposeView with React Native as ReactSkeletonView, creating one view per
 * mounted instance and passing on only borderRadius.
 */
package com.brivabex.gymrats.app.ui.component

import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

class ReactSkeletonViewManager : SimpleViewManager<SkeletonComposeView>() {

    override fun getName() = "ReactSkeletonView"

    override fun createViewInstance(reactContext: ThemedReactContext) = SkeletonComposeView(reactContext)

    /**
     * An unset or removed borderRadius arrives as 0, which SkeletonComposeView applies as a
     * 0dp-radius clip.
     */
    @ReactProp(name = "borderRadius", defaultFloat = 0f)
    override fun setBorderRadius(view: SkeletonComposeView, borderRadius: Float) {
        view.setBorderRadius(borderRadius)
    }

}
