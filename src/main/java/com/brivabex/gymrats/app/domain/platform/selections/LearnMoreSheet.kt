package com.brivabex.gymrats.app.domain.platform.selections

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.brivabex.gymrats.app.api.model.PlatformCategory
import com.brivabex.gymrats.app.ui.component.CircleShimmerImage
import com.brivabex.gymrats.app.ui.component.HeadlineText

/**
 * Lists the common activities the category stands for. Shows nothing once the category is cleared.
 */
@Composable
fun LearnMoreSheet(category: MutableState<PlatformCategory?>) {
    val platformCategory = category.value ?: return
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        HeadlineText(platformCategory.name)
        platformCategory.activities.orEmpty().forEach { activity ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (activity.icon_url != null) {
                    CircleShimmerImage(imageUrl = activity.icon_url, size = 24.dp)
                    Spacer(modifier = Modifier.width(15.dp))
                }
                Text(activity.name)
            }
        }
    }
}
