/*
 * Builds the create-or-edit workout form on top of ModifyWorkoutViewModel. Flows from the model
 * and its workoutRepo are collected as Compose state, form fields are looked up by name in the
 * model's two form states, and edits go straight back into those states or the model. Media has
 * two copies: media, shown in the row, and editableMedia, which the bottom sheet changes until
 * Done copies it over. One picker launcher and one addMedia check serve both copies, steered by
 * editingMedia. Saving goes through model.save(), with a spinner in its place while loading is
 * true.
 */
package com.brivabex.gymrats.app.domain.modify_workout

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.FormDateField
import com.brivabex.gymrats.app.domain.common.FormDurationField
import com.brivabex.gymrats.app.domain.common.FormTextField
import com.brivabex.gymrats.app.domain.common.FormTimeField
import com.brivabex.gymrats.app.domain.common.ScrollBehavior
import com.brivabex.gymrats.app.domain.common.TopBarStyle
import com.brivabex.gymrats.app.domain.modify_workout.model.MediaItem
import com.brivabex.gymrats.app.domain.modify_workout.ui.GroupSelection
import com.brivabex.gymrats.app.domain.workout.ui.WorkoutActivityItem
import com.brivabex.gymrats.app.domain.workout_activity.LaysChips
import com.brivabex.gymrats.app.library.formbuilder.LocalDateState
import com.brivabex.gymrats.app.library.formbuilder.TextFieldState
import com.brivabex.gymrats.app.library.formbuilder.TimeState
import com.brivabex.gymrats.app.ui.component.DetailText
import com.brivabex.gymrats.app.ui.component.SectionHeaderText
import com.brivabex.gymrats.app.ui.component.ShimmerImage
import kotlinx.coroutines.launch

/**
 * The most photos and videos one workout carries.
 */
private const val MAX_MEDIA = 10

