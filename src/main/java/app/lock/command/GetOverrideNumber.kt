package app.lock.command

/**
 * Holds three override values; only overrideNumber has a getter.
 */
data class GetOverrideNumber(
  private val overrideNumber: Int,
  private val overrideInvalid: Int,
  private val overrideUnknown: Int,
) {
  fun getOverrideNumber(): Int {
    return overrideNumber
  }
}
