/*
 * Groups lock configs under a name, counts doors and dirty ones lazily, and sorts groups by
 * numeric-aware name, so "Floor 2" precedes "Floor 10".
 */
package app.home

import com.gardador.servicetool.common_android.db.entity.LockConfigAndStatus

data class DoorGroup(
    val name: String,
    val configs: List<LockConfigAndStatus>
) : Comparable<DoorGroup> {

    val doorCount by lazy { configs.size }
    val dirtyCount by lazy { configs.filter { it.isDirty }.size }

    override fun compareTo(other: DoorGroup): Int {
        return NumericCollator.collator.compare(name, other.name)
    }
}
