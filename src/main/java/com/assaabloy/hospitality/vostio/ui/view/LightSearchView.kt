/*
 * Provides a search view themed with the LightSearchView style whose close button is tinted white.
 */
package com.assaabloy.hospitality.vostio.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.ContextThemeWrapper
import android.widget.ImageView
import com.assaabloy.hospitality.vostio.R

/**
 * SearchView with a light theme and a white close button
 */
@SuppressLint("RestrictedApi")
class LightSearchView : androidx.appcompat.widget.SearchView {

    constructor(context: Context) : super(ContextThemeWrapper(context, R.style.LightSearchView))

    /**
     * Runs after the superclass constructor has built the view, so search_close_btn can be found.
     * SRC_ATOP paints the icon's opaque pixels white and keeps its shape.
     */
    init {
        val closeButton = findViewById<ImageView>(R.id.search_close_btn)
        closeButton.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
    }

}