/**
 * Logs a new workout, or edits one, made of media, a title, a time, its activities (or, in single
 * mode, one set of figures) and the challenges it counts for.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ModifyWorkoutScreen(model: ModifyWorkoutViewModel = hiltViewModel()) {
    // Each StateFlow is collected as Compose state, so every emission recomposes the screen with
    // the new value.
    val loading by model.loading.collectAsState()
    val media by model.media.collectAsState()
    val editableMedia by model.editableMedia.collectAsState()
    // Activities and challenge choices are read from workoutRepo. GroupSelectionViewModel reads
    // and toggles the same workoutRepo.challengeSelections.
    val workoutActivities by model.workoutRepo.workoutActivities.collectAsState()
    val challengeSelections by model.workoutRepo.challengeSelections.collectAsState()
    val integrationActivity by model.integrationActivity.collectAsState()
    val durationMillis by model.durationMillis.collectAsState()
    // These flags decide which figure fields single mode shows; showPoints adds the points field.
    val durationIsMutable by model.durationIsMutable.collectAsState()
    val distanceIsMutable by model.distanceIsMutable.collectAsState()
    val caloriesIsMutable by model.caloriesIsMutable.collectAsState()
    val stepsIsMutable by model.stepsIsMutable.collectAsState()
    val showPoints by model.showPoints.collectAsState()
    // When true, the date and time fields below are hidden.
    val disableEditingTime by model.disableEditingTime.collectAsState()

    // Kept across recompositions so the field states keep their edits.
    val multiFormState = remember { model.multiFormState }
    val singleFormState = remember { model.singleFormState }
    // Fields are found by name. first throws NoSuchElementException if the form has no field of
    // that name, and the cast throws ClassCastException if the field has another type. Renaming a
    // field in the model therefore means renaming it here too.
    val titleState = multiFormState.fields.first { it.name == "title" } as TextFieldState
    val descriptionState = multiFormState.fields.first { it.name == "description" } as TextFieldState
    val dayState = multiFormState.fields.first { it.name == "occurred_at_day" } as LocalDateState
    val timeState = multiFormState.fields.first { it.name == "occurred_at_time" } as TimeState
    // The single-mode figures come from the second form state. They are looked up in multi mode as
    // well, so these names must exist there either way.
    val distanceState = singleFormState.fields.first { it.name == "distance" } as TextFieldState
    val stepsState = singleFormState.fields.first { it.name == "steps" } as TextFieldState
    val caloriesState = singleFormState.fields.first { it.name == "calories" } as TextFieldState
    val pointsState = singleFormState.fields.first { it.name == "points" } as TextFieldState

    // Read once per entry into composition.
    val distanceUnit = remember { model.distanceUnit() }
    // This is a plain property, not a flow, so the layout follows whatever value it holds at each
    // recomposition.
    val single = model.workoutRepo.optimizedForSingle
    val scope = rememberCoroutineScope()
    // stringResource can run only during composition, so the message is formatted here, with
    // MAX_MEDIA filled in, for the callbacks below.
    val maxError = stringResource(R.string.mediaMaxError, MAX_MEDIA)

    // The edit sheet works on editableMedia and shows its errors itself.
    val editingMedia = remember { mutableStateOf(false) }
    // Cleared when the sheet opens and when an item is removed; set through setEditMediaMaxError
    // when the limit is hit inside the sheet.
    val editMediaError = remember { mutableStateOf("") }

    // The contract caps a single pick at MAX_MEDIA. An empty result, as when the picker is
    // cancelled, changes nothing.
    val pickMedia = rememberLauncherForActivityResult(
        ActivityResultContracts.PickMultipleVisualMedia(MAX_MEDIA)
    ) { uris ->
        if (uris.isEmpty()) return@rememberLauncherForActivityResult
        // The same launcher serves both the row and the sheet, so the target list is chosen from
        // editingMedia when the result arrives.
        val current = if (editingMedia.value) editableMedia else media
        // New picks are appended after the current items, so they are the ones trimmed. Example: 7
        // items plus 5 picks gives 12 in added; kept holds the 7 old items and the first 3 new
        // ones, and the over-limit message is shown.
        val added = current + uris.map { MediaItem.LibraryItem(it) }
        // Picks past the limit are dropped and the limit is explained where the user is.
        val kept = added.take(MAX_MEDIA)
        // Inside the sheet the error goes into editMediaError and appears under its thumbnails.
        // Outside it, showMediaMaxError runs in a coroutine with the model.
        if (editingMedia.value) {
            model.updateEditableMedia(kept)
            if (added.size > MAX_MEDIA) setEditMediaMaxError(editMediaError, maxError)
        } else {
            model.updateMedia(kept)
            if (added.size > MAX_MEDIA) scope.launch { showMediaMaxError(model, maxError) }
        }
    }
    // Checks the limit before opening the picker. With 10 items already, the user gets the message
    // and no picker; with fewer, the picker opens.
    val addMedia: () -> Unit = {
        val count = if (editingMedia.value) editableMedia.size else media.size
        if (count >= MAX_MEDIA) {
            if (editingMedia.value) {
                setEditMediaMaxError(editMediaError, maxError)
            } else {
                scope.launch { showMediaError(model, maxError) }
            }
        } else {
            // ImageAndVideo lets the user choose both kinds; the chosen URIs arrive in pickMedia's
            // handler above.
            pickMedia.launch(
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo)
            )
        }
    }

    // The title follows whatever model.isCreate() reports, so the same screen serves both logging
    // and editing.
    BaseScreen(
        title = if (model.isCreate()) stringResource(R.string.logActivity) else stringResource(R.string.label_edit_workout),
        topBarStyle = TopBarStyle.CENTER,
        horizontalPadding = 0.dp,
        scrollBehavior = ScrollBehavior.PINNED,
        onBack = model.navigator::pop,
        snackbarHostState = model.navigator.snackbarHostState,
        actions = {
            if (loading) {
                // While loading, the spinner takes the Save button's place, so Save can't be
                // tapped again until loading turns false.
                CircularProgressIndicator(
                    modifier = Modifier.size(22.dp),
                    strokeWidth = 3.dp,
                )
            } else {
                ClickableText(
                    text = buildAnnotatedString { append(stringResource(R.string.save)) },
                    style = MaterialTheme.typography.titleMedium.copy(
                        color = MaterialTheme.colorScheme.primary
                    ),
                    onClick = { model.save() },
                )
            }
        },
    ) {
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // onEdit starts the sheet from a fresh copy of media and a cleared error, so changes
            // from an earlier dismissed sheet don't come back.
            MediaRow(
                media = media,
                onAdd = addMedia,
                onEdit = {
                    model.updateEditableMedia(media)
                    editMediaError.value = ""
                    editingMedia.value = true
                },
            )

            // Title, description, date and time write into fields of model.multiFormState, so the
            // model holds every edit as it is made.
            Column(modifier = Modifier.padding(horizontal = 20.dp)) {
                FormTextField(
                    label = stringResource(R.string.title),
                    state = titleState,
                    keyboardCapitalization = KeyboardCapitalization.Sentences,
                )
                FormTextField(
                    label = stringResource(R.string.descriptionOptional),
                    state = descriptionState,
                    keyboardCapitalization = KeyboardCapitalization.Sentences,
                    multiline = true,
                )
                // An imported start fixes the day and time.
                if (!disableEditingTime) {
                    // Date and time share the row equally through weight(1f), and Alignment.Top
                    // keeps their tops level when one shows an error.
                    Row(verticalAlignment = Alignment.Top) {
                        FormDateField(
                            label = stringResource(R.string.date),
                            state = dayState,
                            modifier = Modifier.weight(1f),
                        )
                        Spacer(Modifier.width(10.dp))
                        FormTimeField(
                            label = stringResource(R.string.time),
                            state = timeState,
                            modifier = Modifier.weight(1f),
                        )
                    }
                }
            }

            // single switches between one set of figures for the whole workout and a list of
            // separate activities.
            if (single) {
                Column(modifier = Modifier.padding(horizontal = 20.dp)) {
                    SectionHeaderText(stringResource(R.string.metrics))
                    Spacer(Modifier.height(10.dp))
                    LaysChips(integrationActivity, distanceUnit = distanceUnit)
                    // Each figure field appears only when the model's matching flag allows it to
                    // be edited.
                    if (durationIsMutable) {
                        // The field works in Long milliseconds and the model in Int, so the value
                        // is converted both ways; a null duration is passed on as null.
                        FormDurationField(
                            hint = stringResource(R.string.duration),
                            value = durationMillis?.toLong(),
                            onChange = { model.durationMillis.value = it.toInt() },
                        )
                    }
                    if (distanceIsMutable) {
                        // Any unit other than KILOMETERS is labelled as miles. The label is the
                        // distance text followed by the lowercased unit name in parentheses.
                        val unit = if (distanceUnit == DistanceUnit.KILOMETERS) {
                            stringResource(R.string.kilometers)
                        } else {
                            stringResource(R.string.miles)
                        }
                        FormTextField(
                            label = "${stringResource(R.string.distance)} (${unit.lowercase()})",
                            state = distanceState,
                            keyboardType = KeyboardType.Decimal,
                        )
                    }
                    if (stepsIsMutable) {
                        FormTextField(
                            label = stringResource(R.string.steps),
                            state = stepsState,
                            keyboardType = KeyboardType.Number,
                        )
                    }
                    if (caloriesIsMutable) {
                        FormTextField(
                            label = stringResource(R.string.calories),
                            state = caloriesState,
                            keyboardType = KeyboardType.Number,
                        )
                    }
                    if (showPoints) {
                        FormTextField(
                            label = stringResource(R.string.points),
                            state = pointsState,
                            keyboardType = KeyboardType.Decimal,
                        )
                    }
                    // In single mode the only action offered here is importing from the device.
                    TextButton(onClick = model::moreActivities) {
                        Text(stringResource(R.string.importFromDevice))
                    }
                }
            } else {
                SectionHeaderText(
                    stringResource(R.string.activities),
                    modifier = Modifier.padding(horizontal = 20.dp),
                )
                // Tapping a row hands its activity to model.tappedWorkoutActivity, and the close
                // button removes it through model.deleteActivity.
                workoutActivities.forEach { workoutActivity ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { model.tappedWorkoutActivity(workoutActivity) },
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Box(modifier = Modifier.weight(1f)) {
                            WorkoutActivityItem(workoutActivity, distanceUnit)
                        }
                        IconButton(onClick = { model.deleteActivity(workoutActivity) }) {
                            Icon(
                                Icons.Default.Close,
                                contentDescription = stringResource(R.string.remove),
                            )
                        }
                    }
                }
                // In multi mode activities can be added by hand or imported from the device.
                Row(modifier = Modifier.padding(horizontal = 10.dp)) {
                    TextButton(onClick = model::addActivity) {
                        Text(stringResource(R.string.newActivity))
                    }
                    TextButton(onClick = model::moreActivities) {
                        Text(stringResource(R.string.importFromDevice))
                    }
                }
            }

            SectionHeaderText(
                stringResource(R.string.challenges),
                modifier = Modifier.padding(horizontal = 20.dp),
            )
            // Each switch goes straight to workoutRepo.toggleSelection; the screen keeps no copy
            // of the choices.
            GroupSelection(
                challengeSelections = challengeSelections,
                updateChecked = model.workoutRepo::toggleSelection,
            )
            Spacer(Modifier.height(20.dp))
        }

        // Dismissing the sheet only closes it. editableMedia is not copied back, so its changes
        // are lost; Done is the only path that writes them into media.
        if (editingMedia.value) {
            ModalBottomSheet(
                onDismissRequest = { editingMedia.value = false },
            ) {
                // Removing an item drops every entry whose key matches it and clears the error,
                // since the list then has room again.
                EditMedia(
                    editableMedia = editableMedia,
                    error = editMediaError,
                    onAdd = addMedia,
                    onRemove = { item ->
                        editMediaError.value = ""
                        model.updateEditableMedia(editableMedia.filter { it.key() != item.key() })
                    },
                    onDone = {
                        model.updateMedia(editableMedia)
                        editingMedia.value = false
                    },
                )
            }
        }
    }
}

/**
 * Shows the media thumbnails followed by the add tile; tapping any thumbnail opens the edit sheet.
 * Keys come from key(), so they must be unique and must differ from "add-media", or LazyRow
 * throws.
 */
