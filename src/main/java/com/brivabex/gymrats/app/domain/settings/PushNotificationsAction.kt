package com.brivabex.gymrats.app.domain.settings

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The strings name pushNotifications with no parameters, so keep them in step if it is renamed.
 */
private class PushNotificationsAction(viewModel: SettingsViewModel) : FunctionReferenceImpl(0, viewModel, SettingsViewModel::class.java, "pushNotifications", "pushNotifications()V", 0), Function0<Unit> {
    override fun invoke() {
        (this.receiver as SettingsViewModel).pushNotifications()
    }
}
