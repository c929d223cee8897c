/*
 * hide removes the view from the layout, makeInvisible keeps its space, and clearText empties the
 * text.
 */
package app.util

import android.view.View
import android.widget.TextView

fun View.hide(){
    this.visibility = View.GONE
}

fun View.makeInvisible(){
    this.visibility = View.INVISIBLE
}

fun View.show(){
    this.visibility = View.VISIBLE
}

fun TextView.clearText(){
    this.text = ""
}
