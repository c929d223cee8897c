/*
 * Holds decoded data and renders two values for display. The whole vasupFrame array becomes
 * uppercase hex, so 0x1b 0x02 gives "1B02", and vasupConfig becomes an enabled or disabled label.
 */
package app.lock.command

import android.content.Context
import app.util.isOne
import com.assaabloy.hospitality.vostio.R
import org.bouncycastle.util.encoders.Hex
import java.util.Locale

data class GetEcp2DataResult(
  private val vasupConfig: Int,
  private val vasupFrameLength: Int,
  private val vasupFrame: ByteArray,
  private val forceMediaBind: Int,
) {
  fun getVasupFrameHex(): String {
    return Hex.toHexString(vasupFrame).uppercase(Locale.ROOT)
  }

  fun getVasupConfigLabel(context: Context): String {
    val resId = if (vasupConfig.isOne()) R.string.lock_param_enabled else R.string.lock_param_disabled
    return context.getString(resId)
  }
}
