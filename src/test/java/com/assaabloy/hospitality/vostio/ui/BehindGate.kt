/*
 * Sets up one test's app process. It starts a BackendServer from a JSON seed, points the EMEA
 * region's settings at it through system properties, installs AndroidKeyStoreStandIn, runs the
 * content providers the manifest declares, and gives the package a certificate the gate rejects.
 * openLogin, submit and signIn drive the sign-in screen, while open, newIntent, leave and comeBack
 * drive MainActivity controllers; every screen it opens is recorded in opened. close() must run
 * after each test. It destroys those screens newest first, flushes the looper, stops the server
 * and clears process-wide caches, so the next test in this JVM starts as a new process would.
 */
package com.assaabloy.hospitality.vostio.ui

import android.content.Intent
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Looper
import androidx.core.content.FileProvider
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import app.core2.UserPreferences
import app.data.BackendFixture.Companion.until
import app.di.LoginFragment
import com.assaabloy.hospitality.vostio.ServiceToolApplication
import com.assaabloy.hospitality.vostio.login.ui.LoginActivity
import com.google.firebase.provider.FirebaseInitProvider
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
import timber.log.Timber

/**
 * The app as its manifest starts it (ServiceToolApplication builds the whole graph), with the
 * backend stand-in behind the region's settings. A technician signs in on the app's own sign-in
 * screen; MainActivity then opens as after a sign-in. The security gate still stands: each start of
 * MainActivity asks for SecurityActivity, which these runs don't follow (tests begin behind it).
 * Use with `@Config(application = ServiceToolApplication::class)`.
 */
class BehindGate(seed: String = "stubs/data/backend.json") {
    val app: ServiceToolApplication = ApplicationProvider.getApplicationContext()
    /**
     * Port 0 lets the server choose a free port, and restart() reuses whichever one it chose.
     */
    var server: BackendServer = BackendServer.start(File(seed), 0)
    /**
     * Every controller this instance opened, in opening order; close() unwinds them in reverse.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    init {
        // Reset first, before the providers below initialise androidx.startup and the process
        // lifecycle against this test's Application.
        newProcess()
        // what the host does at the process' start (Robolectric creates no manifest providers)
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "${app.packageName}.firebaseinitprovider")
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        AndroidKeyStoreStandIn.install()
        // These properties must be in place before any screen first reads the region's settings.
        System.setProperty("region.EMEA.baseUrl", server.baseUrl())
        System.setProperty("region.EMEA.userPoolId", "stand-in-pool")
        System.setProperty("region.EMEA.clientId", "service-tool")
        // the package as installed here carries one certificate, not one of those the gate expects
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
        info.signingInfo = SigningInfo()
        shadowOf(info.signingInfo).setSignatures(arrayOf(Signature("3082010a0282010100c0ffee")))
    }

    /** The server again on the same port, from another seed. */
    fun restart(seed: String) {
        // For example, a base URL ending in :41234/ gives 41234/ after the last colon, which trims
        // to 41234.
        val port = server.baseUrl().substringAfterLast(':').trim('/').toInt()
        // Stopped first so the port is free for the new server.
        server.stop()
        server = BackendServer.start(File(seed), port)
    }

    /** Opens LoginActivity as for a returning user (consent answered) and returns its sign-in form once shown. */
    fun openLogin(): LoginFragment {
        // Written before the activity starts, so the flow sees consent as already answered.
        UserPreferences(app).setConsentAnswered(true)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().also { opened += it }
        var form: LoginFragment? = null
        // Each pass advances the main looper by one second of virtual time, carrying the splash
        // and update check forward. It stops once the fragment tagged LoginFragment exists and has
        // a view.
        until {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            form = login.get().supportFragmentManager.findFragmentByTag("LoginFragment") as LoginFragment?
            form?.view != null
        }
        // until() only returns once form has a view, so form is non-null here.
        return form!!
    }

    /** Fills [form] and presses its button. */
    fun submit(form: LoginFragment, username: String, password: String) {
        form.usernameEditText.setText(username)
        form.passwordEditText.setText(password)
        form.loginButton.performClick()
    }

    /** Signs in on LoginActivity's form and returns MainActivity, started as the sign-in asks. */
    fun signIn(username: String = "tech1", password: String = "Tech1-secret"): MainActivity {
        val form = openLogin()
        val login = form.requireActivity()
        submit(form, username, password)
        // The sign-in screen finishes after asking for MainActivity, and that recorded intent is
        // then started as a real controller.
        until { login.isFinishing }
        return open(shadowOf(login).nextStartedActivity)
    }

    /** Starts MainActivity with [intent] (by default the launcher's; a sign-in's, or a USB one). */
    fun open(intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { opened += it }.get()

    /** Hands [intent] to [main], one of the MainActivities open, as Android does for a running task (onNewIntent). */
    fun newIntent(main: MainActivity, intent: Intent) {
        // Finds the controller by identity; it throws NoSuchElementException if main was not
        // opened through this instance.
        opened.first { it.get() === main }.newIntent(intent)
    }

    /** Takes the app to the background: every open screen stopped, long enough for the process to count as gone. */
    fun leave() {
        // Each screen is paused then stopped in opening order. One second of looper time lets
        // delayed lifecycle work fire, such as the process lifecycle's stop, which it dispatches
        // after a short delay.
        opened.forEach { it.pause().stop() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** Brings the app back to the foreground after [leave]. */
    fun comeBack() = opened.forEach { it.restart().resume() }

    fun close() {
        // Newest screens are destroyed first. runCatching lets the rest carry on when one has
        // already finished or been destroyed by its own flow.
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        // what the destroyed screens posted, such as a shown snackbar's dismissal, which the process-wide
        // SnackbarManager waits for before it shows the next test's snackbars
        shadowOf(Looper.getMainLooper()).idle()
        // the trees the Application planted outlive it in this JVM, writing to its closed database
        Timber.uprootAll()
        server.stop()
        // FileProvider keeps each authority's roots for the process; the next test has another cache directory
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        newProcess()
    }

    /**
     * androidx.startup and the process lifecycle keep what the first test in this JVM gave them (its Application, its
     * screens' counts, its observers); each test, and what runs after it, starts them as a new process has them.
     */
    private fun newProcess() {
        // Clearing the singleton makes the next InitializationProvider set-up create a new
        // AppInitializer for the new Application.
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        val owner = ProcessLifecycleOwner.get()
        // Zero counters with pause and stop marked as sent are the state of a process with no
        // screen started. A new LifecycleRegistry drops the previous test's observers and state.
        mapOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true, "registry" to LifecycleRegistry(owner))
            .forEach { (field, value) -> owner.javaClass.getDeclaredField(field).apply { isAccessible = true }.set(owner, value) }
    }
}
