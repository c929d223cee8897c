/*
 * Room DAO for LockConfig. Single and bulk inserts replace on key conflict, while updates and
 * deletes return the affected row count. Reads return plain configs once, or configs paired with
 * their status as LiveData that re-emits on table changes.
 */
package app.lock.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.gardador.servicetool.common_android.db.entity.LockConfig;
import com.gardador.servicetool.common_android.db.entity.LockConfigAndStatus;

import java.util.List;
import java.util.UUID;

/**
 * Door configurations of a system, alone or paired with their pending-applied row.
 */
@Dao
public interface LockConfigDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(LockConfig lock);

    /**
     * Returns the new row ids in the order of the input list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<? extends LockConfig> locks);

    @Update
    int update(LockConfig lock);

    /**
     * Rows whose key is not in the table are skipped and not counted.
     */
    @Update
    int updateAll(List<? extends LockConfig> locks);

    @Delete
    int deleteAll(List<? extends LockConfig> locks);

    @Query("SELECT * FROM LockConfig WHERE systemId = :systemId")
    List<LockConfig> getGarlaTec(UUID systemId);

    /**
     * The transaction keeps the config rows and their paired rows from being read across a
     * concurrent write.
     */
    @Transaction
    @Query("SELECT * FROM LockConfig  WHERE systemId = :systemId")
    LiveData<List<LockConfigAndStatus>> loadGarlaTecAndStatus(UUID systemId);

    /**
     * Emits null while no config of that system has this access point id.
     */
    @Transaction
    @Query("SELECT * FROM LockConfig  WHERE systemId = :systemId AND accessPointId = :accessPoint")
    LiveData<LockConfigAndStatus> loadLockConfigAndStatus(UUID systemId, int accessPoint);
}
