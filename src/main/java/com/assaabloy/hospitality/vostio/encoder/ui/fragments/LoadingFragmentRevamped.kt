/*
 * Shows a loading message that is passed in when the fragment is built and can be changed later
 * while the view exists.
 */
package com.assaabloy.hospitality.vostio.encoder.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView
import dagger.android.support.DaggerFragment
import app.resources.IdRes
import app.res.ids.LayoutIds
import logging.Logger

class LoadingFragmentRevamped: DaggerFragment(LayoutIds.fragment_loading_revamped) {
    private lateinit var loadingText: TextView

    companion object {
        const val TAG = "LoadingFragmentRevamped"
        private const val ARG_TEXT = "loadingText"

        /**
         * Stores the text in the arguments, so a recreated fragment shows it again.
         */
        fun newInstance(loadingText: String) =
            LoadingFragmentRevamped().apply {
                arguments = Bundle().apply {
                    putString(ARG_TEXT, loadingText)
                }
            }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Logger.instance.log("")

        loadingText = view.findViewById(IdRes.loading_text)
        loadingText.text = arguments?.getString(ARG_TEXT, "")
    }

    /**
     * Call this only after onViewCreated, or the lateinit field throws. The new text is not
     * written back to the arguments, so a recreated view shows the original message.
     */
    fun setLoadingText(text: String) {
        Logger.instance.log("setLoadingText: %s", text)

        loadingText.text = text
    }
}
