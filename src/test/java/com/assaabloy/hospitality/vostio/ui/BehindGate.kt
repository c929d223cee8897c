package com.assaabloy.hospitality.vostio.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Looper
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import app.core2.UserPreferences
import app.di.LoginFragment
import com.assaabloy.hospitality.vostio.ServiceToolApplication
import com.assaabloy.hospitality.vostio.login.ui.LoginActivity
import kotlinx.android.synthetic.main.fragment_login.loginButton
import kotlinx.android.synthetic.main.fragment_login.passwordEditText
import kotlinx.android.synthetic.main.fragment_login.usernameEditText
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.AndroidKeyStoreStandIn
import standin.BackendServer
import java.io.File
import java.time.Duration

/**
 * The app as its manifest starts it (ServiceToolApplication builds the whole graph), with the
 * backend stand-in behind the region's settings. A technician signs in on the app's own sign-in
 * screen; MainActivity then opens as after a sign-in. The security gate still stands: each start of
 * MainActivity asks for SecurityActivity, which these runs don't follow (tests begin behind it).
 * Use with `@Config(application = ServiceToolApplication::class)`.
 */
class BehindGate(seed: String = "stubs/data/backend.json") {
    val app: ServiceToolApplication = ApplicationProvider.getApplicationContext()
    val server: BackendServer = BackendServer.start(File(seed), 0)
    private val opened = mutableListOf<ActivityController<*>>()

    init {
        AndroidKeyStoreStandIn.install()
        System.setProperty("region.EMEA.baseUrl", server.baseUrl())
        System.setProperty("region.EMEA.userPoolId", "stand-in-pool")
        System.setProperty("region.EMEA.clientId", "service-tool")
        // the package as installed here carries one certificate, not one of those the gate expects
        // (its components kept: reinstalling the package replaces them, the FileProvider's meta-data among them)
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES or PackageManager.GET_SERVICES or
            PackageManager.GET_RECEIVERS or PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA)
        info.signingInfo = SigningInfo()
        shadowOf(info.signingInfo).setSignatures(arrayOf(Signature("3082010a0282010100c0ffee")))
        shadowOf(app.packageManager).installPackage(info)
    }

    /** Signs in on LoginActivity's form and returns MainActivity, started as the sign-in asks. */
    fun signIn(username: String = "tech1", password: String = "Tech1-secret"): MainActivity {
        UserPreferences(app).setConsentAnswered(true)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().also { opened += it }
        var form: LoginFragment? = null
        until {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            form = login.get().supportFragmentManager.findFragmentByTag("LoginFragment") as LoginFragment?
            form?.view != null
        }
        form!!.usernameEditText.setText(username)
        form!!.passwordEditText.setText(password)
        form!!.loginButton.performClick()
        until { login.get().isFinishing }
        return open(shadowOf(login.get()).nextStartedActivity)
    }

    /** Starts MainActivity with [intent] (the launcher's, a sign-in's, or a USB one). */
    fun open(intent: Intent = Intent(app, MainActivity::class.java)): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { opened += it }.get()

    fun close() {
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        server.stop()
        // FileProvider keeps each authority's roots for the process; the next test has another cache directory
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    companion object {
        /** Runs the main looper until [done] holds (60 s at most). */
        fun until(state: () -> String = { "" }, done: () -> Boolean) {
            val end = System.currentTimeMillis() + 60_000
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                if (done()) return
                Thread.sleep(10)
            }
            throw AssertionError("timed out, ${state()}")
        }
    }
}
