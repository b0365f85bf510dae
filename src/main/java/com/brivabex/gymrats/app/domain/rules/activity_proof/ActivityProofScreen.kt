/*
 * Shows the activity proof rules screen: a titled base screen with an empty body, whose back
 * action pops the navigator held by the view model.
 */
package com.brivabex.gymrats.app.domain.rules.activity_proof

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.domain.common.BaseScreen

@Composable
fun ActivityProofScreen(
    viewModel: ActivityProofViewModel = hiltViewModel()
) {
    BaseScreen(
        title = stringResource(R.string.activityProof),
        onBack = viewModel.navigator::pop
    ){
    }
}
