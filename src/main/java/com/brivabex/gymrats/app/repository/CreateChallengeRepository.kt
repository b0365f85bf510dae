package com.brivabex.gymrats.app.repository

import com.brivabex.gymrats.app.library.formbuilder.BaseState
import com.brivabex.gymrats.app.library.formbuilder.FormState

class CreateChallengeRepository {
    /**
     * Null until a caller assigns a form; nothing here resets it.
     */
    var formState: FormState<BaseState<out Any>>? = null
}