@Composable
private fun MediaRow(
    media: List<MediaItem>,
    onAdd: () -> Unit,
    onEdit: () -> Unit,
) {
    val context = LocalContext.current
    LazyRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        modifier = Modifier.padding(horizontal = 20.dp),
    ) {
        // remember(item) computes the thumbnail source once per item rather than on every
        // recomposition.
        items(media, key = { it.key() }) { item ->
            ShimmerImage(
                imageUrl = remember(item) { item.thumb(context) },
                modifier = Modifier
                    .size(90.dp)
                    .clip(RoundedCornerShape(8.dp)),
                onClick = onEdit,
            )
        }
        // The fixed key keeps the add tile's identity stable while thumbnails come and go.
        item(key = "add-media") {
            AddMediaTile(onAdd)
        }
    }
}

/**
 * A 90 dp tile, the same size as a thumbnail, that calls onAdd; addMedia then decides whether the
 * picker opens.
 */
@Composable
private fun AddMediaTile(onAdd: () -> Unit) {
    Box(
        modifier = Modifier
            .size(90.dp)
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onAdd),
        contentAlignment = Alignment.Center,
    ) {
        Icon(Icons.Default.Add, contentDescription = stringResource(R.string.add))
    }
}

/**
 * The body of the sheet. error is the caller's MutableState, so setting it from addMedia or
 * onRemove redraws the message here.
 */
