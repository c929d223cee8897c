package com.assaabloy.hospitality.vostio.ui

import android.app.Application
import android.content.Intent
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.assaabloy.hospitality.vostio.ServiceToolApplication
import com.assaabloy.hospitality.vostio.security.SecurityActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J1: the manifest's Application builds the graph; the launcher ends on the security screen (the APK signature never matches here). */
@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest {
    @Test fun startShowsTheSecurityScreen() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        val app = ApplicationProvider.getApplicationContext<Application>() as ServiceToolApplication
        // the APK as installed here carries no signing info: it gets one certificate, not one of those expected
        val info = app.packageManager.getPackageInfo(app.packageName, 0)
        info.signingInfo = SigningInfo()
        shadowOf(info.signingInfo).setSignatures(arrayOf(Signature("3082010a0282010100c0ffee")))
        shadowOf(app.packageManager).installPackage(info)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val main = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        assertNotNull(main.navigationController)
        var next: Intent? = null
        repeat(500) { if (next == null) { shadowOf(Looper.getMainLooper()).idle(); next = shadowOf(app).nextStartedActivity; Thread.sleep(20) } }
        assertEquals(SecurityActivity::class.java.name, next!!.component!!.className)
    }
}
