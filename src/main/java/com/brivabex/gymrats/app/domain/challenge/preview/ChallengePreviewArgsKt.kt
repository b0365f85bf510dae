/*
 * SavedStateHandle key matching the literal name ChallengePreviewArgs reads.
 */
package com.brivabex.gymrats.app.domain.challenge.preview

const val codeArg = "code"
