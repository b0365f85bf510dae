/*
 * Upgrades schema 8 to 9 by adding two integer flag columns to challenge.
 */
package com.brivabex.gymrats.app.room.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Version9Migrations: Migration(8, 9) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // NOT NULL needs the default so existing challenge rows get 0.
        db.execSQL("ALTER TABLE challenge ADD COLUMN posesEnabled INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE challenge ADD COLUMN adminReviewEnabled INTEGER NOT NULL DEFAULT 0")
    }
}
