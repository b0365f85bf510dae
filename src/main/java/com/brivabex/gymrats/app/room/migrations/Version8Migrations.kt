/*
 * Upgrades the database from schema 7 to 8 by adding a nullable role column to challenge.
 */
package com.brivabex.gymrats.app.room.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Version8Migrations: Migration(7, 8) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE challenge ADD COLUMN role VARCHAR")
    }
}
