/*
 * Binds the home-screen widget's Glance content to the receiver the platform calls; each receiver
 * instance builds its own RatWidget.
 */
package com.brivabex.gymrats.app.domain.widget

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

/**
 * The manifest's receiver for the home-screen widget; the system's widget updates reach RatWidget
 * through it.
 */
class RatWidgetReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget = RatWidget()
}
