package app.lock.command

import app.frame.CommandFrame
import app.parse.ApiRequest

/**
 * Sends three group/parameter pairs that put the lock into its bootloader.
 */
class StartBootloaderCommand : ApiRequest<Unit>() {

    override fun createRequest(): CommandFrame {
        return CommandFrame().apply {
            add(0x82.toByte())
            add(0x0)
            add(0xF0.toByte())
            add(0x0)
            add(0xF0.toByte())
            add(0x0)
            add(0x7f)
        }
    }

    /**
     * No reply data is read, since the lock changes mode after this command.
     */
    override fun parseResponse(response: CommandFrame) {
    }

    override val method: Byte
        get() = 2

    override fun toString(): String = "CommandStartBootloader"
}
