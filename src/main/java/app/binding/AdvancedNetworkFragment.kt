/*
 * Shows the encoder's current IP and lets the user choose DHCP or a static IP setup, then sends
 * the choice through the activity-shared EncoderSetupViewModel. Each action (first load, DHCP
 * apply, static apply) passes a chain of requests to executeRequests and watches the combined
 * result with one shared observer. That observer shows and hides a child LoadingFragmentRevamped
 * found by tag. On success it refills the form from the view model's cached networkSettings and
 * encoderInfo, and it shows any messages in snackbars. The restoring flag keeps user-typed values
 * from being overwritten after the view is recreated.
 */
package app.binding

import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.R
import app.core2.Resource
import app.setup.EncoderSetupViewModel
import app.setup.EncoderSetupViewModel.ConfigureRequest
import app.setup.EncoderSetupViewModel.GetEncoderInfoRequest
import app.setup.EncoderSetupViewModel.GetNetworkSettingsRequest
import app.setup.EncoderSetupViewModel.SetNetworkSettingsRequest
import app.ui.Reloadable
import app.util.observeUntilNotLoading
import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.EncoderNetworkSettingsResponseDto
import com.assaabloy.hospitality.vostio.encoder.ui.fragments.LoadingFragmentRevamped
import com.gardador.servicetool.common_android.LoadState
import com.google.android.material.snackbar.Snackbar
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import logging.Logger
import androidx.transition.TransitionManager

class AdvancedNetworkFragment : DaggerFragment(R.layout.fragment_advanced_network), Reloadable {
    private lateinit var currentIpTextView: TextView
    private lateinit var customSettingsContainer: View
    private lateinit var staticIpSwitch: Switch
    private lateinit var customIpEditText: EditText
    private lateinit var customSubnetEditText: EditText
    private lateinit var customGatewayEditText: EditText
    private lateinit var customDnsEditText: EditText
    /**
     * Set when the view is rebuilt from saved state. While it is true, populateFields only updates
     * the current-IP label and leaves the switch and inputs alone. onApplyClicked clears it, so
     * results of an apply refill the form again.
     */
    private var restoring = false

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Scoped to the activity, so any fragment of the same activity that asks for it gets this
     * instance and its cached settings.
     */
    private val viewModel: EncoderSetupViewModel by activityViewModels { viewModelFactory }

    companion object {
        @JvmStatic
        fun newInstance() = AdvancedNetworkFragment()
    }

    override fun getScreenName() = "AdvancedFragment"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        currentIpTextView = view.findViewById(R.id.manage_network_ip_label)
        customSettingsContainer = view.findViewById(R.id.network_custom_container)
        customIpEditText = customSettingsContainer.findViewById(R.id.network_custom_ip_input)
        customSubnetEditText = customSettingsContainer.findViewById(R.id.network_custom_subnet_input)
        customGatewayEditText = customSettingsContainer.findViewById(R.id.network_custom_gateway_input)
        customDnsEditText = customSettingsContainer.findViewById(R.id.network_custom_dns_input)

        staticIpSwitch = view.findViewById(R.id.manage_network_dhcp_button)
        // Toggling only shows or hides the custom fields; nothing is sent until Apply.
        // populateFields also sets isChecked, which runs this listener when the value changes, so
        // the container follows the loaded mode.
        staticIpSwitch.setOnCheckedChangeListener { button, isChecked ->
            onStaticIpToggled(view, button, isChecked)
        }

        view.findViewById<Button>(R.id.manage_network_apply_button).setOnClickListener(::onApplyClicked)
        view.findViewById<Button>(R.id.manage_network_back_button).setOnClickListener(::onBackClicked)

