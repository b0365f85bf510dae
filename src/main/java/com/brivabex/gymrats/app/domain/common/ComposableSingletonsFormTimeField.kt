/*
 * Holds four composable lambdas, each created once through composableLambdaInstance and stored in
 * a JVM static field, so every read returns the same instance. Callers read them through the
 * getters at the end. The first three wrap bodies held in separate INSTANCE singletons; the
 * fourth's body is written inline and emits no UI.
 */
package com.brivabex.gymrats.app.domain.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object `ComposableSingletons$FormTimeFieldKt` {
    @JvmField
    internal var lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1804748376, false, `ComposableSingletons$FormTimeFieldKt$1`.INSTANCE) as Function2<Composer, Int, Unit>

    @JvmField
    internal var lambda_2: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(1754150481, false, `ComposableSingletons$FormTimeFieldKt$2`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    @JvmField
    internal var lambda_3: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(899611023, false, `ComposableSingletons$FormTimeFieldKt$3`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    @JvmField
    internal var lambda_4: Function2<Composer, Int, Unit> =
        composableLambdaInstance(409739965, false) { composer: Composer, i: Int ->
            if ((i and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Trace markers are written only while tracing is on, and they use the same key
                // given to composableLambdaInstance.
                if (isTraceInProgress()) {
                    traceEventStart(
                        409739965, i, -1,
                        "com.brivabex.gymrats.app.domain.common.ComposableSingletons\$FormTimeFieldKt.lambda-4.<anonymous> (FormTimeField.kt:107)"
                    )
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        } as Function2<Composer, Int, Unit>

    /**
     * Because the fields are var, each getter returns whatever value the field holds when it is
     * called.
     */
    fun `getLambda_1$app_release`(): Function2<Composer, Int, Unit> {
        return lambda_1
    }

    fun `getLambda_2$app_release`(): Function3<RowScope, Composer, Int, Unit> {
        return lambda_2
    }

    fun `getLambda_3$app_release`(): Function3<RowScope, Composer, Int, Unit> {
        return lambda_3
    }

    fun `getLambda_4$app_release`(): Function2<Composer, Int, Unit> {
        return lambda_4
    }
}
