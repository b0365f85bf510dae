/*
 * Builds a text invite from the challenge name and a join link carrying its code, then opens the
 * system share chooser so the user can pick an app to send it through.
 */
package com.brivabex.gymrats.app.domain.challenge.common

import android.content.Context
import android.content.Intent

import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Challenge

class InviteToChallenge {

    companion object {

        fun perform(challenge: Challenge, context: Context) {

            // send invite to challenge
            val url = "https://share.invites.example/join?code=${challenge.code}"
            val content = "${context.getString(R.string.joinMe)} \"${challenge.name}\" $url"

            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, content)
                type = "text/plain"
            }

            // A null title leaves the chooser with the platform's default heading.
            val shareIntent = Intent.createChooser(sendIntent, null)
            context.startActivity(shareIntent)
        }
    }
}
