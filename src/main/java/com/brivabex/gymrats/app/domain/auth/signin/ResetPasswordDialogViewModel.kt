/*
 * Holds the form for a reset-password dialog: one "email" field whose transform trims and
 * lowercases input, checked by a Required validator.
 */
package com.brivabex.gymrats.app.domain.auth.signin

import android.content.Context
import androidx.lifecycle.ViewModel
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.library.formbuilder.FormState
import com.brivabex.gymrats.app.library.formbuilder.TextFieldState
import com.brivabex.gymrats.app.library.formbuilder.Validators
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

@HiltViewModel
class ResetPasswordDialogViewModel @Inject constructor(
  @ApplicationContext private val context: Context
) : ViewModel() {

  /**
   * Built once when the view model is created, so this form lives as long as the view model does.
   * The validator's message is read from the application context at that moment.
   */
  val formState = FormState(
    listOf(
      TextFieldState(
        name = "email",
        transform = { it.trim().lowercase() },
        validators = listOf(
          Validators.Required(context.getString(R.string.emailRequired))
        )
      )
    )
  )
}
