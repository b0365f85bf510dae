package com.brivabex.gymrats.app.domain.settings

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The cast always succeeds because the constructor only accepts a SettingsViewModel receiver.
 */
private class ChangeDistanceUnitAction(viewModel: SettingsViewModel) : FunctionReferenceImpl(0, viewModel, SettingsViewModel::class.java, "changeDistanceUnit", "changeDistanceUnit()V", 0), Function0<Unit> {
    override fun invoke() {
        (this.receiver as SettingsViewModel).changeDistanceUnit()
    }
}
