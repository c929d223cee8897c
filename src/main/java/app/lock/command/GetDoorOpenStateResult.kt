/*
 * Turns three door state codes into localized labels. Emergency access and privacy read as active
 * only when isOne holds, and stand open chooses among four labels.
 */
package app.lock.command

import android.content.Context
import app.util.isOne
import com.assaabloy.hospitality.vostio.R

data class GetDoorOpenStateResult(
  private val emergencyAccessState: Int,
  private val standOpenState: Int,
  private val privacyState: Int,
) {
  fun getEmergencyAccessLabel(context: Context): String {
    val resId = if (emergencyAccessState.isOne()) R.string.lock_param_active else R.string.lock_param_not_active
    return context.getString(resId)
  }

  fun getPrivacyLabel(context: Context): String {
    val resId = if (privacyState.isOne()) R.string.lock_param_active else R.string.lock_param_not_active
    return context.getString(resId)
  }

  fun getStandOpenLabel(context: Context): String {
    // 1 means open by card, 2 open by schedule and 3 both. A value of 0, or any other value such
    // as 7, shows as not active.
    val resId = when (standOpenState) {
      0 -> R.string.lock_param_not_active
      1 -> R.string.stand_open_state_open_by_card
      2 -> R.string.stand_open_state_open_by_schedule
      3 -> R.string.stand_open_state_open_by_card_and_schedule
      else -> R.string.lock_param_not_active
    }
    return context.getString(resId)
  }
}
