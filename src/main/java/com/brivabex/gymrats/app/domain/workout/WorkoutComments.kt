/*
 * Renders a workout's comment list and, below it, the new-comment input. The author of a comment
 * can ask to delete it by swiping it left or long-pressing it, then confirms in a dialog. One
 * remembered commentToDelete state ties these together. A swipe or a long press sets it, a
 * non-null value shows the dialog, and either dialog button clears it. deleteComent is called only
 * after the user confirms.
 */
package com.brivabex.gymrats.app.domain.workout

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp

import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.api.model.Comment
import com.brivabex.gymrats.app.domain.workout.ui.NewComment
import com.brivabex.gymrats.app.domain.workout.ui.WorkoutComment
import com.brivabex.gymrats.app.ui.component.DismissDirection
import com.brivabex.gymrats.app.ui.component.SwipeToDismiss
import com.brivabex.gymrats.app.ui.component.rememberDismissState
import com.brivabex.gymrats.app.ui.theme.ButtonStyle

@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun WorkoutComments(
    comments: List<Comment>,
    currentAccount: Account,
    deleteComent: (Comment) -> Unit,
    gotoProfile: (Account) -> Unit,

    scrollToBottom: () -> Unit,
    newComment: (String) -> Unit,
    submittingComment: Boolean,
    latestComment: Comment?
) {
    // Holds the comment awaiting confirmation; null means no dialog is shown.
    val commentToDelete = remember { mutableStateOf<Comment?>(null) }
    for (comment in comments) {
        // Only comments written by the current account get swipe and long-press deletion; all
        // other rows render plainly.
        val allowDelete = comment.account.id == currentAccount.id
        // Created for every row, even rows that cannot be swiped; a drag counts as dismissed only
        // past 150 dp.
        val dismissState = rememberDismissState(
            positionalThreshold = { 150.dp.toPx() }
        )
        // A completed swipe asks for confirmation and puts the row back in place
        LaunchedEffect(dismissState.isDismissed(DismissDirection.EndToStart)) {
            // The effect restarts whenever the dismissed flag flips; after reset() it restarts
            // with the flag false, and this check skips it.
            if (dismissState.isDismissed(DismissDirection.EndToStart)) {
                commentToDelete.value = comment
                dismissState.reset()
            }
        }
        if (allowDelete) {
            // Only end-to-start swipes are allowed, and the empty background leaves nothing drawn
            // behind the sliding row.
            SwipeToDismiss(
                state = dismissState,
                background = { },
                dismissContent = {
                    Surface {
                        WorkoutCommentsContent(
                            comment,
                            allowDelete,
                            gotoProfile,
                            commentToDelete
                        )
                    }
                },
                directions = setOf(DismissDirection.EndToStart)
            )
        } else {
            WorkoutCommentsContent(
                comment,
                allowDelete,
                gotoProfile,
                commentToDelete
            )
        }
    }

    // The dialog stays composed for as long as a comment is pending.
    if (commentToDelete.value != null) {
        // Both callbacks clear the pending comment so the dialog closes; only onDelete passes it
        // to deleteComent first.
        DeleteCommentDialog(
            onCancel = {
                commentToDelete.value = null
            },
            onDelete = {
                commentToDelete.value?.let { deleteComent(it) }
                commentToDelete.value = null
            }
        )
    }

    // Drawn after the whole list, so the input sits below the comments.
    NewComment(latestComment, currentAccount, scrollToBottom, newComment, submittingComment)
}

@Composable
private fun WorkoutCommentsContent(
    comment: Comment,
    allowDelete: Boolean,
    gotoProfile: (Account) -> Unit,
    commentToDelete: MutableState<Comment?>
) {
    // Long press is enabled only for the author and sets the same pending state a swipe does.
    WorkoutComment(
        comment,
        allowLongPress = allowDelete,
        onProfileClick = gotoProfile,
        onLongPress = { commentToDelete.value = comment }
    )
}

@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun DeleteCommentDialog(
    onCancel: () -> Unit,
    onDelete: () -> Unit
) {
    // Tapping outside the dialog or pressing back is handled as cancel, because onDismissRequest
    // is onCancel.
    AlertDialog(
        onDismissRequest = onCancel,
        confirmButton = { Button(onClick = onDelete) { Text(text = "DELETE") } },
        dismissButton = {
            Button(
                onClick = onCancel,
                colors = ButtonStyle.secondaryColors()
            ) {
                Text(text = "CANCEL")
            }
        },
        title = { Text(text = "Delete comment?") },
        text = { Text(text = "Are you sure you want to delete this comment?") },
    )
}
