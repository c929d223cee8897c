/*
 * Formats power-down card status for display. cardActive becomes an active or not-active label,
 * and the registration number and expiration time are rendered into string templates. Either of
 * those two returns null when its stored value is zero.
 */
package app.lock.command

import android.content.Context
import app.core2.DateTimes
import app.util.EpochTimeConverter
import app.util.TemplateRenderer
import app.util.isOne
import com.assaabloy.hospitality.vostio.R

data class GetPowerDownCardStatusResult(
  private val cardActive: Int,
  private val registrationNumber: Int,
  private val expirationTime: Long,
) {
  fun getCardActive(): Int {
    return cardActive
  }

  fun getExpirationTimeText(context: Context): String? {
    // Zero means no expiration. Any other value is read as epoch seconds, formatted by
    // DateTimes.formatDateTime2 and placed into the template's expTime slot.
    return if (expirationTime == 0L) {
      null
    } else {
      val lockEpochInstant = EpochTimeConverter.fromEpochSeconds(expirationTime)
      val template = context.getString(R.string.lock_param_value_expiration_time)
      TemplateRenderer.render(template, mapOf("expTime" to DateTimes.formatDateTime2(context, lockEpochInstant)))
    }
  }

  fun getRegistrationNumberText(context: Context): String? {
    // A registration number of zero yields null. A value such as 1234 is placed as-is into the
    // template's regNbr slot.
    return if (registrationNumber == 0) {
      null
    } else {
      val template = context.getString(R.string.lock_param_value_registration_number)
      TemplateRenderer.render(template, mapOf<String, Any>("regNbr" to registrationNumber))
    }
  }

  fun getCardActiveLabel(context: Context): String {
    val resId = if (cardActive.isOne()) R.string.lock_param_active else R.string.lock_param_not_active
    return context.getString(resId)
  }
}
