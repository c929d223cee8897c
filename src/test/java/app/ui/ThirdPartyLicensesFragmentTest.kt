/*
 * Tests that the licences screen is a WebView loading the licences page from the app's assets. The
 * test calls onCreateView and onViewCreated directly, with no activity. It then checks the URL
 * loaded and reads the same asset to confirm its content.
 */
package app.ui

import android.app.Application
import android.view.LayoutInflater
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The licences screen shows the packaged licences page. */
@RunWith(RobolectricTestRunner::class)
class ThirdPartyLicensesFragmentTest {
    @Test
    fun showsThePackagedLicencesPage() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val fragment = ThirdPartyLicensesFragment.newInstance()

        val view = fragment.onCreateView(LayoutInflater.from(context), null, null)!!
        fragment.onViewCreated(view, null)

        assertEquals("file:///android_asset/licenses.html", shadowOf(view as WebView).lastLoadedUrl)
        val page = context.assets.open("licenses.html").bufferedReader().readText()
        assertTrue(page.contains("zip4j") && page.contains("Apache License, Version 2.0"))
    }
}
