/*
 * Stores and finds User rows. insert adds one and deleteAll empties the table. Two lookups match
 * an exact username and password: one is observed as LiveData and one returns at once.
 */
package app.lock.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.gardador.servicetool.common_android.db.entity.User;

@Dao
public interface UserDao {

    @Insert
    void insert(User user);

    @Query("DELETE FROM User")
    void deleteAll();

    @Query("SELECT * FROM User WHERE username = :username AND password = :password")
    LiveData<User> observeByCredentials(String username, String password);

    @Query("SELECT * FROM User WHERE username = :username AND password = :password")
    User findByCredentials(String username, String password);
}
