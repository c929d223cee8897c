/*
 * Declares data access for LockLogReadout rows. Insert replaces rows on conflict and returns their
 * row ids, and delete removes the given entries and returns a count. Rows can also be observed by
 * system id, or deleted by system id and access point.
 */
package app.lock.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.gardador.servicetool.common_android.db.entity.LockLogReadout;

import java.util.List;

@Dao
public interface LockLogReadoutDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insert(LockLogReadout... lockEntries);

    @Delete
    int delete(LockLogReadout... lockEntries);

    @Query("SELECT * FROM LockLogReadout WHERE systemId = :systemId")
    LiveData<List<LockLogReadout>> observeBySystemId(String systemId);

    @Query("DELETE FROM LockLogReadout WHERE systemId =:systemId AND accessPointId = :accessPointId")
    int deleteBySystemAndAccessPoint(String systemId, int accessPointId);
}