@Composable
private fun EditMedia(
    editableMedia: List<MediaItem>,
    error: MutableState<String>,
    onAdd: () -> Unit,
    onRemove: (MediaItem) -> Unit,
    onDone: () -> Unit,
) {
    val context = LocalContext.current
    Column(
        modifier = Modifier.padding(bottom = 20.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SectionHeaderText(stringResource(R.string.edit), modifier = Modifier.weight(1f))
            // onDone is where the caller copies editableMedia into media and closes the sheet.
            TextButton(onClick = onDone) { Text(stringResource(R.string.done)) }
        }
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            modifier = Modifier.padding(horizontal = 20.dp),
        ) {
            // The same key rules as in MediaRow apply: key() values must be unique and must never
            // equal "add-media".
            items(editableMedia, key = { it.key() }) { item ->
                Box(contentAlignment = Alignment.TopEnd) {
                    ShimmerImage(
                        imageUrl = remember(item) { item.thumb(context) },
                        modifier = Modifier
                            .size(90.dp)
                            .clip(RoundedCornerShape(8.dp)),
                    )
                    IconButton(onClick = { onRemove(item) }) {
                        Icon(Icons.Default.Close, contentDescription = stringResource(R.string.remove))
                    }
                }
            }
            item(key = "add-media") {
                AddMediaTile(onAdd)
            }
        }
        // An empty string means there is no error, so nothing is shown.
        if (error.value.isNotEmpty()) {
            DetailText(error.value, modifier = Modifier.padding(horizontal = 20.dp))
        }
    }
}
