/*
 * Contract for handling a back press and returning a Boolean result.
 */
package app.ui2

interface BackHandler {
    fun onBackPressed(): Boolean
}
