/*
 * Shows the lock configuration of one door, picked by an access point id in the fragment
 * arguments, and lets the user apply it to the lock. onViewCreated finds the views and registers
 * two observers, then writes the id into the shared LockConfigViewModel. Its lockConfigAndStatus
 * data drives bindStatus, and the LockViewModel UI states drive the loading dialog, snackbars, a
 * replace warning and factory reset navigation. A tap on the apply button calls applyLockConfig
 * with false; a DifferentAccessPointState opens a confirm dialog with request code 0, and a
 * positive answer repeats the call with true. All three view models are scoped to the host
 * activity, so their state is shared with other fragments of that activity.
 */
package app.garlatec

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.ui.ConfirmDialogFragment
import app.ui.LoadingDialogFragment
import app.ui.Reloadable
import app.ui2.BaseNavFragment
import app.util.TemplateRenderer
import app.util.clearText
import app.util.hide
import app.util.makeInvisible
import app.util.show
import app.lock.LockViewModel
import app.core2.DateTimes
import app.core2.ToastHelper
import app.home.LockConfigViewModel

import com.assaabloy.hospitality.vostio.R
import com.assaabloy.hospitality.vostio.ui.MainViewModel
import com.gardador.servicetool.common_android.db.entity.LockConfig
import com.gardador.servicetool.common_android.db.entity.LockConfigAndStatus
import com.google.android.material.snackbar.Snackbar

import javax.inject.Inject

import logging.Logger

/**
 * Also serves as the confirm listener for the replace dialog, as the refresh listener that
 * forwards to MainViewModel, and as a Reloadable.
 */
