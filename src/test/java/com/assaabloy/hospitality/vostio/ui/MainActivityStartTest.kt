/*
 * Starts MainActivity from the launcher intent under the full application, with one BehindGate per
 * test that is closed after each one. One test follows the redirect to the security screen that
 * every start makes. The other drives the bottom navigation bar and waits, via until(), for the
 * matching fragment to appear in the main container.
 */
package com.assaabloy.hospitality.vostio.ui

import app.braravia.BraraViaFragment
import app.data.BackendFixture.Companion.until
import app.home.HomeFragment
import com.assaabloy.hospitality.vostio.R
import com.assaabloy.hospitality.vostio.ServiceToolApplication
import com.assaabloy.hospitality.vostio.security.SecurityActivity
import com.assaabloy.hospitality.vostio.ui.analysis.AnalyzeFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import settings.SettingsFragment

/** The manifest's Application builds the graph and the launcher activity starts, with the backend stand-in behind the region's settings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ServiceToolApplication::class)
class MainActivityStartTest {
    private val gate = BehindGate()

    @After fun close() = gate.close()

    /** A start ends on the security screen (the APK signature never matches here). */
    @Test fun startShowsTheSecurityScreen() {
        // Without an intent argument, open() uses the launcher's intent for the package.
        val main = gate.open()
        var next: android.content.Intent? = null
        // Polls until some activity start has been recorded, then keeps that intent.
        until { next = shadowOf(gate.app).nextStartedActivity; next != null }
        assertEquals(SecurityActivity::class.java.name, next!!.component!!.className)
        // MainActivity finishes itself once it has handed over to the security screen.
        assertEquals(true, main.isFinishing)
    }

    /** The bottom navigation shows each item's screen in the main container. */
    @Test fun bottomNavigationSwitchesScreens() {
        val main = gate.open()
        val bar = main.findViewById<BottomNavigationView>(R.id.main_navigation_bar)
        // Home comes last, so the bar is also shown switching back to home from another screen.
        for ((item, screen) in listOf(R.id.action_analyze to AnalyzeFragment::class.java, R.id.action_power_open to BraraViaFragment::class.java,
                R.id.action_settings to SettingsFragment::class.java, R.id.action_home to HomeFragment::class.java)) {
            // Setting selectedItemId goes through the bar's item selection as a tap would. The
            // fragment swap can land later, hence the wait.
            bar.selectedItemId = item
            until { screen.isInstance(main.supportFragmentManager.findFragmentById(R.id.container_main)) }
        }
    }
}
