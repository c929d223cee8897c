/*
 * Contract for building a row view for a parent and a view type.
 */
package app.ui2

import android.view.View
import android.view.ViewGroup

interface ViewFactory {
    fun createView(parent: ViewGroup, viewType: Int): View
}
