/*
 * Builds konfetti Party lists that a caller plays as one confetti effect, with every Party in a
 * list running alongside the others. Each function builds a fresh list on every call. All presets
 * share one four-colour palette and a damping of 0.9. They differ in where particles start, the
 * direction and spread they fly in, and how long the emitter runs.
 */
package com.brivabex.gymrats.app.domain.pro.group_limit

import java.util.concurrent.TimeUnit
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.Rotation
import nl.dionsegijn.konfetti.core.emitter.Emitter
import nl.dionsegijn.konfetti.core.models.Shape
import nl.dionsegijn.konfetti.core.models.Size

object PartyPresets {
    /**
     * Four bursts fire upward (angle 270) from the bottom centre, each emitting for 100 ms. Two
     * are narrow, fast jets of 10 particles and two are wider, slower sprays of 30 and 40, so 90
     * particles in all, each living up to 3 s. The optional drawable joins the square and circle
     * shapes, and mapNotNull drops it when it is null, leaving those two.
     */
    fun festive(shape: Shape.DrawableShape? = null) = listOf(
        Party(
            angle = 270,
            spread = 45,
            speed = 30f,
            maxSpeed = 50f,
            damping = 0.9f,
            size = listOf(Size.SMALL, Size.LARGE, Size.LARGE),
            timeToLive = 3000L,
            shapes = listOf(Shape.Square, Shape.Circle, shape).mapNotNull { it },
            rotation = Rotation(),
            colors = listOf(0xFCE18A, 0xFF726D, 0xF4306D, 0xB48DEF),
            emitter = Emitter(duration = 100, TimeUnit.MILLISECONDS).max(30),
            position = Position.Relative(0.5, 1.0),
        ),
        Party(
            angle = 270,
            spread = 10,
            speed = 55f,
            maxSpeed = 65f,
            damping = 0.9f,
            size = listOf(Size.SMALL, Size.LARGE, Size.LARGE),
            timeToLive = 3000L,
            shapes = listOf(Shape.Square, Shape.Circle, shape).mapNotNull { it },
            rotation = Rotation(),
            colors = listOf(0xFCE18A, 0xFF726D, 0xF4306D, 0xB48DEF),
            emitter = Emitter(duration = 100, TimeUnit.MILLISECONDS).max(10),
            position = Position.Relative(0.5, 1.0),
        ),
        Party(
            angle = 270,
            spread = 120,
            speed = 50f,
            maxSpeed = 60f,
            damping = 0.9f,
            size = listOf(Size.SMALL, Size.LARGE, Size.LARGE),
            timeToLive = 3000L,
            shapes = listOf(Shape.Square, Shape.Circle, shape).mapNotNull { it },
            rotation = Rotation(),
            colors = listOf(0xFCE18A, 0xFF726D, 0xF4306D, 0xB48DEF),
            emitter = Emitter(duration = 100, TimeUnit.MILLISECONDS).max(40),
            position = Position.Relative(0.5, 1.0),
        ),
        Party(
            angle = 270,
            spread = 10,
            speed = 65f,
            maxSpeed = 80f,
            damping = 0.9f,
            size = listOf(Size.SMALL, Size.LARGE, Size.LARGE),
            timeToLive = 3000L,
            shapes = listOf(Shape.Square, Shape.Circle, shape).mapNotNull { it },
            rotation = Rotation(),
            colors = listOf(0xFCE18A, 0xFF726D, 0xF4306D, 0xB48DEF),
            emitter = Emitter(duration = 100, TimeUnit.MILLISECONDS).max(10),
            position = Position.Relative(0.5, 1.0),
        ),
    )

    /**
     * One burst of 100 particles over 100 ms, thrown in every direction (spread 360) from the
     * horizontal centre, 30% of the way down; with speed 0 and maxSpeed 30, particle speeds range
     * from still up to 30.
     */
    fun explode() = listOf(
        Party(
            speed = 0f,
            maxSpeed = 30f,
            damping = 0.9f,
            spread = 360,
            colors = listOf(0xFCE18A, 0xFF726D, 0xF4306D, 0xB48DEF),
            emitter = Emitter(duration = 100, TimeUnit.MILLISECONDS).max(100),
            position = Position.Relative(0.5, 0.3)
        )
    )

    fun parade(): List<Party> {
        // Streams 30 particles per second for 5 s from the middle of the left edge, aimed up-right
        // at -45 degrees.
        val party = Party(
            speed = 10f,
            maxSpeed = 30f,
            damping = 0.9f,
            angle = -45,
            spread = 30,
            colors = listOf(0xFCE18A, 0xFF726D, 0xF4306D, 0xB48DEF),
            emitter = Emitter(duration = 5, TimeUnit.SECONDS).perSecond(30),
            position = Position.Relative(0.0, 0.5),
        )

        // The copy mirrors the stream from the right edge: its angle is -45 - 90 = -135, pointing
        // up-left.
        return listOf(
            party,
            party.copy(
                angle = party.angle - 90,
                position = Position.Relative(1.0, 0.5),
            )
        )
    }

    fun rain(): List<Party> {
        // Particles spawn at random points along the top edge, between Relative(0.0, 0.0) and
        // (1.0, 0.0), at 100 per second for 5 s. Angle 90 points down, but spread 360 lets them
        // leave in any direction at speeds up to 15.
        return listOf(
            Party(
                speed = 0f,
                maxSpeed = 15f,
                damping = 0.9f,
                angle = 90,
                spread = 360,
                colors = listOf(0xFCE18A, 0xFF726D, 0xF4306D, 0xB48DEF),
                emitter = Emitter(duration = 5, TimeUnit.SECONDS).perSecond(100),
                position = Position.Relative(0.0, 0.0).between(Position.Relative(1.0, 0.0))
            )
        )
    }
}
