/*
 * Formats hardware module codes as two-digit uppercase hex. For example, type 0x1A with subtype
 * 0x03 gives "0x1A/0x03". A negative byte such as -1 prints as "0xFF", because the formatter
 * treats a Byte argument as unsigned.
 */
package app.access

/**
 * Labels for a lock's hardware module codes (module type and subtype bytes). The tree holds no table of module
 * names, so each code is shown as its hexadecimal value.
 */
object HwLabels {
    @JvmStatic
    fun lcuName(cmType: Byte): String = getLabel(cmType)

    @JvmStatic
    fun label(cmType: Byte, cmSubType: Byte): String = getLabel(cmType) + "/" + getSubLabel(cmType, cmSubType)

    @JvmStatic
    fun getLabel(cmType: Byte): String = String.format("0x%02X", cmType)

    @JvmStatic
    fun getSubLabel(cmType: Byte, cmSubType: Byte): String = String.format("0x%02X", cmSubType)
}
