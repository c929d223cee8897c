/*
 * Turns a lock event code and its raw payload bytes into display text. buildMessage looks the code
 * up in a fixed list of LockEventType entries and then takes one of five paths. Two access entries
 * pick a reason from the first payload byte. Two version entries print the first four bytes as a
 * dotted version, and four battery entries decode a two-byte voltage. Any other listed entry with
 * a reasonValue is formatted from its typed reason, and everything else gets a generic message.
 * Every path loads a string resource through the given Context and passes it, with a map of named
 * values, to TemplateRenderer.render.
 */
package app.core2

import android.content.Context
import app.access.AccessStatus
import app.access.LockEventType
import app.util.Quadruple
import app.util.TemplateRenderer
import bytes.ByteUtils
import com.gardador.servicetool.common_android.db.entity.BatteryState

object LockEventMessages {

    /**
     * buildMessage searches this list from the front by code. A LockEventType left out of it is
     * never matched, so its code falls through to the generic EVENT_OTHER message. If two entries
     * share a code, the earlier one wins. Apart from that, the order of the list does not change
     * any result.
     */
    private val eventTypes = listOf(
        LockEventType.eventType000,
        LockEventType.reasonEvent001,
        LockEventType.statusOkDefault,
        LockEventType.statusOkAltAccessor,
        LockEventType.eventType004,
        LockEventType.eventType005,
        LockEventType.eventType006,
        LockEventType.eventType007,
        LockEventType.eventType008,
        LockEventType.eventType009,
        LockEventType.eventType010,
        LockEventType.eventType011,
        LockEventType.eventType012,
        LockEventType.eventType013,
        LockEventType.eventType014,
        LockEventType.eventType015,
        LockEventType.eventType016,
        LockEventType.eventType017,
        LockEventType.eventType018,
        LockEventType.eventType019,
        LockEventType.eventType020,
        LockEventType.eventType021,
        LockEventType.eventType022,
        LockEventType.eventType023,
        LockEventType.eventType024,
        LockEventType.eventType025,
        LockEventType.eventType026,
        LockEventType.eventType027,
        LockEventType.eventType028,
        LockEventType.eventType029,
        LockEventType.versionEvent030,
        LockEventType.eventType031,
        LockEventType.eventType032,
        LockEventType.versionEvent033,
        LockEventType.eventType034,
        LockEventType.eventType035,
        LockEventType.eventType036,
        LockEventType.eventType037,
        LockEventType.eventType038,
        LockEventType.eventType039,
        LockEventType.eventType040,
        LockEventType.eventType041,
        LockEventType.eventType042,
        LockEventType.eventType043,
        LockEventType.eventType044,
        LockEventType.eventType045,
        LockEventType.eventType046,
        LockEventType.eventType047,
        LockEventType.eventType048,
        LockEventType.eventType049,
        LockEventType.eventType050,
        LockEventType.eventType051,
        LockEventType.eventType052,
        LockEventType.eventType053,
        LockEventType.eventType054,
        LockEventType.eventType055,
        LockEventType.eventType056,
        LockEventType.eventType057,
        LockEventType.eventType058,
        LockEventType.eventType059,
        LockEventType.eventType060,
        LockEventType.eventType061,
        LockEventType.eventType062,
        LockEventType.eventType063,
        LockEventType.eventType064,
        LockEventType.eventType065,
        LockEventType.eventType066,
        LockEventType.eventType067,
        LockEventType.eventType068,
        LockEventType.eventType069,
        LockEventType.eventType070,
        LockEventType.eventType071,
        LockEventType.eventType072,
        LockEventType.eventType073,
        LockEventType.eventType074,
        LockEventType.eventType075,
        LockEventType.eventType076,
        LockEventType.eventType077,
        LockEventType.eventType078,
        LockEventType.eventType079,
        LockEventType.eventType080,
        LockEventType.eventType081,
        LockEventType.eventType082,
        LockEventType.eventType083,
        LockEventType.eventType084,
        LockEventType.eventType085,
        LockEventType.eventType086,
        LockEventType.eventType087,
        LockEventType.eventType088,
        LockEventType.eventType089,
        LockEventType.eventType090,
        LockEventType.eventType091,
        LockEventType.eventType092,
        LockEventType.eventType093,
        LockEventType.eventType094,
        LockEventType.eventType095,
        LockEventType.eventType096,
        LockEventType.eventType097,
        LockEventType.eventType098,
        LockEventType.eventType099,
        LockEventType.eventType100,
        LockEventType.eventType101,
        LockEventType.eventType102,
        LockEventType.eventType103,
        LockEventType.eventType104,
        LockEventType.eventType105,
        LockEventType.eventType106,
        LockEventType.eventType107,
        LockEventType.eventType108,
        LockEventType.eventType109,
        LockEventType.eventType110,
        LockEventType.eventType111,
        LockEventType.eventType112,
        LockEventType.eventType113,
        LockEventType.eventType114,
        LockEventType.eventType115,
        LockEventType.eventType116,
        LockEventType.eventType117,
        LockEventType.eventType118,
        LockEventType.eventType119,
        LockEventType.eventType120,
        LockEventType.eventType121,
        LockEventType.eventType122,
        LockEventType.eventType123,
        LockEventType.eventType124,
        LockEventType.eventType125,
        LockEventType.eventType126,
        LockEventType.eventType127,
        LockEventType.eventType128,
        LockEventType.eventType129,
        LockEventType.eventType130,
        LockEventType.eventType131,
        LockEventType.eventType132,
        LockEventType.eventType133,
        LockEventType.eventType134,
        LockEventType.eventType135,
        LockEventType.eventType136,
        LockEventType.eventType137,
        LockEventType.eventType138,
        LockEventType.eventType139,
        LockEventType.eventType140,
        LockEventType.eventType141,
        LockEventType.eventType142,
        LockEventType.eventType143,
        LockEventType.eventType144,
        LockEventType.eventType145,
        LockEventType.eventType146,
        LockEventType.eventType147,
        LockEventType.eventType148,
        LockEventType.eventType149,
        LockEventType.eventType150,
        LockEventType.eventType151,
        LockEventType.eventType152,
        LockEventType.eventType153,
        LockEventType.eventType154,
        LockEventType.eventType155,
        LockEventType.eventType156,
        LockEventType.eventType157,
        LockEventType.eventType158,
        LockEventType.eventType159,
        LockEventType.eventType160,
        LockEventType.eventType161,
        LockEventType.eventType162,
        LockEventType.eventType163,
        LockEventType.eventType164,
        LockEventType.eventType165,
        LockEventType.eventType166,
        LockEventType.eventType167,
        LockEventType.eventType168,
        LockEventType.eventType169,
        LockEventType.eventType170,
        LockEventType.eventType171,
        LockEventType.eventType172,
        LockEventType.eventType173,
        LockEventType.eventType174,
        LockEventType.eventType175,
        LockEventType.eventType176,
        LockEventType.eventType177,
        LockEventType.eventType178,
        LockEventType.eventType179,
        LockEventType.eventType180,
        LockEventType.eventType181,
        LockEventType.eventType182,
        LockEventType.eventType183,
        LockEventType.eventType184,
        LockEventType.eventType185,
        LockEventType.eventType186,
        LockEventType.eventType187,
        LockEventType.eventType188,
        LockEventType.eventType189,
        LockEventType.eventType190,
        LockEventType.eventType191,
        LockEventType.eventType192,
        LockEventType.eventType193,
        LockEventType.eventType194,
        LockEventType.eventType195,
        LockEventType.eventType196,
        LockEventType.eventType197,
        LockEventType.eventType198,
        LockEventType.eventType199,
        LockEventType.eventType200,
        LockEventType.eventType201,
        LockEventType.eventType202,
        LockEventType.eventType203,
        LockEventType.eventType204,
        LockEventType.eventType205,
        LockEventType.eventType206,
        LockEventType.eventType207,
        LockEventType.eventType208,
        LockEventType.eventType209,
        LockEventType.eventType210,
        LockEventType.eventType211,
        LockEventType.eventType212,
        LockEventType.eventType213,
        LockEventType.eventType214,
        LockEventType.eventType215,
        LockEventType.eventType216,
        LockEventType.eventType217,
        LockEventType.eventType218,
        LockEventType.eventType219,
        LockEventType.batteryEvent220,
        LockEventType.eventType221,
        LockEventType.eventType222,
        LockEventType.eventType223,
        LockEventType.eventType224,
        LockEventType.eventType225,
        LockEventType.eventType226,
        LockEventType.eventType227,
        LockEventType.eventType228,
        LockEventType.eventType229,
        LockEventType.eventType230,
        LockEventType.eventType231,
        LockEventType.eventType232,
        LockEventType.eventType233,
        LockEventType.eventType234,
        LockEventType.eventType235,
        LockEventType.eventType236,
        LockEventType.eventType237,
        LockEventType.eventType238,
        LockEventType.eventType239,
        LockEventType.eventType240,
        LockEventType.eventType241,
        LockEventType.eventType242,
        LockEventType.eventType243,
        LockEventType.eventType244,
        LockEventType.eventType245,
        LockEventType.eventType246,
        LockEventType.eventType247,
        LockEventType.eventType248,
        LockEventType.eventType249,
        LockEventType.eventType250,
        LockEventType.eventType251,
        LockEventType.eventType252,
        LockEventType.eventType253,
        LockEventType.eventType254,
        LockEventType.eventType255,
        LockEventType.eventType256,
        LockEventType.eventType257,
        LockEventType.eventType258,
        LockEventType.eventType259,
        LockEventType.eventType260,
        LockEventType.eventType261,
        LockEventType.eventType262,
        LockEventType.eventType263,
        LockEventType.eventType264,
        LockEventType.eventType265,
        LockEventType.eventType266,
        LockEventType.eventType267,
        LockEventType.eventType268,
        LockEventType.eventType269,
        LockEventType.eventType270,
        LockEventType.eventType271,
        LockEventType.eventType272,
        LockEventType.eventType273,
        LockEventType.eventType274,
        LockEventType.eventType275,
        LockEventType.eventType276,
        LockEventType.eventType277,
        LockEventType.eventType278,
        LockEventType.eventType279,
        LockEventType.eventType280,
        LockEventType.eventType281,
        LockEventType.eventType282,
        LockEventType.eventType283,
        LockEventType.eventType284,
        LockEventType.eventType285,
        LockEventType.eventType286,
        LockEventType.eventType287,
        LockEventType.eventType288,
        LockEventType.eventType289,
        LockEventType.eventType290,
        LockEventType.eventType291,
        LockEventType.batteryEvent292,
        LockEventType.batteryEvent293,
        LockEventType.batteryEvent294,
        LockEventType.eventType295,
        LockEventType.eventType296,
        LockEventType.eventType297,
        LockEventType.eventType298,
        LockEventType.eventType299,
        LockEventType.eventType300,
        LockEventType.eventType301,
        LockEventType.eventType302,
        LockEventType.eventType303,
        LockEventType.eventType304,
        LockEventType.eventType305,
        LockEventType.eventType306,
        LockEventType.eventType307,
        LockEventType.eventType308,
        LockEventType.eventType309,
        LockEventType.eventType310,
        LockEventType.eventType311,
        LockEventType.eventType312,
        LockEventType.eventType313,
        LockEventType.eventType314,
        LockEventType.eventType315,
        LockEventType.eventType316,
        LockEventType.eventType317,
        LockEventType.eventType318,
        LockEventType.eventType319,
        LockEventType.eventType320,
        LockEventType.eventType321,
        LockEventType.eventType322,
        LockEventType.eventType323,
        LockEventType.eventType324,
        LockEventType.eventType325,
        LockEventType.eventType326,
        LockEventType.eventType327,
        LockEventType.eventType328
    )

