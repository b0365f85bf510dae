/*
 * Builds a Compose screen for editing a custom color theme. The top-level screen collects the view
 * model's color state and preset flow, then shows a preset dropdown and six color rows, each wired
 * to one view-model update method. Tapping a row opens a bottom-sheet picker whose wheel, sliders,
 * alpha tile and hex/opacity fields all share one picker controller. Edits stay pending in the
 * sheet's selectedColor until Select is pressed. Select hands the color to the row's callback and
 * closes the sheet, while Cancel or dismissing the sheet discards the pending color.
 */
package com.brivabex.gymrats.app.domain.theme_settings.custom

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.github.skydoves.colorpicker.compose.AlphaSlider
import com.github.skydoves.colorpicker.compose.AlphaTile
import com.github.skydoves.colorpicker.compose.BrightnessSlider
import com.github.skydoves.colorpicker.compose.ColorPickerController
import com.github.skydoves.colorpicker.compose.HsvColorPicker
import com.github.skydoves.colorpicker.compose.rememberColorPickerController
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.effect.TrackedScreen
import com.brivabex.gymrats.app.extension.colorFromHex
import com.brivabex.gymrats.app.service.Track
import com.brivabex.gymrats.app.ui.component.DetailText
import java.util.Locale

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomThemeSettingsScreen(
    model: CustomThemeSettingsViewModel = hiltViewModel(),
) {
    // Holds the six colors read by the rows below; collecting it here makes every row recompose
    // when the view model changes a color.
    val state by model.state.collectAsState()
    // Dropdown visibility is kept locally rather than in the view model, so it starts closed
    // whenever this screen enters composition again.
    var expanded by remember { mutableStateOf(false) }
    // The preset flow is given no initial value, so ThemePresetMenu receives null until the first
    // emission arrives.
    val currentPreset by model.themePreset.collectAsState(null)

    TrackedScreen(Track.Screen.CUSTOM_THEME)
    // Reset only calls resetToDefaults; the restored colors reach the rows through the state
    // collected above.
    BaseScreen(
        title = stringResource(R.string.custom_theme),
        snackbarHostState = model.navigator.snackbarHostState,
        horizontalPadding = 0.dp,
        onBack = model.navigator::pop,
        actions = {
            ClickableText(
                text = AnnotatedString(stringResource(R.string.reset)),
                style = MaterialTheme.typography.titleMedium.copy(color = MaterialTheme.colorScheme.primary),
                onClick = { model.resetToDefaults() }
            )
        }
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The box toggles expanded itself, and the menu gets onDismiss so picking or closing
            // an item can collapse it.
            ExposedDropdownMenuBox(
                expanded = expanded,
                onExpandedChange = { expanded = it },
            ) {
                ThemePresetMenu(currentPreset, expanded, model, onDismiss = { expanded = false })
            }
            // The labels do not match the field names one to one: the foreground row edits
            // surfaceVariant, primary text edits onBackground, and secondary text edits secondary.
            ColorPickerSection(stringResource(R.string.background_color), state.background, model::updateBackgroundColor)
            ColorPickerSection(stringResource(R.string.foreground_color), state.surfaceVariant, model::updateSurfaceVariantColor)
            ColorPickerSection(stringResource(R.string.primary_text), state.onBackground, model::updateOnBackgroundColor)
            ColorPickerSection(stringResource(R.string.secondary_text), state.secondary, model::updateSecondaryColor)
            ColorPickerSection(stringResource(R.string.primary_button_background), state.primary, model::updatePrimaryColor)
            ColorPickerSection(stringResource(R.string.primary_button_text), state.onPrimary, model::updateOnPrimaryColor)
        }
    }
}

/**
 * Each row owns its own sheet visibility. The selection lambda both forwards the color and hides
 * the sheet, so committing a color always closes it.
 */
