/*
 * Holds the decoded access point configuration for display. Durations are returned as raw Ints,
 * while door type and escape return mode become localized strings through Android string
 * resources.
 */
package app.lock.command

import android.content.Context
import app.util.isOne
import com.assaabloy.hospitality.vostio.R

data class GetAccessPointConfigResult(
  private val doorType: Int,
  private val accessPointId: Int,
  private val accessPointIdFrom: Int,
  private val accessPointIdTo: Int,
  private val unlockDuration: Int,
  private val lockedIndicatorDuration: Int,
  private val unlockedIndicatorDuration: Int,
  private val escapeReturnMode: Int,
  private val escapeReturnDuration: Int,
) {
  fun getDoorTypeLabel(context: Context): String {
    // Door types 0 to 3 each have their own label, so 2 gives the elevator label. Any other value,
    // including a negative one, falls back to the unknown-parameter label.
    val resId = when (doorType) {
      0 -> R.string.door_type_guest
      1 -> R.string.door_type_entrance
      2 -> R.string.door_type_elevator
      3 -> R.string.door_type_disability
      else -> R.string.lock_param_unknown
    }
    return context.getString(resId)
  }

  fun getEscapeReturnDuration(): Int {
    return escapeReturnDuration
  }

  fun getEscapeReturnModeLabel(context: Context): String {
    // The enabled label is shown only when isOne holds for the mode; every other value reads as
    // disabled.
    val resId = if (escapeReturnMode.isOne()) R.string.lock_param_enabled else R.string.lock_param_disabled
    return context.getString(resId)
  }

  fun getLockedIndicatorDuration(): Int {
    return lockedIndicatorDuration
  }

  fun getUnlockDuration(): Int {
    return unlockDuration
  }

  fun getUnlockedIndicatorDuration(): Int {
    return unlockedIndicatorDuration
  }
}
