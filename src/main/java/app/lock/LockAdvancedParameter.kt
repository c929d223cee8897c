/*
 * Groups the results of several lock queries into one value. Every field is nullable, so any
 * subset of the results can be present.
 */
package app.lock

import app.lock.command.GetAccessPointConfigResult
import app.lock.command.GetDebugStuffResult
import app.lock.command.GetDoorOpenStateResult
import app.lock.command.GetEcp2DataResult
import app.lock.command.GetOverrideNumber
import app.lock.command.GetPowerDownCardStatusResult

data class LockAdvancedParameter(
        val configuration: GetAccessPointConfigResult?,
        val debugStuff: GetDebugStuffResult?,
        val doorOpenState: GetDoorOpenStateResult?,
        val ecp2DataResult: GetEcp2DataResult?,
        val gdprDays: Int?,
        val powerDownCardStatus: GetPowerDownCardStatusResult?,
        val numOfStoredCancelledCards: Int?,
        val overrideNumber: GetOverrideNumber?
)