@Composable
fun ColorPickerSection(
    title: String,
    color: Color,
    onColorSelected: (Color) -> Unit,
) {
    var dialogShowing by remember { mutableStateOf(false) }

    // The dialog is called on every composition but renders nothing while show is false.
    ColorPickerDialog(
        show = dialogShowing,
        onDismiss = { dialogShowing = false },
        color = color,
        onColorChange = { onColorSelected(it); dialogShowing = false }
    )

    Row(
        modifier = Modifier
            .clickable(onClick = { dialogShowing = true })
            .padding(horizontal = 20.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(20.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(44.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(color)
        )
        Text(
            text = title,
            modifier = Modifier.weight(1f)
        )
        // Shows alpha first, then red, green and blue, so opaque red reads as #FFFF0000.
        DetailText(color.toHexString())
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ColorPickerDialog(
    show: Boolean,
    onDismiss: () -> Unit,
    color: Color,
    onColorChange: (Color) -> Unit,
) {
    // Returning early drops everything remembered below while the sheet is hidden. Each opening
    // therefore gets a fresh selectedColor and controller, and the LaunchedEffect runs again.
    if (!show) return
    // Keyed on color, so if the parent passes a new color while the sheet is open, the pending
    // selection restarts from it.
    var selectedColor by remember(color) { mutableStateOf(color) }
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val controller = rememberColorPickerController()

    // Start the picker at the current color once the sheet is shown
    LaunchedEffect(Unit) {
        controller.selectByColor(color, fromUser = false)
    }

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                TextButton(
                    onClick = onDismiss,
                    content = { Text(stringResource(R.string.cancel)) }
                )
                // Select passes the pending color up, and the caller closes the sheet. Cancel and
                // dismiss only call onDismiss, leaving the parent's color untouched.
                Button(
                    onClick = { onColorChange(selectedColor) },
                    content = { Text(stringResource(R.string.select)) }
                )
            }

            // The wheel reports the controller's current color into selectedColor; the sliders and
            // alpha tile below use the same controller.
            HsvColorPicker(
                modifier = Modifier
                    .height(250.dp)
                    .aspectRatio(1f),
                controller = controller,
                onColorChanged = { selectedColor = it.color }
            )

            AlphaSlider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                controller = controller,
            )

            BrightnessSlider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                controller = controller,
            )

            // Colors typed in the bar are routed through the controller with fromUser set to true
            // instead of being written into selectedColor directly, so the wheel and sliders move
            // to match.
            ColorPickerBottomBar(selectedColor, controller, { controller.selectByColor(it, fromUser = true) })
        }
    }
}

/**
 * Shows the color as an RGB hex field plus a separate 0 to 100 opacity field. Changes take effect
 * only on the keyboard Done action, and the result goes to onColorChange.
 */
@Composable
fun ColorPickerBottomBar(
    color: Color,
    controller: ColorPickerController,
    onColorChange: (Color) -> Unit,
    modifier: Modifier = Modifier
) {
    // Masking with 0xFFFFFF drops the alpha byte, so ARGB 0x80FF8800 shows as #FF8800. Opacity is
    // shown separately as a truncated percentage: alpha 0.5 becomes "50".
    var hexText by remember { mutableStateOf(String.format("#%06X", 0xFFFFFF and color.toArgb())) }
    var alphaText by remember { mutableStateOf((color.alpha * 100).toInt().toString()) }
    val manager = LocalFocusManager.current

    // Re-syncs both fields whenever the incoming color changes, which also overwrites any text the
    // user has typed but not yet confirmed.
    LaunchedEffect(color) {
        hexText = String.format("#%06X", 0xFFFFFF and color.toArgb())
        alphaText = (color.alpha * 100).toInt().toString()
    }

    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AlphaTile(
            modifier = Modifier
                .size(120.dp)
                .clip(RoundedCornerShape(6.dp)),
            controller = controller
        )
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Typed text is upper-cased with a fixed locale and trimmed on every keystroke.
            // Parsing happens only on Done.
            OutlinedTextField(
                value = hexText,
                onValueChange = { hex: String -> hexText = hex.uppercase(Locale.ROOT).trim()  },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.hex)) },
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Characters,
                    imeAction = ImeAction.Done,
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        manager.clearFocus()
                        if (hexText.isEmpty()) return@KeyboardActions

                        val hex = if (hexText.firstOrNull() != '#') "#$hexText" else hexText
                        try {
                            // A missing '#' is added first, so "FF8800" becomes "#FF8800". Alpha
                            // is forced to 1, so applying a hex value makes the color fully
                            // opaque. Parse errors are swallowed, and the field keeps its text
                            // until the color next changes.
                            onColorChange(hex.colorFromHex().copy(alpha = 1f))
                        } catch (e: Throwable) {}
                    }
                ),
                singleLine = true,
            )
            // On Done, empty or non-numeric text counts as 100 and the value is clamped to 0 to
            // 100. For example, "25" gives alpha 0.25, while "150" and "abc" both give 1.0. Red,
            // green and blue keep their current values.
            OutlinedTextField(
                value = alphaText,
                onValueChange = { alpha: String -> alphaText = alpha },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.opacity)) },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done,
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        val alpha = (alphaText.toIntOrNull() ?: 100).coerceIn(0, 100) / 100f
                        onColorChange(color.copy(alpha = alpha))
                        manager.clearFocus()
                    }
                ),
                singleLine = true,
            )
        }
    }
}

/**
 * Each channel is scaled by 255 and truncated rather than rounded, so alpha 0.5 gives 127.5, then
 * 127, then 7F. Alpha comes first, unlike the RGB-only hex field in the picker.
 */
private fun Color.toHexString(): String = String.format(
    "#%02X%02X%02X%02X",
    (alpha * 255).toInt(),
    (red * 255).toInt(),
    (green * 255).toInt(),
    (blue * 255).toInt()
)
