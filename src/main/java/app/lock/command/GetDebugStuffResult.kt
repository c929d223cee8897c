/*
 * Carries debug counters decoded from the lock and exposes them through getters. lastError stays
 * as raw bytes and is rendered as uppercase hex, so bytes 0x0a 0xff give "0AFF".
 */
package app.lock.command

import org.bouncycastle.util.encoders.Hex
import java.util.Locale

data class GetDebugStuffResult(
  private val doorOpenings: Int,
  private val lastError: ByteArray,
  private val allocFailures: Int,
  private val watchdogResets: Int,
  private val selfPingCounter: Int,
) {
  fun getAllocFailures(): Int {
    return allocFailures
  }

  fun getDoorOpenings(): Int {
    return doorOpenings
  }

  fun getLastErrorHex(): String {
    return Hex.toHexString(lastError).uppercase(Locale.ROOT)
  }

  fun getSelfPingCounter(): Int {
    return selfPingCounter
  }

  fun getWatchdogResets(): Int {
    return watchdogResets
  }
}
