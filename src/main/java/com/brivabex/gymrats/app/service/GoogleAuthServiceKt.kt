/*
 * Log tag shared by the Google sign-in service's log calls.
 */
@file:JvmName("GoogleAuthServiceKt")

package com.brivabex.gymrats.app.service

const val TAG = "[GoogleAuth]"
