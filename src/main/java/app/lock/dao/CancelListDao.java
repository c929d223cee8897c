/*
 * Declares blocking insert and clear operations on CancelList rows and a LiveData view of the rows
 * for one system id.
 */
package app.lock.dao;

import androidx.lifecycle.LiveData;

import com.gardador.servicetool.common_android.db.entity.CancelList;

import java.util.List;

public interface CancelListDao {

    void insert(CancelList... arr);

    LiveData<List<CancelList>> getCancelLists(String systemId);

    void clear();
}
