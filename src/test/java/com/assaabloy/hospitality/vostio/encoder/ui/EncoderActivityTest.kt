/*
 * Tests the encoder screens over StandInEncoder as a USB accessory, with tech1 signed in. open()
 * plugs the encoder in and attaches it as Android would, lets UsbService announce it, relays that
 * announcement to MainActivity, binds EncoderOperationService, and builds EncoderActivity from the
 * intent the app asked for. EncoderState is shared by the test and the encoder. Tests set keys and
 * versions in it before open() and read what the app wrote afterwards. Screens are waited for by
 * fragment type in encoder_container, and messages by their text in snackbars or dialogs.
 */
package com.assaabloy.hospitality.vostio.encoder.ui

import android.content.ComponentName
import android.content.Intent
import android.hardware.usb.UsbAccessory
import android.hardware.usb.UsbManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.R
import app.binding.AdminCredentialsFragment
import app.binding.AdvancedNetworkFragment
import app.binding.ConnectedFragment
import app.binding.FailFragment
import app.binding.SetupFragment
import app.binding.SetupSuccessFragment
import app.binding.StartFragment
import app.data.BackendFixture
import app.lock.LockViewModel
import com.assaabloy.hospitality.vostio.ServiceToolApplication
import com.assaabloy.hospitality.vostio.ui.BehindGate
import com.assaabloy.hospitality.vostio.ui.MainActivity
import com.assaabloy.hospitality.vostio.ui.analysis.LockBehindGate
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import com.assaabloy.hospitality.vostio.encoder.operation.EncoderOperationService
import com.gardador.servicetool.common_android.api.dto.EncoderCloudSetupBodyDto
import com.gardador.servicetool.common_android.util.VostioEncryptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import com.gardador.servicetool.usb.UsbService
import org.robolectric.annotation.Config
import resources.StringRes
import standin.encoder.EncoderState
import standin.encoder.StandInEncoder
import java.io.File

