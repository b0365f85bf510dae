package com.brivabex.gymrats.app.domain.settings

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 0, and the name and signature strings must match changeEmail()V.
 */
private class ChangeEmailAction(viewModel: SettingsViewModel) : FunctionReferenceImpl(0, viewModel, SettingsViewModel::class.java, "changeEmail", "changeEmail()V", 0), Function0<Unit> {
    override fun invoke() {
        (this.receiver as SettingsViewModel).changeEmail()
    }
}
