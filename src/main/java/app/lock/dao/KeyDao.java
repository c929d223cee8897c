/*
 * Room DAO over LockConfigPendingApplied, always scoped to one system. Rows are inserted or
 * replaced. Status changes for one access point or moves in bulk from one status to another. Rows
 * of one status can be deleted, and pending ones are observed as LiveData that re-emits when the
 * table changes.
 */
package app.lock.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.gardador.servicetool.common_android.db.entity.LockConfigAndStatus;
import com.gardador.servicetool.common_android.db.entity.LockConfigPendingApplied;

import java.util.List;
import java.util.UUID;

/**
 * Configs applied to locks and not yet confirmed by the server (table LockConfigPendingApplied).
 */
@Dao
public interface KeyDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(LockConfigPendingApplied pendingApplied);

    /**
     * Changes every row of that system and access point; nothing happens when none matches.
     */
    @Query("UPDATE LockConfigPendingApplied SET status=:status WHERE systemId=:systemId AND accessPointId=:accessPointId")
    void updateStatus(UUID systemId, int accessPointId, LockConfigAndStatus.Status status);

    /**
     * Returns how many rows were removed, zero when none matched.
     */
    @Query("DELETE FROM LockConfigPendingApplied WHERE systemId=:systemId AND status = :status")
    int deleteWithStatus(UUID systemId, LockConfigAndStatus.Status status);

    @Query("UPDATE LockConfigPendingApplied SET status=:newStatus WHERE systemId=:systemId AND status=:oldStatus")
    void replaceStatus(UUID systemId, LockConfigAndStatus.Status oldStatus, LockConfigAndStatus.Status newStatus);

    /**
     * Compares the stored status numbers 3 and 7 directly rather than through Status parameters.
     */
    @Query("SELECT * FROM LockConfigPendingApplied WHERE systemId = :systemId AND (status = 3 OR status = 7)")
    LiveData<List<LockConfigPendingApplied>> loadPendingApplied(UUID systemId);
}