        // A fresh start fetches settings. After recreation no load is made, and restoring guards
        // the saved input state from later refills.
        if (savedInstanceState == null) {
            loadSettings()
        } else {
            restoring = true
        }
    }

    private fun onStaticIpToggled(view: View, button: CompoundButton, isChecked: Boolean) {
        customSettingsContainer.visibility = if (isChecked) View.VISIBLE else View.GONE
        TransitionManager.beginDelayedTransition(view as ViewGroup)
    }

    private fun onApplyClicked(view: View) {
        restoring = false
        // Checked means static mode: the typed values are validated and sent. Unchecked takes the
        // ConfigureRequest path instead.
        if(staticIpSwitch.isChecked) {
            applyStaticIp()
        } else {
            requestDhcp()
        }
    }

    private fun onBackClicked(view: View) {
        activity?.onBackPressed()
    }

    /**
     * Shared by all three request chains. LOADING puts the message into the overlay. SUCCESS hides
     * the overlay, refills the form and shows the message briefly. ERROR hides the overlay and
     * keeps the message up until dismissed. Other states are ignored, and a snackbar is skipped
     * when there is no view.
     */
    private val resultObserver = Observer<Resource<Unit>> { result ->
        when (result.status) {

            LoadState.LOADING -> {
                Logger.info(result.message)
                result.message?.let { showLoadingText(it) }
            }

            LoadState.SUCCESS -> {
                Logger.info("successfully got device settings")
                hideLoadingFragment()
                populateFields()
                result.message?.let { message -> view?.let {
                    Snackbar.make(it, message, Snackbar.LENGTH_LONG).show()
                } }
            }

            LoadState.ERROR -> {
                Logger.error("failed get device settings")
                hideLoadingFragment()
                result.message?.let { message -> view?.let {
                    Snackbar.make(it, message, Snackbar.LENGTH_INDEFINITE).show()
                } }
            }

            else -> {}
        }
    }

    private fun loadSettings() {
        // Passes no loading text, unlike the two apply paths, which pass
        // network_settings_applying.
        viewModel.executeRequests(null,
            GetNetworkSettingsRequest(), GetEncoderInfoRequest()
        ).observeUntilNotLoading(viewLifecycleOwner, resultObserver)
    }

    private fun requestDhcp() {
        // Reads both network settings and encoder info after configuring, so SUCCESS can refresh
        // both the IP label and the form.
        viewModel.executeRequests(getString(R.string.network_settings_applying),
            ConfigureRequest(), GetNetworkSettingsRequest(), GetEncoderInfoRequest()
        ).observeUntilNotLoading(viewLifecycleOwner, resultObserver)
    }

    private fun applyStaticIp() {
        val ipAddress = customIpEditText.text.toString()
        val subnetMask = customSubnetEditText.text.toString()
        val gateway = customGatewayEditText.text.toString()
        val dns = customDnsEditText.text.toString()
        val error = validateInput(ipAddress, subnetMask, gateway, dns.trim().split(","))
        if(error != null) {
            // The error is a string resource id that Snackbar.make resolves, and no request is
            // sent.
            Snackbar.make(requireView(), error, Snackbar.LENGTH_LONG).show()
        } else {
            // Only network settings are re-read here, so on success the IP label comes from the
            // encoderInfo already cached in the view model.
            viewModel.executeRequests(getString(R.string.network_settings_applying),
                SetNetworkSettingsRequest(ipAddress, subnetMask, gateway, dns.split(",")),
                GetNetworkSettingsRequest()
            ).observeUntilNotLoading(viewLifecycleOwner, resultObserver)
        }
    }

    private fun showLoadingText(text: String) {
        // The overlay is looked up with its class's simple name as the tag. If it is not in the
        // child manager, the text is dropped. A hidden overlay gets its text and then fades in; a
        // visible one just gets new text.
        val loadingFragment =
            childFragmentManager.findFragmentByTag(LoadingFragmentRevamped::class.java.simpleName)
                    as? LoadingFragmentRevamped
        if (loadingFragment != null) {
            if (loadingFragment.isHidden) {
                loadingFragment.setLoadingText(text)
                childFragmentManager.beginTransaction().apply {
                    setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                    show(loadingFragment)
                    commit()
                }
            } else {
                loadingFragment.setLoadingText(text)
            }
        }
    }

    private fun hideLoadingFragment() {
        // hide accepts any Fragment, so no cast is needed. When no fragment has the tag, nothing
        // happens.
        val loadingFragment =
            childFragmentManager.findFragmentByTag(LoadingFragmentRevamped::class.java.simpleName)
        if (loadingFragment != null) {
            childFragmentManager.beginTransaction().apply {
                setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                hide(loadingFragment)
                commit()
            }
        }
    }

    private fun populateFields() {
        val settings = viewModel.networkSettings
        val encoderInfo = viewModel.encoderInfo

        // With no encoderInfo the label shows the unknown-IP string. With encoderInfo but no
        // network or address, it is given null and shows empty.
        currentIpTextView.text =
            if (encoderInfo != null) encoderInfo.network()?.ipAddress() else getString(R.string.network_ip_unknown)
        if(!restoring) {
            // The switch is checked only for Mode.STATIC, so null settings leave it unchecked.
            staticIpSwitch.isChecked = settings?.mode() == EncoderNetworkSettingsResponseDto.Mode.STATIC
            // Configured values are used first. If settings or its settings() block is null, the
            // encoder's live network values fill the form instead. Both branches put a fixed
            // default DNS pair in the DNS field when there is no DNS list.
            settings?.settings()?.let {
                customIpEditText.setText(it.ipAddress())
                customSubnetEditText.setText(it.subnet())
                customGatewayEditText.setText(it.gateway())
                customDnsEditText.setText(it.dns()?.joinToString(",") ?: "8.8.8.8,8.8.4.4")
            } ?: let {
                customIpEditText.setText(encoderInfo?.network()?.ipAddress())
                customSubnetEditText.setText(encoderInfo?.network()?.subnet())
                customGatewayEditText.setText(encoderInfo?.network()?.gateway())
                customDnsEditText.setText(encoderInfo?.network()?.dns()?.joinToString(",") ?: "8.8.8.8,8.8.4.4")
            }
        }
    }

    /**
     * Returns the string resource id of the first failing check, in the order IP, subnet, gateway,
     * then DNS presence, or null when all pass. Each address must fully match Patterns.IP_ADDRESS.
     * For example, ip "abc" yields network_invalid_ip even if the subnet is also bad. DNS counts
     * as missing for an empty list or a single empty entry.
     */
    private fun validateInput(ipAddress: String, subnet: String, gateway: String, dns: List<String>): Int? {
        var validationErrorId: Int? = null
        if (!Patterns.IP_ADDRESS.matcher(ipAddress).matches()) {
            validationErrorId = R.string.network_invalid_ip
        } else if (!Patterns.IP_ADDRESS.matcher(subnet).matches()) {
            validationErrorId = R.string.network_invalid_subnet
        } else if (!Patterns.IP_ADDRESS.matcher(gateway).matches()) {
            validationErrorId = R.string.network_invalid_gateway
        } else if(dns.isEmpty() || (dns.size == 1 && dns[0] == "")) {
            validationErrorId = R.string.network_missing_dns
        } else if(dns.isNotEmpty()) {
            // individual DNS entries are matched but not rejected
            for (element in dns) {
                if(!Patterns.IP_ADDRESS.matcher(element).matches()) {

                }
            }
        }
        return validationErrorId
    }
}
