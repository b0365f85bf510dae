/*
 * Declares the Room database that holds ChallengeEntity rows and hands out its DAO.
 */
package com.brivabex.gymrats.app.room

import androidx.room.Database
import androidx.room.RoomDatabase
import com.brivabex.gymrats.app.room.dao.ChallengeDao
import com.brivabex.gymrats.app.room.entity.ChallengeEntity

/**
 * The app's local database: the challenge cache of ChallengeStore. Version 9 is the one
 * Version9Migrations leads to.
 */
@Database(entities = [ChallengeEntity::class], version = 9)
@androidx.room.TypeConverters(TypeConverters::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun challengeDao(): ChallengeDao
}
