/*
 * Sets the lock link's RTS line; when enabling at 115200 baud it first switches to high speed,
 * then calls catchEnq.
 */
package com.assaabloy.hospitality.vostio.lock.operation

suspend fun LockOperation.setRts(enable: Boolean, baudRate115200: Boolean): Boolean {
    if (enable && baudRate115200) {
        lockProtocol.setBaudRate(115200)
        lockProtocol.setHighSpeed(true)
    }
    lockProtocol.setRts(enable)
    if (enable && baudRate115200) {
        catchEnq()
    }
    return true
}
