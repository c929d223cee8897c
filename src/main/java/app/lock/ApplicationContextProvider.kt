/*
 * Exposes the Application's context as a () -> Context function, read afresh on each call.
 */
package app.lock

import android.app.Application
import android.content.Context

internal class ApplicationContextProvider(
    private val application: Application
) : () -> Context {

    override fun invoke(): Context {
        return application.applicationContext
    }
}
