/*
 * Declares an injectable fragment that has no behavior of its own.
 */
package app.ui2

import dagger.android.support.DaggerFragment

class ScreenFragment : DaggerFragment() {

    companion object {}
}
