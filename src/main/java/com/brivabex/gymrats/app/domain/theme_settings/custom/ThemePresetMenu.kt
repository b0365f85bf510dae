/*
 * Defines the fixed colour presets and the dropdown that lists them inside an
 * ExposedDropdownMenuBox. The caller owns the expanded flag and closes the menu through onDismiss.
 * The menu only shows the preset name it is given. It passes a picked preset's name and colours to
 * CustomThemeSettingsViewModel.applyThemePreset, and each row previews a preset by its primary and
 * background colours.
 */
package com.brivabex.gymrats.app.domain.theme_settings.custom

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.domain.theme_settings.CustomTheme
import com.brivabex.gymrats.app.repository.ThemeRepository
import com.brivabex.gymrats.app.ui.theme.AppColor

/**
 * The presets offered in the menu. The first one holds the app's own light colours, the ones a
 * reset restores.
 */
val themePresets: List<ThemePreset> = listOf(
    ThemePreset(
        ThemeRepository.DEFAULT_PRESET,
        CustomTheme(
            primary = AppColor.brand,
            onPrimary = Color.White,
            background = AppColor.Light.background,
            onBackground = AppColor.Light.text,
            surfaceVariant = AppColor.Light.foreground,
            secondary = AppColor.Light.secondaryText
        )
    ),
    ThemePreset(
        "Midnight",
        CustomTheme(
            primary = AppColor.brand,
            onPrimary = Color.White,
            background = AppColor.Dark.background,
            onBackground = AppColor.Dark.text,
            surfaceVariant = AppColor.Dark.foreground,
            secondary = AppColor.Dark.secondaryText
        )
    ),
    ThemePreset(
        "Forest",
        CustomTheme(
            primary = Color(46, 125, 50),
            onPrimary = Color.White,
            background = Color(241, 248, 233),
            onBackground = Color(27, 38, 28),
            surfaceVariant = Color(220, 237, 200),
            secondary = Color(27, 38, 28, 140)
        )
    ),
    ThemePreset(
        "Ocean",
        CustomTheme(
            primary = Color(2, 119, 189),
            onPrimary = Color.White,
            background = Color(227, 242, 253),
            onBackground = Color(13, 33, 55),
            surfaceVariant = Color(187, 222, 251),
            secondary = Color(13, 33, 55, 140)
        )
    ),
)

/**
 * The preset picker of the custom theme screen: a field with the current preset's name ("Custom"
 * once a colour was changed by hand) that opens the list of presets. Picking one applies all of its
 * colours at once.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ExposedDropdownMenuBoxScope.ThemePresetMenu(
    currentPreset: String?,
    expanded: Boolean,
    model: CustomThemeSettingsViewModel,
    onDismiss: () -> Unit = {},
) {
    // The value has three cases: null shows an empty field, an empty string shows the custom
    // string resource, and any other text shows as given, e.g. "Ocean". The field is read-only and
    // onValueChange ignores input, so only a pick from the menu changes it. menuAnchor makes the
    // field the anchor the box places the menu under.
    OutlinedTextField(
        value = currentPreset?.ifEmpty { stringResource(R.string.custom) } ?: "",
        onValueChange = {},
        readOnly = true,
        label = { Text(stringResource(R.string.chooseAPreset)) },
        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded) },
        modifier = Modifier
            .menuAnchor(MenuAnchorType.PrimaryNotEditable)
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 10.dp),
    )
    // Taps outside and back presses go through onDismiss, whose default does nothing, so a caller
    // that passes none must close the menu through its expanded flag.
    ExposedDropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismiss,
    ) {
        // Presets appear in list order, so the default preset is always the top entry.
        themePresets.forEach { preset ->
            DropdownMenuItem(
                text = {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Two 20 dp circular swatches preview the preset: this one shows its
                        // primary colour, the next its background.
                        Box(
                            modifier = Modifier
                                .size(20.dp)
                                .clip(CircleShape)
                                .background(preset.colors.primary)
                        )
                        Box(
                            modifier = Modifier
                                .size(20.dp)
                                .clip(CircleShape)
                                .background(preset.colors.background)
                        )
                        // The name is shown as stored in the preset, not looked up in string
                        // resources.
                        Text(preset.name)
                    }
                },
                onClick = {
                    model.applyThemePreset(preset.name, preset.colors)
                    onDismiss()
                },
            )
        }
    }
}
