/*
 * Renders one tappable entry of a conversion list as a full-width card with rounded corners and a
 * bottom gap that spaces it from the next entry. The style argument picks the layout: ROW puts
 * left-aligned text beside a chevron icon, while any other Style value shows the text alone,
 * centered.
 */
package com.brivabex.gymrats.app.domain.conversion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.brivabex.gymrats.app.R

@Composable
fun ConversionItem(
    text: String,
    onClick: () -> Unit,
    style: Style = Style.ROW,
) {

    Card(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 15.dp),
        shape = RoundedCornerShape(10.dp),
    ) {
        when (style) {
            Style.ROW -> {
                Row(
                    modifier = Modifier
                        .padding(vertical = 12.dp)
                        .padding(start = 20.dp, end = 10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Weight 1f gives the text all the width the icon leaves, so long labels wrap
                    // instead of pushing the chevron off the card.
                    Text(
                        modifier = Modifier
                            .weight(1f),
                        text = text,
                    )

                    // A null content description marks the chevron as decorative, so screen
                    // readers do not announce it.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_chevron_right),
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.secondary
                    )
                }
            }
            else -> {
                // fillMaxWidth is needed here because there is no Row and no weight, so centered
                // alignment only spans the card when the text fills its width.
                Text(
                    modifier = Modifier
                        .padding(vertical = 12.dp)
                        .padding(start = 20.dp, end = 10.dp)
                        .fillMaxWidth(),
                    text = text,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
