/*
 * Draws a horizontal bar of three equally wide icon buttons: two emoji reactions and a chat icon.
 * They sit 20dp apart inside 20dp of horizontal padding. CommentBar builds the row and hands each
 * icon to CommentBarItem, which renders one rounded, secondary-styled button. Making
 * CommentBarItem a RowScope extension lets each button take an equal share of the row's width.
 */
package com.brivabex.gymrats.app.domain.workout.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.ui.theme.ButtonStyle

@Composable
fun CommentBar() {
    Row(
        modifier = Modifier.padding(
            horizontal = 20.dp
        ),
        horizontalArrangement = Arrangement.spacedBy(20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        CommentBarItem(
            icon = painterResource(R.drawable.ic_emoji_muscle),
            onClick = { }
        )
        CommentBarItem(
            icon = painterResource(R.drawable.ic_emoji_praise),
            onClick = { }
        )
        CommentBarItem(
            icon = painterResource(R.drawable.ic_chat),
            onClick = { }
        )
    }
}

/**
 * Declared as a RowScope extension so that weight(1f) can split the row's free width evenly across
 * the items; it can only be called inside a Row.
 */
@Composable
fun RowScope.CommentBarItem(icon: Painter, onClick: () -> Unit) =
    Button(
        modifier = Modifier
            .weight(1f),
        onClick = onClick,
        shape = RoundedCornerShape(20.dp),
        colors = ButtonStyle.secondaryColors()
    ) {
        // contentDescription is null, so accessibility services get no label for the icon.
        Icon(
            painter = icon,
            contentDescription = null
        )
    }
