package app.core2

import android.content.Context
import app.access.AccessStatus
import app.util.Quadruple
import app.util.TemplateRenderer
import bytes.ByteUtils
import com.gardador.servicetool.common_android.db.entity.BatteryState

object LockEventMessages {

    /**
     * Lookup in buildMessage scans this list for the first entry whose code matches, so if two
     * entries share a code the earlier one wins and the later one is never returned.
     */
    private val eventTypes = listOf(
        AccessStatus.statusOk80Accessor,
        AccessStatus.statusOk81Accessor,
        AccessStatus.statusOkDefault,
        AccessStatus.statusOkAltAccessor,
        AccessStatus.statusOk257Accessor,
        AccessStatus.statusOk258Accessor,
        AccessStatus.statusOk259Accessor,
        AccessStatus.statusOk260Accessor,
        AccessStatus.statusOk261Accessor,
        AccessStatus.statusOk262Accessor,
        AccessStatus.statusOk263Accessor,
        AccessStatus.statusOk272Accessor,
        AccessStatus.statusOk273Accessor,
        AccessStatus.statusOk274Accessor,
        AccessStatus.statusOk275Accessor,
        AccessStatus.statusOk276Accessor,
        AccessStatus.statusOk277Accessor,
        AccessStatus.statusOk278Accessor,
        AccessStatus.statusOk279Accessor,
        AccessStatus.statusOk280Accessor,
        AccessStatus.statusOk288Accessor,
        AccessStatus.statusOk289Accessor,
        AccessStatus.statusOk290Accessor,
        AccessStatus.statusOk291Accessor,
        AccessStatus.statusOk292Accessor,
        AccessStatus.statusOk293Accessor,
        AccessStatus.statusOk294Accessor,
        AccessStatus.statusOk304Accessor,
        AccessStatus.statusOk305Accessor,
        AccessStatus.statusOk306Accessor,
        AccessStatus.statusOk307Accessor,
        AccessStatus.statusOk308Accessor,
        AccessStatus.statusOk309Accessor,
        AccessStatus.statusOk310Accessor,
        AccessStatus.statusOk320Accessor,
        AccessStatus.statusOk321Accessor,
        AccessStatus.statusOk322Accessor,
        AccessStatus.statusOk323Accessor,
        AccessStatus.statusOk324Accessor,
        AccessStatus.statusOk325Accessor,
        AccessStatus.statusOk326Accessor,
        AccessStatus.statusOk327Accessor,
        AccessStatus.statusOk328Accessor,
        AccessStatus.statusOk329Accessor,
        AccessStatus.statusOk330Accessor,
        AccessStatus.statusOk331Accessor,
        AccessStatus.statusOk332Accessor,
        AccessStatus.statusOk333Accessor,
        AccessStatus.statusOk334Accessor,
        AccessStatus.statusOk335Accessor,
        AccessStatus.statusOk336Accessor,
        AccessStatus.statusOk337Accessor,
        AccessStatus.statusOk338Accessor,
        AccessStatus.statusOk339Accessor,
        AccessStatus.statusOk340Accessor,
        AccessStatus.statusOk341Accessor,
        AccessStatus.statusOk342Accessor,
        AccessStatus.statusOk343Accessor,
        AccessStatus.statusOk344Accessor,
        AccessStatus.statusOk345Accessor,
        AccessStatus.statusOk346Accessor,
        AccessStatus.statusOk347Accessor,
        AccessStatus.statusOk348Accessor,
        AccessStatus.statusOk349Accessor,
        AccessStatus.statusOk350Accessor,
        AccessStatus.statusOk351Accessor,
        AccessStatus.statusOk352Accessor,
        AccessStatus.statusOk353Accessor,
        AccessStatus.statusOk354Accessor,
        AccessStatus.statusOk355Accessor,
        AccessStatus.statusOk356Accessor,
        AccessStatus.statusOk357Accessor,
        AccessStatus.statusOk358Accessor,
        AccessStatus.statusOk359Accessor,
        AccessStatus.statusOk360Accessor,
        AccessStatus.statusOk361Accessor,
        AccessStatus.statusOk362Accessor,
        AccessStatus.statusOk363Accessor,
        AccessStatus.statusOk364Accessor,
        AccessStatus.statusOk368Accessor,
        AccessStatus.statusOk369Accessor,
        AccessStatus.statusOk384Accessor,
        AccessStatus.statusOk385Accessor,
        AccessStatus.statusOk386Accessor,
        AccessStatus.statusOk387Accessor,
        AccessStatus.statusOk388Accessor,
        AccessStatus.statusOk389Accessor,
        AccessStatus.statusOk390Accessor,
        AccessStatus.statusOk391Accessor,
        AccessStatus.statusOk392Accessor,
        AccessStatus.statusOk393Accessor,
        AccessStatus.statusOk394Accessor,
        AccessStatus.statusOk395Accessor,
        AccessStatus.statusOk396Accessor,
        AccessStatus.statusOk397Accessor,
        AccessStatus.statusOk398Accessor,
        AccessStatus.statusOk399Accessor,
        AccessStatus.statusOk400Accessor,
        AccessStatus.statusOk401Accessor,
        AccessStatus.statusOk402Accessor,
        AccessStatus.statusOk403Accessor,
        AccessStatus.statusOk416Accessor,
        AccessStatus.statusOk432Accessor,
        AccessStatus.statusOk433Accessor,
        AccessStatus.statusOk434Accessor,
        AccessStatus.statusOk435Accessor,
        AccessStatus.statusOk436Accessor,
        AccessStatus.statusOk437Accessor,
        AccessStatus.statusOk438Accessor,
        AccessStatus.statusOk439Accessor,
        AccessStatus.statusOk440Accessor,
        AccessStatus.statusOk441Accessor,
        AccessStatus.statusOk448Accessor,
        AccessStatus.statusOk449Accessor,
        AccessStatus.statusOk450Accessor,
        AccessStatus.statusOk451Accessor,
        AccessStatus.statusOk452Accessor,
        AccessStatus.statusOk453Accessor,
        AccessStatus.statusOk454Accessor,
        AccessStatus.statusOk455Accessor,
        AccessStatus.statusOk456Accessor,
        AccessStatus.statusOk457Accessor,
        AccessStatus.statusOk464Accessor,
        AccessStatus.statusOk465Accessor,
        AccessStatus.statusOk480Accessor,
        AccessStatus.statusOk481Accessor,
        AccessStatus.statusOk496Accessor,
        AccessStatus.statusOk497Accessor,
        AccessStatus.statusOk498Accessor,
        AccessStatus.statusOk499Accessor,
        AccessStatus.statusOk500Accessor,
        AccessStatus.statusOk501Accessor,
        AccessStatus.statusOk502Accessor,
        AccessStatus.statusOk503Accessor,
        AccessStatus.statusOk512Accessor,
        AccessStatus.statusOk513Accessor,
        AccessStatus.statusOk514Accessor,
        AccessStatus.statusOk528Accessor,
        AccessStatus.statusOk529Accessor,
        AccessStatus.statusOk530Accessor,
        AccessStatus.statusOk531Accessor,
        AccessStatus.statusOk532Accessor,
        AccessStatus.statusOk533Accessor,
        AccessStatus.statusOk544Accessor,
        AccessStatus.statusOk545Accessor,
        AccessStatus.statusOk546Accessor,
        AccessStatus.statusOk547Accessor,
        AccessStatus.statusOk548Accessor,
        AccessStatus.statusOk550Accessor,
        AccessStatus.statusOk551Accessor,
        AccessStatus.statusOk552Accessor,
        AccessStatus.statusOk553Accessor,
        AccessStatus.statusOk554Accessor,
        AccessStatus.statusOk560Accessor,
        AccessStatus.statusOk561Accessor,
        AccessStatus.statusOk562Accessor,
        AccessStatus.statusOk563Accessor,
        AccessStatus.statusOk592Accessor,
        AccessStatus.statusOk593Accessor,
        AccessStatus.statusOk594Accessor,
        AccessStatus.statusOk595Accessor,
        AccessStatus.statusOk608Accessor,
        AccessStatus.statusOk609Accessor,
        AccessStatus.statusOk610Accessor,
        AccessStatus.statusOk624Accessor,
        AccessStatus.statusOk625Accessor,
        AccessStatus.statusOk640Accessor,
        AccessStatus.statusOk641Accessor,
        AccessStatus.statusOk642Accessor,
        AccessStatus.statusOk643Accessor,
        AccessStatus.statusOk644Accessor,
        AccessStatus.statusOk645Accessor,
        AccessStatus.statusOk646Accessor,
        AccessStatus.statusOk656Accessor,
        AccessStatus.statusOk657Accessor,
        AccessStatus.statusOk658Accessor,
        AccessStatus.statusOk672Accessor,
        AccessStatus.statusOk673Accessor,
        AccessStatus.statusOk688Accessor,
        AccessStatus.statusOk689Accessor,
        AccessStatus.statusOk690Accessor,
        AccessStatus.statusOk691Accessor,
        AccessStatus.statusOk692Accessor,
        AccessStatus.statusOk693Accessor,
        AccessStatus.statusOk694Accessor,
        AccessStatus.statusOk704Accessor,
        AccessStatus.statusOk720Accessor,
        AccessStatus.statusOk721Accessor,
        AccessStatus.statusOk736Accessor,
        AccessStatus.statusOk737Accessor,
        AccessStatus.statusOk738Accessor,
        AccessStatus.statusOk739Accessor,
        AccessStatus.statusOk740Accessor,
        AccessStatus.statusOk741Accessor,
        AccessStatus.statusOk752Accessor,
        AccessStatus.statusOk753Accessor,
        AccessStatus.statusOk754Accessor,
        AccessStatus.statusOk755Accessor,
        AccessStatus.statusOk756Accessor,
        AccessStatus.statusOk757Accessor,
        AccessStatus.statusOk758Accessor,
        AccessStatus.statusOk759Accessor,
        AccessStatus.statusOk760Accessor,
        AccessStatus.statusOk761Accessor,
        AccessStatus.statusOk762Accessor,
        AccessStatus.statusOk763Accessor,
        AccessStatus.statusOk764Accessor,
        AccessStatus.statusOk765Accessor,
        AccessStatus.statusOk766Accessor,
        AccessStatus.statusOk767Accessor,
        AccessStatus.statusOk768Accessor,
        AccessStatus.statusOk769Accessor,
        AccessStatus.statusOk770Accessor,
        AccessStatus.statusOk771Accessor,
        AccessStatus.statusOk772Accessor,
        AccessStatus.statusOk773Accessor,
        AccessStatus.statusOk774Accessor,
        AccessStatus.statusOk775Accessor,
        AccessStatus.statusOk776Accessor,
        AccessStatus.statusOk777Accessor,
        AccessStatus.statusOk778Accessor,
        AccessStatus.statusOk784Accessor,
        AccessStatus.statusOk785Accessor,
        AccessStatus.statusOk786Accessor,
        AccessStatus.statusOk800Accessor,
        AccessStatus.statusOk816Accessor,
        AccessStatus.statusOk817Accessor,
        AccessStatus.statusOk832Accessor,
        AccessStatus.statusOk848Accessor,
        AccessStatus.statusOk849Accessor,
        AccessStatus.statusOk850Accessor,
        AccessStatus.statusOk851Accessor,
        AccessStatus.statusOk864Accessor,
        AccessStatus.statusOk865Accessor,
        AccessStatus.statusOk866Accessor,
        AccessStatus.statusOk867Accessor,
        AccessStatus.statusOk868Accessor,
        AccessStatus.statusOk869Accessor,
        AccessStatus.statusOk880Accessor,
        AccessStatus.statusOk881Accessor,
        AccessStatus.statusOk882Accessor,
        AccessStatus.statusOk883Accessor,
        AccessStatus.statusOk884Accessor,
        AccessStatus.statusOk885Accessor,
        AccessStatus.statusOk886Accessor,
        AccessStatus.statusOk896Accessor,
        AccessStatus.statusOk897Accessor,
        AccessStatus.statusOk898Accessor,
        AccessStatus.statusOk899Accessor,
        AccessStatus.statusOk900Accessor,
        AccessStatus.statusOk901Accessor,
        AccessStatus.statusOk902Accessor,
        AccessStatus.statusOk903Accessor,
        AccessStatus.statusOk912Accessor,
        AccessStatus.statusOk913Accessor,
        AccessStatus.statusOk914Accessor,
        AccessStatus.statusOk915Accessor,
        AccessStatus.statusOk916Accessor,
        AccessStatus.statusOk917Accessor,
        AccessStatus.statusOk929Accessor,
        AccessStatus.statusOk930Accessor,
        AccessStatus.statusOk931Accessor,
        AccessStatus.statusOk932Accessor,
        AccessStatus.statusOk933Accessor,
        AccessStatus.statusOk934Accessor,
        AccessStatus.statusOk945Accessor,
        AccessStatus.statusOk946Accessor,
        AccessStatus.statusOk947Accessor,
        AccessStatus.statusOk948Accessor,
        AccessStatus.statusOk949Accessor,
        AccessStatus.statusOk950Accessor,
        AccessStatus.statusOk951Accessor,
        AccessStatus.statusOk952Accessor,
        AccessStatus.statusOk953Accessor,
        AccessStatus.statusOk954Accessor,
        AccessStatus.statusOk955Accessor,
        AccessStatus.statusOk956Accessor,
        AccessStatus.statusOk957Accessor,
        AccessStatus.statusOk958Accessor,
        AccessStatus.statusOk959Accessor,
        AccessStatus.statusOk960Accessor,
        AccessStatus.statusOk961Accessor,
        AccessStatus.statusOk962Accessor,
        AccessStatus.statusOk963Accessor,
        AccessStatus.statusOk964Accessor,
        AccessStatus.statusOk965Accessor,
        AccessStatus.statusOk966Accessor,
        AccessStatus.statusOk967Accessor,
        AccessStatus.statusOk976Accessor,
        AccessStatus.statusOk977Accessor,
        AccessStatus.statusOk978Accessor,
        AccessStatus.statusOk979Accessor,
        AccessStatus.statusOk992Accessor,
        AccessStatus.statusOk993Accessor,
        AccessStatus.statusOk994Accessor,
        AccessStatus.statusOk1008Accessor,
        AccessStatus.statusOk1009Accessor,
        AccessStatus.statusOk1010Accessor,
        AccessStatus.statusOk1011Accessor,
        AccessStatus.statusOk1012Accessor,
        AccessStatus.statusOk1013Accessor,
        AccessStatus.statusOk1014Accessor,
        AccessStatus.statusOk1015Accessor,
        AccessStatus.statusOk1024Accessor,
        AccessStatus.statusOk1025Accessor,
        AccessStatus.statusOk1026Accessor,
        AccessStatus.statusOk1027Accessor,
        AccessStatus.statusOk1028Accessor,
        AccessStatus.statusOk1029Accessor,
        AccessStatus.statusOk1030Accessor,
        AccessStatus.statusOk1040Accessor,
        AccessStatus.statusOk1041Accessor,
        AccessStatus.statusOk1283Accessor,
        AccessStatus.statusOk32769Accessor,
        AccessStatus.statusOk32770Accessor,
        AccessStatus.statusOk32773Accessor,
        AccessStatus.statusOk32775Accessor,
        AccessStatus.statusOk33024Accessor,
        AccessStatus.statusOk33025Accessor,
        AccessStatus.statusOk33026Accessor,
        AccessStatus.statusOk33280Accessor,
        AccessStatus.statusOk33792Accessor,
        AccessStatus.statusOk33793Accessor,
        AccessStatus.statusOk34050Accessor,
        AccessStatus.statusOk34816Accessor,
        AccessStatus.statusOk36353Accessor,
        AccessStatus.statusOk36354Accessor,
        AccessStatus.statusOk36355Accessor,
        AccessStatus.statusOk61440Accessor
    )

