package com.assaabloy.hospitality.vostio.encoder.ui

import android.content.ComponentName
import android.hardware.usb.UsbAccessory
import android.hardware.usb.UsbManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.R
import app.binding.AdvancedNetworkFragment
import app.binding.ConnectedFragment
import app.binding.SetupFragment
import app.binding.StartFragment
import app.data.BackendFixture
import app.usb.connection.CableMonitor.ConnectionType
import app.usb.connection.UsbAccessoryConnection
import com.assaabloy.hospitality.vostio.encoder.operation.EncoderOperationService
import com.gardador.servicetool.common_android.api.dto.EncoderCloudSetupBodyDto
import com.gardador.servicetool.common_android.util.VostioEncryptor
import com.google.firebase.provider.FirebaseInitProvider
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import resources.StringRes
import standin.encoder.EncoderState
import standin.encoder.StandInEncoder
import java.io.File

/** J25-J30 from EncoderActivity, over the stand-in encoder on the accessory and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = EncoderTestApp::class)
class EncoderActivityTest {
    private val app: EncoderTestApp = ApplicationProvider.getApplicationContext()
    private val state = EncoderState.load(javaClass.getResourceAsStream("/standin/encoder.properties"))
    private var encoder: StandInEncoder? = null
    private var controller: ActivityController<EncoderActivity>? = null

    /** What the host does at the process' start: the manifest's FirebaseInitProvider sets up FirebaseApp. */
    @Before
    fun startFirebase() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "${app.packageName}.firebaseinitprovider")
    }

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
        encoder?.unplug()
        app.backend.close()
    }

    /** Signs in, plugs the stand-in encoder in as UsbService does, then opens EncoderActivity with the service bound. */
    private fun open(systemKey: ByteArray? = null): EncoderActivity {
        if (app.backend.userRepository.userLiveData.value == null) app.backend.signIn()
        val user = BackendFixture.await(app.backend.userRepository.userLiveData) { it != null }!!
        state.setBytes("key.system", systemKey ?: user.getSystemKey(VostioEncryptor(app)))
        encoder = StandInEncoder(state).plug(File(RuntimeEnvironment.getTempDirectory().createIfNotExists("usb-accessory").toFile(), "usb-accessory-file"))
        val usbManager = app.getSystemService(UsbManager::class.java)
        val accessory = UsbAccessory("maker", "encoder", "card encoder", "1", "uri", "serial")
        shadowOf(usbManager).grantPermission(accessory)
        app.cableMonitor.setConnection(ConnectionType.ENCODER, UsbAccessoryConnection(usbManager, accessory))
        app.cableMonitor.tryConnect()
        val service = Robolectric.buildService(EncoderOperationService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, EncoderOperationService::class.java), service.onBind(null))
        BackendFixture.until { true }
        controller = Robolectric.buildActivity(EncoderActivity::class.java).setup()
        return controller!!.get()
    }

    private fun EncoderActivity.screen(): Fragment? = supportFragmentManager.findFragmentById(R.id.encoder_container)

    private inline fun <reified F : Fragment> EncoderActivity.awaitScreen(): F {
        BackendFixture.until({ "screen ${screen()}" }) { screen() is F && screen()!!.view != null }
        return screen() as F
    }

    private fun snackbarTexts(view: View): List<String> = when {
        view.id == com.google.android.material.R.id.snackbar_text -> listOf((view as TextView).text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { snackbarTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun anEncoderWithTheUsersKeyConnectsAndAfterTheUpdateShowsTheConnectedScreen() {
        app.backend.signIn()
        val api = app.backend.userRepository.apiService!!
        val setup = api.postEncoderSetup(state.text("serial"), EncoderCloudSetupBodyDto(state.text("cert"), "Lobby"))
        assertTrue(BackendFixture.await(setup) { it != null }!!.isSuccessful)
        val activity = open()
        val start = activity.awaitScreen<StartFragment>()
        start.requireView().findViewById<View>(R.id.start_update_option).performClick()
        val connected = activity.awaitScreen<ConnectedFragment>()
        assertEquals("Lobby", connected.requireView().findViewById<TextView>(R.id.connected_encoder_name).text.toString())
        // the system's vostio configuration was written and applied
        assertTrue(state.has("bundle.vostio"))
    }

    @Test
    fun anEncoderWithTheFactoryKeyGoesToSetupWhichRefusesAnEmptyName() {
        val activity = open(ByteArray(16))
        activity.awaitScreen<StartFragment>().requireView().findViewById<View>(R.id.start_update_option).performClick()
        val setup = activity.awaitScreen<SetupFragment>()
        setup.requireView().findViewById<View>(R.id.setup_button_ok).performClick()
        val expected = activity.getString(StringRes.error_encoder_name_empty)
        BackendFixture.until { expected in snackbarTexts(activity.window.decorView) }
        assertTrue(activity.screen() is SetupFragment)
        assertFalse(state.has("secret.fallback-htpasswd"))
    }

    @Test
    fun aStaticAddressSentThroughTheNetworkFormIsWhatTheEncoderThenReports() {
        val activity = open()
        activity.awaitScreen<StartFragment>().requireView().findViewById<View>(R.id.start_advanced_option).performClick()
        val form = activity.awaitScreen<AdvancedNetworkFragment>().requireView()
        val ip = form.findViewById<EditText>(R.id.network_custom_ip_input)
        BackendFixture.until { ip.text.toString() == "192.168.1.57" }
        form.findViewById<Switch>(R.id.manage_network_dhcp_button).isChecked = true
        ip.setText("10.20.30.40")
        form.findViewById<EditText>(R.id.network_custom_gateway_input).setText("10.20.30.1")
        form.findViewById<View>(R.id.manage_network_apply_button).performClick()
        BackendFixture.until({ "mode ${state.text("network.mode")}" }) { state.text("network.mode", "") == "STATIC" }
        assertEquals("10.20.30.40", state.text("static.ip"))
        assertEquals("10.20.30.1", state.text("static.gateway"))
        val applied = activity.getString(R.string.network_settings_applying)
        BackendFixture.until { applied in snackbarTexts(activity.window.decorView) }
        // opened again, the form shows the static settings the encoder reports
        activity.onBackPressed()
        activity.awaitScreen<StartFragment>().requireView().findViewById<View>(R.id.start_advanced_option).performClick()
        val again = activity.awaitScreen<AdvancedNetworkFragment>().requireView()
        BackendFixture.until { again.findViewById<EditText>(R.id.network_custom_ip_input).text.toString() == "10.20.30.40" }
        assertTrue(again.findViewById<Switch>(R.id.manage_network_dhcp_button).isChecked)
    }
}