class ApplyConfigFragment : BaseNavFragment(
    R.layout.fragment_apply_config
), ConfirmDialogFragment.ConfirmListener, SwipeRefreshLayout.OnRefreshListener, Reloadable {

    /**
     * Each activityViewModels delegate below reads this factory lazily, so injection must finish
     * before any view model is first touched; an earlier read throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var deviceService: ToastHelper

    private var menuLockInfo: MenuItem? = null

    /**
     * activityViewModels ties the instance to the host activity rather than this fragment, so it
     * outlives this view and is shared with sibling fragments.
     */
    private val applyViewModel: MainViewModel by activityViewModels { viewModelFactory }

    private val lockConfigViewModel: LockConfigViewModel by activityViewModels { viewModelFactory }

    private val applyConfigViewModel: LockViewModel by activityViewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the framework does not invoke onCreateOptionsMenu or
        // onOptionsItemSelected for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_apply_config_fragment, menu)
        menuLockInfo = menu.findItem(R.id.menu_lock_info)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Some snackbars here are LENGTH_INDEFINITE (old config, deleted), so they are dismissed
        // and the reference dropped to keep them from outliving the view they were made on.
        snackbar?.dismiss()
        snackbar = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.menu_lock_info) {
            // Returning true marks the menu event as consumed; other items fall through to the
            // base class.
            navigationController.showLockInfo(false) // go to lock info page
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Holds the snackbar last shown through showSnackbar, so the next one can replace it and
     * onDestroyView can dismiss it.
     */
    private var snackbar: Snackbar? = null
    private var lockConfigAndStatus: LockConfigAndStatus? = null

    /**
     * Built in onViewCreated because getColor needs a context; bindStatus reads them, which is
     * safe only because the status observer is registered after they are assigned.
     */
    private lateinit var filterBlack: PorterDuffColorFilter
    private lateinit var filterAccent: PorterDuffColorFilter

    private lateinit var applyButton: TextView

    private lateinit var applyDoorType: TextView
    private lateinit var applyDoorAccessPointId: TextView
    private lateinit var applyDoorGroup: TextView
    private lateinit var applyTimestamp: TextView
    private lateinit var applySyncIcon: View

    private lateinit var applyTemplateTitle: View
    private lateinit var applyTemplateName: TextView
    private lateinit var applyTemplateStatus: TextView
    private lateinit var applyTemplateFinishedIcon: View

    private lateinit var applyScheduleTitle: TextView
    private lateinit var applyScheduleName: TextView
    private lateinit var applyScheduleStatus: TextView
    private lateinit var applyScheduleFinishedIcon: View

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        applyButton = view.findViewById(R.id.apply_button)
        applyDoorType = view.findViewById(R.id.apply_door_type)
        applyDoorAccessPointId = view.findViewById(R.id.apply_door_accessPoint_id)
        applyDoorGroup = view.findViewById(R.id.apply_door_group)
        applyTimestamp = view.findViewById(R.id.apply_timestamp)
        applySyncIcon = view.findViewById(R.id.apply_sync_icon)

        applyTemplateTitle = view.findViewById(R.id.apply_template_title)
        applyTemplateName = view.findViewById(R.id.apply_template_name)
        applyTemplateStatus = view.findViewById(R.id.apply_template_status)
        applyTemplateFinishedIcon = view.findViewById(R.id.apply_template_finished_icon)

        applyScheduleTitle = view.findViewById(R.id.apply_schedule_title)
        applyScheduleName = view.findViewById(R.id.apply_schedule_name)
        applyScheduleStatus = view.findViewById(R.id.apply_schedule_status)
        applyScheduleFinishedIcon = view.findViewById(R.id.apply_schedule_finished_icon)

        // SRC_ATOP draws the color only over the opaque pixels of a status badge background,
        // tinting its shape.
        filterBlack = PorterDuffColorFilter(
            view.context.getColor(R.color.black),
            PorterDuff.Mode.SRC_ATOP
        )
        filterAccent = PorterDuffColorFilter(
            view.context.getColor(R.color.accent),
            PorterDuff.Mode.SRC_ATOP
        )

        applyButton.setOnClickListener {
            // Reads the current status value at tap time; with no config loaded the tap does
            // nothing. The false flag is used here, and true only after the user confirms the
            // replace warning.
            val config = lockConfigViewModel.lockConfigAndStatus.value?.lockConfig
            if (config != null) {
                applyConfigViewModel.applyLockConfig(config, false)
            }
        }

        applyConfigViewModel.uiStateLiveData.observe(viewLifecycleOwner) {
            // When getContentIfNotHandled yields null, no branch below matches and only the log
            // line runs.
            val uiState = it?.getContentIfNotHandled(true)
            Logger.debug("uiState onChange: $uiState")

            // States are tested in this order; a state matching none of the branches changes
            // nothing on screen.
            if (uiState is LockViewModel.LoadingState) {
                Logger.debug("loading: ${uiState.message}")
                showLoading(uiState.message)
            } else if (uiState is LockViewModel.DifferentAccessPointState) {
                // The loading dialog is removed before the warning appears so the user can answer
                // it.
                hideLoading()

                // warn before replacing the lock's configuration
                lockConfigViewModel.lockConfigAndStatus.value?.lockConfig?.let { config ->
                    showReplaceConfigWarning(config)
                } ?: Logger.debug("No LockConfig available during access point change")
            } else if (uiState is LockViewModel.LockConfigAppliedState) {
                hideLoading()
                // resetState is called only on a successful apply, before the success snackbar is
                // shown.
                applyConfigViewModel.resetState()
                Snackbar.make(
                    requireView(),
                    getString(R.string.snackbar_lock_config_success),
                    Snackbar.LENGTH_SHORT
                ).show() // apply was successful
            } else if (uiState is LockViewModel.FactoryResetState) {
                hideLoading()

                // Navigation needs a loaded config for its access point id; without one the state
                // is only logged.
                lockConfigViewModel.lockConfigAndStatus.value?.lockConfig?.let { config ->
                    factoryResetAccessPoint(config.accessPointId)
                } ?: Logger.debug("ApplyConfigFragment: No LockConfig available for Factory Reset")
            } else if (uiState is LockViewModel.FactoryResetFinishedState) {
                hideLoading()
                Snackbar.make(requireView(), "Factory reset done", Snackbar.LENGTH_SHORT)
                    .show()
            } else if (uiState is LockViewModel.ErrorState) {
                hideLoading()
                Logger.warn("something failed: ${uiState.message}")
                Snackbar.make(requireView(), uiState.message.toString(), Snackbar.LENGTH_LONG)
                    .show()
            }
        }

        // Both observers use viewLifecycleOwner, so they stop with this view and are added again
        // when the view is recreated.
        lockConfigViewModel.lockConfigAndStatus.observe(viewLifecycleOwner) {
            bindStatus(it)
        }
        // Read with the same key newInstance writes; if the key is absent, getInt returns 0.
        lockConfigViewModel.accessPointId.value = requireArguments().getInt("args_access_point_id")
    }

    override fun getScreenName() = "ApplyConfigFragment"

    override fun shouldCollapseAppBar() = true

    override fun isHomeAsUpEnabled() = true

    override fun onRefresh() {
        applyViewModel.refresh()
    }

    /**
     * Code 0 is the request code passed in showReplaceConfigWarning; confirming repeats the apply
     * for the current config with the flag set to true.
     */
    override fun onPositiveClicked(requestCode: Int, isChecked: Boolean, args: Bundle?) {
        if (requestCode == 0) {
            lockConfigViewModel.lockConfigAndStatus.value?.lockConfig?.let { config ->
                applyConfigViewModel.applyLockConfig(config, true)
            }
        }
    }

    /**
     * Declining the warning only removes the loading dialog; no apply call follows.
     */
    override fun onNegativeClicked(requestCode: Int, isChecked: Boolean, args: Bundle?) {
        when (requestCode) {
            0 -> {
                hideLoading()
            }
        }
    }

    /**
     * Cancelling behaves like declining for code 0: the loading dialog is removed and nothing is
     * applied.
     */
    override fun onCancelled(requestCode: Int) {
        when (requestCode) {
            0 -> {
                hideLoading()
            }
        }
    }

    override fun getTitle(context: Context) = lockConfigAndStatus?.lockConfig?.doorName

    override fun onBackPressed(): Boolean {
        // The back press result is taken directly from the lock view model's isLockReady flag.
        return applyConfigViewModel.isLockReady
    }

    private fun showReplaceConfigWarning(config: LockConfig) {
        val title = getString(R.string.replace_config_warning_title)
        val msg = TemplateRenderer.render(
            getString(R.string.replace_config_warning_body),
            mapOf("doorName" to config.doorName)
        )

        // Arguments are positional; the 0 is the request code matched in the listener callbacks,
        // and the two string ids label the positive and negative buttons.
        ConfirmDialogFragment.newInstance(
            true,
            title,
            msg,
            null,
            0,
            R.string.action_continue,
            R.string.action_cancel,
            null
        ).apply {
            // The dialog is hosted by this fragment's child fragment manager under the tag
            // AlertDialogFragment.
            isCancelable = true
            show(this@ApplyConfigFragment.childFragmentManager, "AlertDialogFragment")
        }
    }

    private fun factoryResetAccessPoint(accessPointId: Int) {
        // Passes the lock view model's uiState along with the id to the factory reset screen.
        navigationController.openFactoryReset(
            accessPointId,
            applyConfigViewModel.uiState
        )
    }

    private fun showLoading(msg: String) {
        // Returns silently when the fragment is not attached to an activity.
        val activity = activity ?: return

        val fm = activity.supportFragmentManager

        // A dialog already under this tag only gets its text changed, so successive loading states
        // reuse one dialog instead of stacking new ones.
        val df = fm.findFragmentByTag("LoadingDialogFragment")

        if (df is LoadingDialogFragment) {
            df.setLoadingText(msg)
        } else {
            val fragment = LoadingDialogFragment.newInstance(msg)
            fragment.show(fm, "LoadingDialogFragment")
        }
    }

    private fun showSnackbar(newSnackbar: Snackbar) {
        // Dismissing the previous snackbar first keeps at most one tracked snackbar on screen.
        this.snackbar?.dismiss()
        newSnackbar.show()
        this.snackbar = newSnackbar
    }

    private fun bindStatus(st: LockConfigAndStatus?) {
        // The toolbar title is refreshed on every bind, before any early return.
        setToolbarTitle(activity)

        // A null status clears the door fields and hides the button, sync icon, and the template
        // and schedule rows.
        if (st == null) {
            applyDoorType.clearText()
            applyDoorAccessPointId.clearText()
            applyDoorGroup.clearText()
            applyTimestamp.clearText()
            applyButton.hide()
            applySyncIcon.hide()
            applyTemplateTitle.makeInvisible()
            applyTemplateName.makeInvisible()
            applyTemplateStatus.makeInvisible()
            applyTemplateFinishedIcon.makeInvisible()
            applyScheduleTitle.makeInvisible()
            applyScheduleName.makeInvisible()
            applyScheduleStatus.makeInvisible()
            applyScheduleFinishedIcon.makeInvisible()
            return
        }

        // ensure we have the correct door configuration
        if (st.lockConfig.accessPointId != requireArguments().getInt("args_access_point_id")) {
            return
        }

        val config = st.lockConfig
        applyDoorType.text = config.getDoorTypeLabel(requireContext())
        applyDoorAccessPointId.text = st.lockConfig.accessPointId.toString()
        applyDoorGroup.text = st.lockConfig.groupName

        // Text is shown only when applied and appliedOn are both set; a null appliedBy renders the
        // template with name as an empty string, and otherwise the field is cleared to "".
        val timestamp = st.lockConfig.applied?.appliedOn
        val syncText = if (st.lockConfig.applied != null && timestamp != null) {
            val time = DateTimes.formatDateTime2(context, timestamp)
            val actor = st.lockConfig.applied?.appliedBy ?: ""

            TemplateRenderer.render(
                getString(R.string.apply_timestamp),
                mapOf(
                    "time" to time,
                    "name" to actor
                )
            )
        } else {
            ""
        }
        applyTimestamp.text = syncText

        // The title and name are shown when a template name exists; a later bind with no name does
        // not hide them again, as only the null-status path does that.
        if (st.lockConfig.metadata?.template?.name != null) {
            applyTemplateName.text = st.lockConfig.metadata?.template?.name
            applyTemplateTitle.show()
            applyTemplateName.show()
        }
        // PENDING_ADD gets an accent badge, PENDING_UPDATE and PENDING_DELETE a black one, and
        // APPLIED swaps the badge for the finished icon; any other or null status leaves both
        // views as they were.
        when (st.lockConfig.metadata?.template?.status) {
            "PENDING_ADD" -> {
                applyTemplateFinishedIcon.makeInvisible()
                applyTemplateStatus.show()
                applyTemplateStatus.text = getString(R.string.door_status_new)
                applyTemplateStatus.background.colorFilter = filterAccent
            }

            "PENDING_UPDATE" -> {
                applyTemplateFinishedIcon.makeInvisible()
                applyTemplateStatus.show()
                applyTemplateStatus.text = getString(R.string.door_status_update)
                applyTemplateStatus.background.colorFilter = filterBlack
            }

            "PENDING_DELETE" -> {
                applyTemplateFinishedIcon.makeInvisible()
                applyTemplateStatus.show()
                applyTemplateStatus.text = getString(R.string.door_status_remove)
                applyTemplateStatus.background.colorFilter = filterBlack
            }

            "APPLIED" -> {
                applyTemplateFinishedIcon.show()
                applyTemplateStatus.makeInvisible()
            }
        }

        // Same rule as the template rows: shown when a name exists, left as they are otherwise.
        if (st.lockConfig.metadata?.schedule?.name != null) {
            applyScheduleName.text = st.lockConfig.metadata?.schedule?.name
            applyScheduleTitle.show()
            applyScheduleName.show()
        }
        // Same mapping as for the template: accent for new, black for update or remove, the
        // finished icon for APPLIED, and no change for other values.
        when (st.lockConfig.metadata?.schedule?.status) {
            "PENDING_ADD" -> {
                applyScheduleStatus.show()
                applyScheduleFinishedIcon.makeInvisible()
                applyScheduleStatus.text = getString(R.string.door_status_new)
                applyScheduleStatus.background.colorFilter = filterAccent
            }

            "PENDING_UPDATE" -> {
                applyScheduleStatus.show()
                applyScheduleFinishedIcon.makeInvisible()
                applyScheduleStatus.text = getString(R.string.door_status_update)
                applyScheduleStatus.background.colorFilter = filterBlack
            }

            "PENDING_DELETE" -> {
                applyScheduleStatus.show()
                applyScheduleFinishedIcon.makeInvisible()
                applyScheduleStatus.text = getString(R.string.door_status_remove)
                applyScheduleStatus.background.colorFilter = filterBlack
            }

            "APPLIED" -> {
                applyScheduleStatus.makeInvisible()
                applyScheduleFinishedIcon.show()
            }
        }

        // Defaults for every status: sync icon hidden and button visible; UPLOAD_ERROR shows the
        // icon again and DELETED hides the button.
        applySyncIcon.hide()
        applyButton.show()

        // The label stays "apply" for APPLIED_OLD_CONFIG, NEW and NEED_TO_BE_APPLIED, becomes
        // "reapply" for UPLOAD_ERROR, UP_TO_DATE, UPLOAD_NEEDED and UPLOADED, and is emptied for
        // DELETED.
        var text = getString(R.string.apply_btn_apply_configuration)

        when (st.status) {
            LockConfigAndStatus.Status.APPLIED_OLD_CONFIG -> {
                val s = Snackbar.make(
                    requireView(),
                    R.string.lock_config_error_need_reapply,
                    Snackbar.LENGTH_INDEFINITE
                )
                // The snackbar's message TextView is looked up by id so its line limit can be
                // raised to five, letting the longer message wrap.
                val textView =
                    s.view.findViewById<TextView>(R.id.snackbar_text)
                textView.setMaxLines(5)
                showSnackbar(s)
            }

            LockConfigAndStatus.Status.NEW -> {
                // apply possible
            }

            LockConfigAndStatus.Status.NEED_TO_BE_APPLIED -> {
                // apply possible
            }

            LockConfigAndStatus.Status.UPLOAD_ERROR -> {
                applySyncIcon.show()
                val s =
                    Snackbar.make(requireView(), R.string.apply_upload_failed, Snackbar.LENGTH_LONG)
                val textView =
                    s.view.findViewById<TextView>(R.id.snackbar_text)
                textView.setMaxLines(5)
                showSnackbar(s)
                text = getString(R.string.apply_btn_reapply_configuration)
            }

            LockConfigAndStatus.Status.UP_TO_DATE -> {
                text = getString(R.string.apply_btn_reapply_configuration)
            }

            LockConfigAndStatus.Status.UPLOAD_NEEDED -> {
                text = getString(R.string.apply_btn_reapply_configuration)
            }

            LockConfigAndStatus.Status.UPLOADED -> {
                text = getString(R.string.apply_btn_reapply_configuration)
            }

            LockConfigAndStatus.Status.DELETED -> {
                val s =
                    Snackbar.make(
                        requireView(),
                        R.string.lock_config_deleted_on_server,
                        Snackbar.LENGTH_INDEFINITE
                    )
                // The back action pops the parent fragment manager's back stack, leaving this
                // screen.
                s.setAction(R.string.action_back) {
                    parentFragmentManager.popBackStack()
                }
                showSnackbar(s)

                // The button is made invisible here; any other status shows it again on a later
                // bind.
                applyButton.makeInvisible()
                text = ""
            }
        }

        applyButton.text = text
    }

    private fun hideLoading() {
        // Does nothing when detached or when no loading dialog exists under the tag.
        val activity = activity ?: return
        val fm = activity.supportFragmentManager
        val df = fm.findFragmentByTag("LoadingDialogFragment")

        if (df != null) {
            // The dialog is removed through a transaction with fade animations rather than
            // dismissed directly.
            fm.beginTransaction().let { fragmentTransaction ->
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                fragmentTransaction.remove(df)
                fragmentTransaction.commit()
            }
        }
    }

    companion object {
        /**
         * Writes the argument key read in onViewCreated and bindStatus; requireArguments throws if
         * the fragment was created without arguments.
         */
        fun newInstance(accessPointId: Int): ApplyConfigFragment {
            val args = Bundle().apply {
                putInt(
                    "args_access_point_id",
                    accessPointId
                )
            }
            return ApplyConfigFragment().apply {
                arguments = args
            }
        }
    }
}
