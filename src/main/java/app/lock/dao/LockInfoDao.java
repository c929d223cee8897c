package app.lock.dao;

import androidx.lifecycle.LiveData;

import com.gardador.servicetool.common_android.db.entity.LockInfo;

import java.util.List;

/**
 * Lookups by systemId return LiveData that updates as the stored lock info changes.
 */
public interface LockInfoDao {

    void insert(LockInfo arr);

    void delete(LockInfo arr);

    LiveData<List<LockInfo>> getLockInfos(String systemId);


}
