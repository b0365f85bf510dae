package com.brivabex.gymrats.app.domain.settings

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Forwards to signOut on the viewModel captured at construction.
 */
private class SignOutAction(viewModel: SettingsViewModel) : FunctionReferenceImpl(0, viewModel, SettingsViewModel::class.java, "signOut", "signOut()V", 0), Function0<Unit> {
    override fun invoke() {
        (this.receiver as SettingsViewModel).signOut()
    }
}
