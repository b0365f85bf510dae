/*
 * Room DAO for the challenge table. Its calls block, so they run off the main thread unless the
 * database allows main-thread queries.
 */
package com.brivabex.gymrats.app.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brivabex.gymrats.app.room.entity.ChallengeEntity

/**
 * The cached challenges (ChallengeStore keeps them as a copy of the last server list).
 */
@Dao
interface ChallengeDao {
    @Query("SELECT * FROM challenge")
    fun getAll(): List<ChallengeEntity>

    /**
     * A row with the same primary key is replaced rather than failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(challenge: ChallengeEntity)

    @Delete
    fun delete(challenge: ChallengeEntity)
}