    /**
     * The Context is used only to resolve string resources. The first three branches read the
     * payload at fixed indexes: one byte, four bytes and two bytes. A shorter payload makes
     * indexing throw ArrayIndexOutOfBoundsException. The last two branches never read the payload,
     * so an empty array is fine there.
     */
    fun buildMessage(context: Context, code: Int, payload: ByteArray): String {


        // Null when no listed entry carries this code. Null equals none of the entries compared
        // below and fails the non-null test of the fourth branch, so it always ends in the final
        // fallback.
        val accessEvent = eventTypes.firstOrNull { it.code == code }
        // Both entries are read with reasonValue!!, so each must define a non-null reasonValue or
        // this branch throws. Only the first payload byte is looked at.
        if (accessEvent == LockEventType.statusOkAltAccessor || accessEvent == LockEventType.reasonEvent001) {
            // Default reason for any non-zero first byte. A zero byte switches it to
            // noAccessToRoomReason. Both arms load the same reasonValue resource, so only the
            // filled-in reason text differs. For example, payload [0x00] yields the
            // noAccessToRoomReason text and [0x07] the otherReason text.
            var denyReason = LockEventType.otherReason
            val denyMessage = if (payload[0] == 0.toByte()) {
                denyReason = LockEventType.noAccessToRoomReason
                context.getString(accessEvent.reasonValue!!)
            } else {
                context.getString(accessEvent.reasonValue!!)
            }

            // The chosen reason resource is resolved to text before rendering and passed under the
            // key "reason".
            return TemplateRenderer.render(
                denyMessage!!,
                mapOf("reason" to context.getString(denyReason.value))
            )

        } else if (accessEvent == LockEventType.versionEvent030 || accessEvent == LockEventType.versionEvent033) {
            val (a, b, c, d) = Quadruple(
                payload[0].toInt(),
                payload[1].toInt(),
                payload[2].toInt(),
                payload[3].toInt()
            )
            // reasonValue is read with !!, so both version entries must define it.
            val rawVersionFormat = context.getString(accessEvent.reasonValue!!)

            // Only the dotted string is supplied, under the key "version"; no other payload bytes
            // are used.
            return TemplateRenderer.render(
                rawVersionFormat,
                mapOf("version" to "$a.$b.$c.$d")
            )

        } else if (accessEvent == LockEventType.batteryEvent292 || accessEvent == LockEventType.batteryEvent293 || accessEvent == LockEventType.batteryEvent294 || accessEvent == LockEventType.batteryEvent220) {
            // Voltage is a little-endian 16-bit value in the first two payload bytes
            val voltLevel = BatteryState.getVoltLevelRaw(
                ByteUtils.and(payload[1], 255) shl 8 or ByteUtils.and(
                    payload[0],
                    255
                )
            )
            // For payload bytes 0x34 followed by 0x12, the value passed to getVoltLevelRaw is
            // 0x1234, which is 4660. Payload bytes past the second are ignored. All four battery
            // entries must define reasonValue because of the !!.
            val rawVoltLevelFormat =
                context.getString(accessEvent.reasonValue!!)
            // The result of getVoltLevelRaw goes in under the key "level", the same key the
            // VersionReason case below uses.
            return TemplateRenderer.render(
                rawVoltLevelFormat,
                mapOf("level" to voltLevel)
            )
        } else if (accessEvent != null
            && accessEvent.reasonValue != null
        ) {

            // The condition just above has already checked that reasonValue is non-null.
            val format = context.getString(accessEvent.reasonValue!!)

            // Every arm of the when assigns this, so it is always set before the return.
            var renderedMessage: String
            // The values to fill come from the typed reason stored on the entry, not from the
            // payload. This branch never indexes the payload, so any payload length works.
            when (val reason = accessEvent.reason) {
                is AccessStatus.ScopedReason -> {
                    // This first render fills only "reason", and it is the final text whenever the
                    // ScopedReason has no numeric value.
                    renderedMessage = TemplateRenderer.render(
                        format,
                        mapOf("reason" to context.getString(reason.reason.value),)
                    )
                    // If the reason also has a numeric value, the message is rendered again from
                    // the same resource with both the reason and numericType filled.
                    if (reason.value != null) {
                        renderedMessage = TemplateRenderer.render(
                            format,
                            mapOf("reason" to context.getString(reason.reason.value), "numericType" to reason.value!!)
                        )
                    }
                }

                is AccessStatus.VersionReason -> {
                    // The version held by the reason is passed under "level", not under "version"
                    // as in the version-event branch, so these resources must use the "level" key.
                    renderedMessage = TemplateRenderer.render(
                        format,
                        mapOf("level" to reason.version)
                    )
                }

                else -> {
                    // Any other reason type, including a null reason, gets only the raw event code
                    // under "numericType". For example, code 42 is passed as the Int 42.
                    renderedMessage = TemplateRenderer.render(
                        format,
                        mapOf("numericType" to code)
                    )
                }
            }

            // One of the three renders above, with the last assignment winning in the ScopedReason
            // case.
            return renderedMessage

        } else {
            // Reached for a code that no listed entry carries, or for a listed entry whose
            // reasonValue is null. Both get the EVENT_OTHER resource with the raw code under
            // "numericType", so such codes never reach the reasonValue!! reads above.
            val format = context.getString(LockEventType.EVENT_OTHER)
             return TemplateRenderer.render(format, mapOf("numericType" to code))
        }

    }
}
