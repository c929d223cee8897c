/*
 * Models one row of the search list: a section header, a door group, or a door. compareTo orders
 * rows by ViewType first, so a sorted list places the door-group header, then door groups, then
 * the door header, then doors. Within a type, entries follow their payload's own ordering. equals
 * and hashCode compare all three fields.
 */
package app.search

import android.content.Context
import app.home.DoorGroup
import com.assaabloy.hospitality.vostio.R
import com.gardador.servicetool.common_android.db.entity.LockConfigAndStatus

/**
 * Only the payload matching viewType is expected to be set; headers carry none.
 */
class SearchViewItem(
    val viewType: ViewType,
    val lockConfigAndStatus: LockConfigAndStatus? = null,
    val doorGroup: DoorGroup? = null
) : Comparable<SearchViewItem> {

    /**
     * Declaration order is relied on by compareTo. For example, HEADER_DOOR (ordinal 2) compared
     * with DOOR_GROUP (ordinal 1) gives 1, so the door group sorts first.
     */
    enum class ViewType {
        HEADER_DOOR_GROUP,
        DOOR_GROUP,
        HEADER_DOOR,
        DOOR
    }

    /**
     * Two headers of the same type compare as 0. Entries of the same type defer to their payload,
     * and !! throws if either item lacks one.
     */
    override fun compareTo(other: SearchViewItem): Int {
        var typeResult = viewType.ordinal - other.viewType.ordinal
        if (typeResult == 0) {
            typeResult = when (viewType) {
                ViewType.HEADER_DOOR_GROUP -> {
                    0
                }
                ViewType.HEADER_DOOR -> {
                    0
                }
                ViewType.DOOR_GROUP -> {
                    doorGroup!!.compareTo(other.doorGroup!!)
                }
                ViewType.DOOR -> {
                    lockConfigAndStatus!!.compareTo(other.lockConfigAndStatus!!)
                }
            }
        }
        return typeResult
    }

    /**
     * Headers read their text from string resources; entries show the group name or the door name.
     */
    fun getTitle(context: Context): String {
        return when (viewType) {
            ViewType.HEADER_DOOR_GROUP -> {
                context.getString(R.string.search_title_door_groups)
            }
            ViewType.HEADER_DOOR -> {
                context.getString(R.string.search_title_doors)
            }
            ViewType.DOOR_GROUP -> {
                doorGroup!!.name
            }
            ViewType.DOOR -> {
                lockConfigAndStatus!!.lockConfig.doorName
            }
        }
    }

    companion object SearchViewItemFactory {
        fun createDoorGroup(doorGroup: DoorGroup): SearchViewItem {
            return SearchViewItem(ViewType.DOOR_GROUP, doorGroup = doorGroup)
        }

        fun createHeaderDoorGroup(): SearchViewItem {
            return SearchViewItem(ViewType.HEADER_DOOR_GROUP)
        }

        fun createDoor(lockConfigAndStatus: LockConfigAndStatus): SearchViewItem {
            return SearchViewItem(ViewType.DOOR, lockConfigAndStatus = lockConfigAndStatus)
        }

        fun createHeaderDoor(): SearchViewItem {
            return SearchViewItem(ViewType.HEADER_DOOR)
        }
    }

    /**
     * Equality is structural over viewType and both payloads, matching hashCode so items behave
     * consistently in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is SearchViewItem -> return false
            viewType != other.viewType -> return false
            lockConfigAndStatus != other.lockConfigAndStatus -> return false
            doorGroup != other.doorGroup -> return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = viewType.hashCode()
        // Uses the usual 31 multiplier, and a null payload contributes 0.
        result = 31 * result + (lockConfigAndStatus?.hashCode() ?: 0)
        result = 31 * result + (doorGroup?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SearchViewItem(viewType=$viewType, lockConfigAndStatus=$lockConfigAndStatus, doorGroup=$doorGroup)"
    }


}
