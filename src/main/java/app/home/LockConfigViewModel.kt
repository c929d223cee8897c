/*
 * Everything here derives from allConfigs, which follows the current user. Each user change
 * switches to that user's configs, and every list and the card summary is recomputed whenever that
 * one source emits. The apply screen's single config is looked up separately, keyed by
 * accessPointId.
 */
package app.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.core.LockConfigRepository
import app.search.SearchViewItem
import app.util.NullLiveData
import com.assaabloy.hospitality.vostio.login.UserRepository
import com.gardador.servicetool.common_android.db.entity.LockConfigAndStatus
import com.gardador.servicetool.common_android.db.entity.LockConfigAndStatus.Status

/**
 * The signed-in user's door configurations as the home, group, search and apply screens show them,
 * read from the database that the main view model's sync fills.
 */
class LockConfigViewModel(
    private val lockConfigRepository: LockConfigRepository,
    private val userRepository: UserRepository
) : ViewModel() {

    /**
     * showCardUpdate is true once any config is dirty. numberOfUpdates counts dirty configs, while
     * numberOfNew counts NEW configs among all of them, dirty or not.
     */
    class ConfigMetaData(
        val showCardUpdate: Boolean,
        val cardUpdateTitle: String,
        val numberOfUpdates: Int,
        val numberOfNew: Int
    )

    /**
     * A null user switches to a NullLiveData, so nothing downstream keeps reading the previous
     * user's configs.
     */
    val allConfigs: LiveData<List<LockConfigAndStatus>> = userRepository.userLiveData.switchMap { user ->
        if (user == null) NullLiveData.create() else lockConfigRepository.loadGarlaTec(user.systemId)
    }

    /**
     * Configs in groups Lobby, Wing, Lobby give two DoorGroup entries: Lobby with two doors and
     * Wing with one, both lists sorted.
     */
    val groupedConfigs: LiveData<List<DoorGroup>> = allConfigs.map { configs: List<LockConfigAndStatus>? ->
        configs.orEmpty().groupBy { it.lockConfig.groupName }.map { (name, doors) -> DoorGroup(name, doors.sorted()) }.sorted()
    }

    val dirtyConfigs: LiveData<List<LockConfigAndStatus>> = allConfigs.map { configs: List<LockConfigAndStatus>? ->
        configs.orEmpty().filter { it.isDirty }.sorted()
    }

    val newOrUploadedConfigs: LiveData<List<LockConfigAndStatus>> = allConfigs.map { configs: List<LockConfigAndStatus>? ->
        configs.orEmpty().filter { it.status == Status.NEW || it.status == Status.UPLOADED }.sorted()
    }

    val cardMetaData: LiveData<ConfigMetaData> = allConfigs.map { configs: List<LockConfigAndStatus>? ->
        val dirty = configs.orEmpty().filter { it.isDirty }
        // Each dirty group is named once: dirty doors in Wing, Lobby and Wing give two names,
        // ordered by NumericCollator and joined by a comma and a space.
        ConfigMetaData(
            dirty.isNotEmpty(),
            dirty.map { it.lockConfig.groupName }.distinct().sortedWith(NumericCollator.collator).joinToString(", "),
            dirty.size,
            configs.orEmpty().count { it.status == Status.NEW }
        )
    }

    /** The door groups and doors the search screen filters. */
    val searchBase: LiveData<List<SearchViewItem>> = groupedConfigs.map { groups ->
        groups.map { SearchViewItem.createDoorGroup(it) } +
            groups.flatMap { it.configs }.map { SearchViewItem.createDoor(it) }
    }

    val searchText = MutableLiveData<String>()

    fun setSearchText(text: String) {
        searchText.value = text
    }

    /** The door the apply screen shows, chosen by its access point id. */
    val accessPointId = MutableLiveData<Int>()

    /**
     * The user is read once, when the id changes, so a later user change alone does not re-run
     * this lookup.
     */
    val lockConfigAndStatus: LiveData<LockConfigAndStatus> = accessPointId.switchMap { id ->
        val user = userRepository.userLiveData.value
        if (id == null || user == null) NullLiveData.create()
        else lockConfigRepository.getLockConfigStatus(user.systemId, id)
    }
}
