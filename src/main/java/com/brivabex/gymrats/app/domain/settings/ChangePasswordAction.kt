package com.brivabex.gymrats.app.domain.settings

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Holds the given viewModel as receiver and calls changePassword with no arguments.
 */
private class ChangePasswordAction(viewModel: SettingsViewModel) : FunctionReferenceImpl(0, viewModel, SettingsViewModel::class.java, "changePassword", "changePassword()V", 0), Function0<Unit> {
    override fun invoke() {
        (this.receiver as SettingsViewModel).changePassword()
    }
}
