/*
 * Declares the Room operations on LockInfo rows. Room generates an insert that replaces on
 * conflict, a delete that matches on the entity's primary key, and a LiveData query for the rows
 * of one system id.
 */
package app.lock.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.gardador.servicetool.common_android.db.entity.LockInfo;

import java.util.List;

@Dao
public interface LockInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(LockInfo lock);

    @Delete
    void delete(LockInfo lock);

    @Query("SELECT * FROM LockInfo WHERE systemId = :systemId")
    LiveData<List<LockInfo>> getLockInfos(String systemId);
}
