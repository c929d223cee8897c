/*
 * Room DAO for AppLog. Inserts replace rows with the same key. Trimming works by ROWID: the newest
 * keepCount rows are skipped and all after them are deleted, LIMIT -1 meaning no limit. With 10
 * rows and keepCount 3, seven are removed.
 */
package app.lock.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.gardador.servicetool.common_android.db.entity.AppLog

/**
 * The app's own log lines, newest last by id.
 */
@Dao
interface AppLogDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg logs: AppLog)

    @Query("SELECT COUNT(id) FROM AppLog")
    suspend fun count(): Int

    /**
     * Keeps the newest [keepCount] rows and deletes the rest.
     */
    @Query("DELETE FROM AppLog WHERE ROWID IN (SELECT ROWID FROM AppLog ORDER BY ROWID DESC LIMIT -1 OFFSET :keepCount)")
    suspend fun deleteOlderThan(keepCount: Int)

    @Query("DELETE FROM AppLog")
    suspend fun deleteAll()

    /**
     * Highest id comes first.
     */
    @Query("SELECT * FROM AppLog ORDER BY id DESC")
    suspend fun getAll(): List<AppLog>
}
