package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

/**
 * A row of equally wide segments, one per item, with the selected one highlighted. Tapping a
 * segment reports its item through [onItemSelection]; the caller owns the selection and passes it
 * back as [selectedItem].
 */
@Composable
fun <T> SegmentedControl(
    items: List<T>,
    selectedItem: T,
    onItemSelection: (T) -> Unit,
    modifier: Modifier = Modifier,
    itemContent: @Composable (T) -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .padding(2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        items.forEach { item ->
            val selected = item == selectedItem
            Box(
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(6.dp))
                    .background(if (selected) MaterialTheme.colorScheme.background else Color.Transparent)
                    .selectable(
                        selected = selected,
                        role = Role.Tab,
                        onClick = { onItemSelection(item) },
                    )
                    .padding(vertical = 6.dp, horizontal = 4.dp),
                contentAlignment = Alignment.Center,
            ) {
                itemContent(item)
            }
        }
    }
}

/**
 * The same control; the highlight follows [defaultSelectedItem] as the caller updates it.
 */
@Composable
fun <T> SegmentedControl(
    items: List<T>,
    defaultSelectedItem: T,
    onItemSelection: (T) -> Unit,
    itemContent: @Composable (T) -> Unit,
) {
    SegmentedControl(
        items = items,
        selectedItem = defaultSelectedItem,
        onItemSelection = onItemSelection,
        itemContent = itemContent,
    )
}

/**
 * The same control, for callers that name the items labels.
 */
@Composable
fun <T> SegmentedControl(
    labels: List<T>,
    selectedLabel: T,
    modifier: Modifier = Modifier,
    onLabelSelected: (T) -> Unit,
    labelContent: @Composable (T) -> Unit,
) {
    SegmentedControl(
        items = labels,
        selectedItem = selectedLabel,
        onItemSelection = onLabelSelected,
        modifier = modifier,
        itemContent = labelContent,
    )
}