    /**
     * Turns a lock event code and its payload bytes into a display string. Several branches read
     * fixed payload positions, so a payload shorter than that branch needs throws an index error.
     */
    fun buildMessage(context: Context, code: Int, payload: ByteArray): String {


        // Null when no listed type has this code; null then falls through to the generic message
        // in the last branch.
        val accessEvent = eventTypes.firstOrNull { it.code == code }
        // These two types need at least one payload byte. A first byte of zero picks the no-access
        // reason, and any other value picks the general reason.
        if (accessEvent == AccessStatus.statusOkAltAccessor || accessEvent == AccessStatus.statusOk81Accessor) {
            var denyReason = AccessStatus.otherReason
            // Both branches load the same resource; only the reason put into the template depends
            // on the byte.
            val denyMessage = if (payload[0] == 0.toByte()) {
                denyReason = AccessStatus.noAccessToRoomReason
                context.getString(accessEvent.reasonValue!!)
            } else {
                context.getString(accessEvent.reasonValue!!)
            }

            return TemplateRenderer.render(
                denyMessage!!,
                mapOf("reason" to context.getString(denyReason.value))
            )

        } else if (accessEvent == AccessStatus.statusOk307Accessor || accessEvent == AccessStatus.statusOk310Accessor) {
            // Needs four payload bytes. Bytes are signed, so a byte at or above 0x80 prints as a
            // negative part, for example 0xFF shows as -1.
            val (a, b, c, d) = Quadruple(
                payload[0].toInt(),
                payload[1].toInt(),
                payload[2].toInt(),
                payload[3].toInt()
            )
            val rawVersionFormat = context.getString(accessEvent.reasonValue!!)

            return TemplateRenderer.render(
                rawVersionFormat,
                mapOf("version" to "$a.$b.$c.$d")
            )

        } else if (accessEvent == AccessStatus.statusOk992Accessor || accessEvent == AccessStatus.statusOk993Accessor || accessEvent == AccessStatus.statusOk994Accessor || accessEvent == AccessStatus.statusOk778Accessor) {
            // Voltage is a little-endian 16-bit value in the first two payload bytes
            val voltLevel = BatteryState.getVoltLevelRaw(
                ByteUtils.and(payload[1], 255) shl 8 or ByteUtils.and(
                    payload[0],
                    255
                )
            )
            // Each special branch uses resId with !!, so a listed type that matches one of these
            // branches must have a resource or this throws.
            val rawVoltLevelFormat =
                context.getString(accessEvent.reasonValue!!)
            return TemplateRenderer.render(
                rawVoltLevelFormat,
                mapOf("level" to voltLevel)
            )
        } else if (accessEvent != null
            && accessEvent.reasonValue != null
        ) {

            // This branch is reached only when resId is non-null, so the !! here cannot fail.
            val format = context.getString(accessEvent.reasonValue!!)

            var renderedMessage: String
            // Picks the template keys from the kind of reason attached to the event type.
            when (val reason = accessEvent.reason) {
                is AccessStatus.ScopedReason -> {
                    // First renders the format with the reason text filled in.
                    renderedMessage = TemplateRenderer.render(
                        format,
                        mapOf("reason" to context.getString(reason.reason.value),)
                    )
                    // If the reason also has a numeric value, the message is rendered again from
                    // the same resource with only numericType filled, so the text with the reason
                    // filled in is thrown away.
                    if (reason.value != null) {
                        renderedMessage = TemplateRenderer.render(
                            context.getString(accessEvent.reasonValue!!),
                            mapOf("numericType" to reason.value!!)
                        )
                    }
                }

                is AccessStatus.VersionReason -> {
                    // Version reasons fill the level key with the stored version, not with a value
                    // from the payload.
                    renderedMessage = TemplateRenderer.render(
                        format,
                        mapOf("level" to reason.version)
                    )
                }

                else -> {
                    // With no reason, the event's own code fills numericType.
                    renderedMessage = TemplateRenderer.render(
                        format,
                        mapOf("numericType" to code)
                    )
                }
            }

            return renderedMessage

        } else {
            // Unknown codes, and known types with no resource, fall back to a generic message that
            // shows the raw code.
            val format = context.getString(AccessStatus.defaultVersion)
             return TemplateRenderer.render(format, mapOf("numericType" to code))
        }

    }
}
