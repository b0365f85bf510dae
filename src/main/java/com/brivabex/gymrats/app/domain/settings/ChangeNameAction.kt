package com.brivabex.gymrats.app.domain.settings

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The receiver is the given viewModel, and the strings must match changeName exactly.
 */
private class ChangeNameAction(viewModel: SettingsViewModel) : FunctionReferenceImpl(0, viewModel, SettingsViewModel::class.java, "changeName", "changeName()V", 0), Function0<Unit> {
    override fun invoke() {
        (this.receiver as SettingsViewModel).changeName()
    }
}
