/*
 * Looks up the cancel list that matches a lock, or a door config, by system id and access point
 * id.
 */
package app.cancellist

import com.gardador.servicetool.common_android.db.entity.CancelList
import com.gardador.servicetool.common_android.db.entity.LockConfig
import com.gardador.servicetool.common_android.db.entity.LockInfo

/**
 * Picks, from the cancel lists loaded for the user, the one meant for a lock or a door config: the
 * list of the same system and access point.
 */
class CancelListUtil {

    /**
     * A null list and a list without a match both give null. When several lists match, the first
     * in list order wins.
     */
    fun getCancelListFor(cancelLists: List<CancelList>?, lockInfo: LockInfo): CancelList? =
        cancelLists?.firstOrNull {
            it.systemId == lockInfo.systemId && it.accessPointId == lockInfo.lockParameters.accessPointId
        }

    /**
     * Same rule as getCancelListFor, but the access point id is read directly from the config
     * instead of from lock parameters.
     */
    fun getCancelListForConfig(cancelLists: List<CancelList>?, lockConfig: LockConfig): CancelList? =
        cancelLists?.firstOrNull {
            it.systemId == lockConfig.systemId && it.accessPointId == lockConfig.accessPointId
        }
}