/**
 * Behind the gate, over the stand-in encoder on the accessory and the backend stand-in: tech1
 * signed in, the encoder attached as Android reports it (USB_ACCESSORY_ATTACHED to MainActivity, which
 * relays it to the graph's UsbService), and EncoderActivity as MainActivity opens it on ACTION_ENCODER_CONNECTED.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ServiceToolApplication::class)
class EncoderActivityTest {
    /**
     * signedIn is lazy and reads seed on first use. A test can change seed only before anything
     * touches gate, main or users, as the other-system test does before open().
     */
    private var seed = "stubs/data/backend.json"
    /** tech1 signed in behind the gate, with the graph's UsbService run as Android keeps it (the fixture of the lock screens). */
    private val signedIn by lazy { LockBehindGate(BehindGate(seed)) }
    private val gate get() = signedIn.gate
    private val app get() = gate.app
    private val main get() = signedIn.main
    /**
     * The user repository is taken from the LockViewModel of the signed-in MainActivity, through
     * that activity's factory.
     */
    private val users get() = ViewModelProvider(main, main.viewModelFactory)[LockViewModel::class.java].userRepository
    /**
     * JUnit creates a new test instance for each test, so each test starts from the encoder's
     * properties file and no changes carry over.
     */
    private val state = EncoderState.load(javaClass.getResourceAsStream("/standin/encoder.properties"))
    private var encoder: StandInEncoder? = null
    private var controller: ActivityController<EncoderActivity>? = null

    @After
    fun close() {
        // Null-safe because a test can fail before open(). The activity is torn down before the
        // fixture closes, and the encoder is unplugged last.
        controller?.pause()?.stop()?.destroy()
        signedIn.close()
        encoder?.unplug()
    }

    /**
     * Plugs the stand-in encoder in as the accessory and attaches it; once UsbService has opened it and
     * announced it (ACTION_ENCODER_CONNECTED), hands that to the signed-in MainActivity, which opens
     * EncoderActivity; that one starts with EncoderOperationService bound.
     */
    private fun open(systemKey: ByteArray? = null): EncoderActivity {
        // Reading main first triggers the lazy sign-in before the key is read and the encoder is
        // plugged in.
        val main = main
        // By default the encoder holds the user's own system key. Tests pass another key to reach
        // setup or the other-system path.
        state.setBytes("key.system", systemKey ?: usersKey())
        encoder = StandInEncoder(state).plug(File(RuntimeEnvironment.getTempDirectory().createIfNotExists("usb-accessory").toFile(), "usb-accessory-file"))
        val accessory = UsbAccessory("maker", "encoder", "card encoder", "1", "uri", "serial")
        // The accessory is attached and permitted before the attach intent, so UsbService can find
        // and open it.
        shadowOf(app.getSystemService(UsbManager::class.java)).apply { setAttachedUsbAccessory(accessory); grantPermission(accessory) }
        gate.open(Intent(UsbManager.ACTION_USB_ACCESSORY_ATTACHED).setClass(main, MainActivity::class.java).putExtra(UsbManager.EXTRA_ACCESSORY, accessory))
        // The attach intent makes the app start UsbService. This runs that start so the encoder is
        // opened and announced.
        signedIn.runStartedServices()
        // The ACTION_ENCODER_CONNECTED start is handed to the already open MainActivity as a new
        // intent, not started as a fresh activity.
        gate.newIntent(main, started { it.action == UsbService.ACTION_ENCODER_CONNECTED })
        val screens = started { it.component?.className == EncoderActivity::class.java.name }
        // The service is created here, and its binder is registered before setup, so
        // EncoderActivity's bindService gets this instance.
        val service = Robolectric.buildService(EncoderOperationService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, EncoderOperationService::class.java), service.onBind(null))
        // Built from the intent MainActivity asked for, so the activity sees the same extras the
        // app put in.
        controller = Robolectric.buildActivity(EncoderActivity::class.java, screens).setup()
        return controller!!.get()
    }

    /** The next activity start the app asks for that matches [wanted]. */
    private fun started(wanted: (Intent) -> Boolean): Intent {
        var intent: Intent? = null
        // Each poll takes the next started activity off the queue. Intents that don't match are
        // dropped, not kept for a later call.
        BackendFixture.until { intent = shadowOf(app).nextStartedActivity?.takeIf(wanted); intent != null }
        return intent!!
    }

    private fun EncoderActivity.screen(): Fragment? = supportFragmentManager.findFragmentById(R.id.encoder_container)

    private inline fun <reified F : Fragment> EncoderActivity.awaitScreen(): F {
        // The fragment must be of type F and have its view, so the caller can use requireView()
        // straight away.
        BackendFixture.until({ "screen ${screen()}" }) { screen() is F && screen()!!.view != null }
        return screen() as F
    }

    private fun snackbarTexts(view: View): List<String> = when {
        // The Material snackbar_text id finds snackbar messages anywhere in the window's view
        // tree.
        view.id == com.google.android.material.R.id.snackbar_text -> listOf((view as TextView).text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { snackbarTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Depth-first. EditText, Button and Switch are TextViews too, so their texts are included.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun EncoderActivity.click(id: Int) = screen()!!.requireView().findViewById<View>(id).performClick()

    private fun Fragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    /** The user's system key, as the app reads it from the signed-in user. */
    private fun usersKey(): ByteArray = users.userLiveData.value!!.getSystemKey(VostioEncryptor(app))

    /** The backend holds the stand-in encoder as one of the user's system, named [name]. */
    private fun enrolled(name: String) {
        // The encoder's serial and certificate come from EncoderState, so the backend record
        // matches the encoder that open() plugs in.
        val setup = users.apiService!!.postEncoderSetup(state.text("serial"), EncoderCloudSetupBodyDto(state.text("cert"), name))
        assertTrue(BackendFixture.await(setup) { it != null }!!.isSuccessful)
    }

    /** The screens' messages from the start: the view model's title and message texts. */
    private fun EncoderActivity.messages(): MutableList<String> {
        // Observers registered before an action collect every title and message posted afterwards,
        // in one list in arrival order.
        val seen = mutableListOf<String>()
        val model = ViewModelProvider(this, viewModelFactory)[EncoderSetupViewModel::class.java]
        model.getTitleText().observeForever { seen += it }
        model.getMessageText().observeForever { seen += it }
        return seen
    }

    @Test
    fun anEncoderWithTheUsersKeyConnectsAndAfterTheUpdateShowsTheConnectedScreen() {
        enrolled("Lobby")
        val activity = open()
        val start = activity.awaitScreen<StartFragment>()
        start.requireView().findViewById<View>(R.id.start_update_option).performClick()
        val connected = activity.awaitScreen<ConnectedFragment>()
        // "Lobby" is the name enrolled() gave the encoder on the backend.
        assertEquals("Lobby", connected.requireView().findViewById<TextView>(R.id.connected_encoder_name).text.toString())
        // the system's vostio configuration was written and applied
        assertTrue(state.has("bundle.vostio"))
    }

    @Test
    fun anEncoderWithTheFactoryKeyGoesToSetupShowingItsIdAndRefusesAnEmptyName() {
        val activity = open(ByteArray(16))
        activity.awaitScreen<StartFragment>().requireView().findViewById<View>(R.id.start_update_option).performClick()
        val setup = activity.awaitScreen<SetupFragment>()
        // The setup screen shows the encoder's serial from EncoderState.
        assertEquals(state.text("serial"), setup.text(R.id.setup_mac_address))
        // OK is pressed with the name field left empty.
        setup.requireView().findViewById<View>(R.id.setup_button_ok).performClick()
        val expected = activity.getString(StringRes.error_encoder_name_empty)
        BackendFixture.until { expected in snackbarTexts(activity.window.decorView) }
        assertTrue(activity.screen() is SetupFragment)
        // No fallback secret was written, so the empty name stopped setup before anything reached
        // the encoder.
        assertFalse(state.has("secret.fallback-htpasswd"))
    }

    @Test
    fun aStaticAddressSentThroughTheNetworkFormIsWhatTheEncoderThenReports() {
        val activity = open()
        activity.awaitScreen<StartFragment>().requireView().findViewById<View>(R.id.start_advanced_option).performClick()
        val form = activity.awaitScreen<AdvancedNetworkFragment>().requireView()
        val ip = form.findViewById<EditText>(R.id.network_custom_ip_input)
        BackendFixture.until { ip.text.toString() == "192.168.1.57" }
        // A checked switch is the static setting here: applying this form makes network.mode
        // STATIC, and the DHCP test unchecks it to go back.
        form.findViewById<Switch>(R.id.manage_network_dhcp_button).isChecked = true
        ip.setText("10.20.30.40")
        form.findViewById<EditText>(R.id.network_custom_gateway_input).setText("10.20.30.1")
        form.findViewById<View>(R.id.manage_network_apply_button).performClick()
        // The "" default lets the wait poll while no network mode has been written yet.
        BackendFixture.until({ "mode ${state.text("network.mode")}" }) { state.text("network.mode", "") == "STATIC" }
        assertEquals("10.20.30.40", state.text("static.ip"))
        assertEquals("10.20.30.1", state.text("static.gateway"))
        val applied = activity.getString(R.string.network_settings_applying)
        BackendFixture.until { applied in snackbarTexts(activity.window.decorView) }
        // opened again, the form shows the static settings the encoder reports
        activity.onBackPressed()
        // Reopening the form makes it load the encoder's settings again, so the check below reads
        // what the encoder now reports.
        activity.awaitScreen<StartFragment>().requireView().findViewById<View>(R.id.start_advanced_option).performClick()
        val again = activity.awaitScreen<AdvancedNetworkFragment>().requireView()
        BackendFixture.until { again.findViewById<EditText>(R.id.network_custom_ip_input).text.toString() == "10.20.30.40" }
        assertTrue(again.findViewById<Switch>(R.id.manage_network_dhcp_button).isChecked)
    }

    @Test
    fun anEncoderOfAnotherSystemGetsTheNotSameSystemMessage() {
        // the backend holds the encoder for the other system of its seed
        val tree = ObjectMapper().readTree(File(seed)) as ObjectNode
        // tech1's system id is the custom:system claim in the account file. Every other system in
        // the seed is a candidate, and the first one is used.
        val accounts = ObjectMapper().readTree(File("stubs/data/cognito-users.json")).path("users")
        val tech1 = accounts.first { it.path("username").asText() == "tech1" }.path("claims").path("custom:system").asText()
        val other = tree.path("systems").fieldNames().asSequence().first { it != tech1 }
        (tree.path("systems").path(other) as ObjectNode).withObjectProperty("encoders").putObject(state.text("serial")).put("name", "Theirs")
        // The changed seed is written to a temp file and set before open() first touches the lazy
        // fixture, so sign-in uses it.
        seed = File.createTempFile("backend", ".json").apply { ObjectMapper().writeValue(this, tree) }.path
        val activity = open(ByteArray(16) { 7 })
        val expected = activity.getString(StringRes.not_same_system_id_message)
        BackendFixture.until({ "screen ${activity.screen()}" }) {
            // The message is looked for inside the AlertDialogFragment's own window. That window
            // is not part of the activity's view tree.
            val dialog = activity.supportFragmentManager.findFragmentByTag("AlertDialogFragment") as DialogFragment?
            dialog?.dialog?.window?.decorView?.let { expected in texts(it) } == true
        }
    }

    private fun usersSystem(): String = users.userLiveData.value!!.systemId.toString()

    @Test
    fun unpluggingTheEncoderClosesItsScreen() {
        enrolled("Lobby")
        val activity = open()
        activity.awaitScreen<StartFragment>()
        // as Android reports it: the accessory leaves the USB manager, which broadcasts the detach UsbService listens to
        encoder!!.unplug()
        // Clearing the attached accessory comes before the broadcast, so UsbService finds no
        // accessory when it checks.
        shadowOf(app.getSystemService(UsbManager::class.java)).setAttachedUsbAccessory(null)
        app.sendBroadcast(Intent(UsbManager.ACTION_USB_ACCESSORY_DETACHED))
        // Started services are run on each poll, because the detach may start UsbService work that
        // closes the activity.
        LockBehindGate.await({ "cable ${main.usbConnection.status}" }) { signedIn.runStartedServices(); activity.isFinishing }
    }

    @Test
    fun anUpdateTakesTheEncoderToTheBackendsVersionsShowingProgress() {
        enrolled("Lobby")
        // Versions older than the ones the update installs, so it has something to do: bootstrap
        // ends at 1.1.0 and the app at 1.4.0.
        state.set("app.gryphon-bootstrap", "1.0.0")
        state.set("app.vostio", "1.3.9")
        val activity = open()
        activity.awaitScreen<StartFragment>()
        // Observers are attached after the start screen and before the click, so they collect the
        // whole update's messages.
        val messages = activity.messages()
        activity.click(R.id.start_update_option)
        activity.awaitScreen<ConnectedFragment>()
        assertEquals("1.1.0", state.text("app.gryphon-bootstrap"))
        assertEquals("1.4.0", state.text("app.vostio"))
        assertTrue(messages.toString(), activity.getString(StringRes.encoder_updating_bootstrap) in messages)
        // Only the text before the first "{{" placeholder is fixed, so progress messages are
        // matched on that prefix.
        val progress = activity.getString(StringRes.download_progress).substringBefore("{{")
        assertTrue(messages.toString(), messages.any { it.startsWith(progress) })
    }

    @Test
    fun aFailingInstallEndsInTheCodesError() {
        enrolled("Lobby")
        state.set("app.vostio", "1.3.9")
        // firmware.fail makes the encoder's install fail. The version staying at 1.3.9 is checked
        // below.
        state.set("firmware.fail", "InvalidPackage")
        val activity = open()
        activity.awaitScreen<StartFragment>()
        activity.click(R.id.start_update_option)
        val fail = activity.awaitScreen<FailFragment>()
        // The fail screen's message can be filled after the screen shows, so the check waits for
        // it.
        BackendFixture.until({ fail.text(R.id.fail_message) }) { fail.text(R.id.fail_message) == activity.getString(StringRes.update_failed) }
        assertEquals("1.3.9", state.text("app.vostio"))
    }

    /** Fills the setup form and presses OK. */
    private fun SetupFragment.submit(name: String) {
        requireView().findViewById<EditText>(R.id.encoder_input_encoder_name).setText(name)
        // The fallback admin's username and password, with the password typed twice the same.
        requireView().findViewById<EditText>(R.id.fallback_input_username).setText("frontdesk-admin")
        requireView().findViewById<EditText>(R.id.fallback_input_password).setText("Fallback-4711")
        requireView().findViewById<EditText>(R.id.fallback_input_password_again).setText("Fallback-4711")
        requireView().findViewById<View>(R.id.setup_button_ok).performClick()
    }

    @Test
    fun aSetupEnrolsTheEncoderToTheUsersSystem() {
        val key = usersKey()
        val activity = open(ByteArray(16))
        activity.awaitScreen<StartFragment>()
        activity.click(R.id.start_update_option)
        activity.awaitScreen<SetupFragment>().submit("Reception")
        activity.awaitScreen<SetupSuccessFragment>()
        // Setup replaced the key set at open() with the user's system key.
        assertArrayEquals(key, state.bytes("key.system"))
        assertTrue(state.has("secret.fallback-htpasswd"))
        assertTrue(state.has("bundle.vostio"))
        // The backend now holds the encoder under the user's system by its serial, with the name
        // typed into the form.
        val record = gate.server.system(usersSystem()).path("encoders").path(state.text("serial"))
        assertEquals("Reception", record.path("name").asText())
    }

    @Test
    fun aRefusedKeyWriteEndsSetupInTheCodesError() {
        // Triggers the lazy sign-in before the encoder state is changed.
        usersKey()
        // The encoder refuses the command that writes the system encryption key.
        state.set("refuse", "SetSystemEncryptionKey")
        val activity = open(ByteArray(16))
        activity.awaitScreen<StartFragment>()
        activity.click(R.id.start_update_option)
        activity.awaitScreen<SetupFragment>().submit("Reception")
        val fail = activity.awaitScreen<FailFragment>()
        BackendFixture.until { fail.text(R.id.fail_message).isNotBlank() }
        // The message for this failure is not the generic encoder error.
        assertNotEquals(activity.getString(StringRes.encoder_error_generic), fail.text(R.id.fail_message))
        // The refused write left the key exactly as it was at open().
        assertArrayEquals(ByteArray(16), state.bytes("key.system"))
    }

    @Test
    fun theAdminLoginShowsTheEncodersAdminUser() {
        enrolled("Lobby")
        val activity = open()
        activity.awaitScreen<StartFragment>()
        activity.click(R.id.start_credentials_option)
        val login = activity.awaitScreen<AdminCredentialsFragment>()
        // The screen fills in asynchronously with the admin username and password the encoder
        // holds.
        BackendFixture.until({ login.text(R.id.admin_credentials_username) }) { login.text(R.id.admin_credentials_username) == state.text("admin.username") }
        assertEquals(state.text("admin.password"), login.text(R.id.admin_credentials_password))
    }

    @Test
    fun dhcpSwitchesAStaticEncoderBack() {
        // The encoder starts out in static mode with a full set of addresses, so the form opens
        // with the switch checked.
        state.set("network.mode", "STATIC")
        state.set("static.ip", "10.20.30.40")
        state.set("static.subnet", "255.255.255.0")
        state.set("static.gateway", "10.20.30.1")
        state.set("static.dns", "10.20.30.1")
        val activity = open()
        activity.awaitScreen<StartFragment>()
        activity.click(R.id.start_advanced_option)
        val form = activity.awaitScreen<AdvancedNetworkFragment>().requireView()
        val static = form.findViewById<Switch>(R.id.manage_network_dhcp_button)
        BackendFixture.until { static.isChecked }
        static.isChecked = false
        form.findViewById<View>(R.id.manage_network_apply_button).performClick()
        // Unchecking and applying writes DHCP to the encoder. The switch then stays unchecked once
        // the form reloads.
        BackendFixture.until({ "mode ${state.text("network.mode")}" }) { state.text("network.mode") == "DHCP" }
        BackendFixture.until { !static.isChecked }
    }

    @Test
    fun anInvalidAddressOrAnEmptyDnsIsRefusedWithTheCodesMessageAndNothingSent() {
        val activity = open()
        activity.awaitScreen<StartFragment>()
        activity.click(R.id.start_advanced_option)
        val form = activity.awaitScreen<AdvancedNetworkFragment>().requireView()
        val ip = form.findViewById<EditText>(R.id.network_custom_ip_input)
        BackendFixture.until { ip.text.toString() == "192.168.1.57" }
        form.findViewById<Switch>(R.id.manage_network_dhcp_button).isChecked = true
        // Presses apply and waits for the given message in a snackbar.
        fun refused(message: Int) {
            form.findViewById<View>(R.id.manage_network_apply_button).performClick()
            // the clock runs, so a snackbar still shown slides out before the next one is shown
            LockBehindGate.await { activity.getString(message) in snackbarTexts(activity.window.decorView) }
        }
        // A three-part address is refused as an invalid IP.
        ip.setText("10.20.30")
        refused(R.string.network_invalid_ip)
        ip.setText("10.20.30.40")
        // With a valid IP, an empty DNS field is refused next.
        form.findViewById<EditText>(R.id.network_custom_dns_input).setText("")
        refused(R.string.network_missing_dns)
        // Still DHCP with no static.ip: neither refused form reached the encoder.
        assertEquals("DHCP", state.text("network.mode"))
        assertFalse(state.has("static.ip"))
    }
}
