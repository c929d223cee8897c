/*
 * Shows one labelled parameter row. The constructor reads a key string from the XML attributes and
 * inflates a layout into itself. As the inflated views are added, onViewAdded finds them by id: it
 * sets the key label and stores the value and sub-value views. Setting value or subValue fills and
 * reveals that view, and hide and show toggle the whole row.
 */
package com.assaabloy.hospitality.vostio.ui.analysis

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import core.ParameterStyleable
import com.assaabloy.hospitality.vostio.R

class LockInfoParameterView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    private var key: String? = null
    private lateinit var valueView: TextView
    private lateinit var subValueView: TextView

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            ParameterStyleable.attrs,
            0, 0
        )

        try {
            // This must run before inflate, because onViewAdded copies key into the label during
            // inflation.
            key = typedArray.getString(0)
        } finally {
            typedArray.recycle()
        }

        inflate(context, R.layout.lock_info_param_item, this)
    }

    fun hide() {
        visibility = View.GONE
    }

    fun show() {
        visibility = View.VISIBLE
    }

    override fun onViewAdded(view: View) {
        super.onViewAdded(view)

        // Views with any other id are ignored.
        when (view.id) {
            R.id.lock_info_param_item_key -> (view as TextView).text = key
            R.id.lock_info_param_item_sub_value -> subValueView = view as TextView
            R.id.lock_info_param_item_value -> valueView = view as TextView
        }
    }

    /**
     * Access before a view with the sub-value id is added throws, because subValueView is
     * lateinit.
     */
    var subValue: String?
        get() = subValueView.text?.toString()
        set(subValueText) {
            subValueView.text = subValueText
            subValueView.visibility = View.VISIBLE
        }

    var value: String?
        get() = valueView.text?.toString()
        set(valueText) {
            valueView.text = valueText
            valueView.visibility = View.VISIBLE
        }
}
