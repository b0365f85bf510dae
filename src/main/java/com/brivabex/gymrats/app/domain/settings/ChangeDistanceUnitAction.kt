package com.brivabex.gymrats.app.domain.settings

/**
 * Calls changeDistanceUnit on the view model it was made with; the settings screen passes it as the
 * click handler of its row.
 */
internal class ChangeDistanceUnitAction(private val viewModel: SettingsViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.changeDistanceUnit()
    }
}
