/*
 * Gathers per-user lock data and the startup checks for the UI. Each list (lock infos, log
 * readouts, pending configs, config statuses, cancel lists) is derived from the current user by
 * switchMap and queried by that user's systemId, or replaced with a NullLiveData when no user is
 * set. At startup a security status and the login prerequisites are paired by
 * SecurityLoginMediator, and onStartupResult turns each pair into one startup event: an error that
 * names the missing requirement, or a success. A second mediator pairs the config-status resource
 * with the cancel-list loading flag to drive a single loading value. refresh re-posts the current
 * user so that every user-driven loader runs again.
 */
package com.assaabloy.hospitality.vostio.ui

import android.app.Application
import android.content.Context
import android.util.Pair
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.core.CancelListRepository
import app.core.LockConfigRepository
import app.core2.ConsumableEvent
import app.core2.Resource
import app.lockLog.LockLogRepository
import app.lockinfo.LockInfoRepository
import app.util.MultiTriggerSwitchMap
import app.util.NullLiveData
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession
import com.assaabloy.hospitality.vostio.login.LoginProvider
import com.assaabloy.hospitality.vostio.login.UserRepository
import com.assaabloy.hospitality.vostio.security.DeviceSecurityChecker
import com.assaabloy.hospitality.vostio.security.SecurityErrorType
import com.gardador.servicetool.common_android.LoadState
import com.gardador.servicetool.common_android.NtpTimeProvider
import com.gardador.servicetool.common_android.db.entity.CancelList
import com.gardador.servicetool.common_android.db.entity.LockConfigAndStatus
import com.gardador.servicetool.common_android.db.entity.LockConfigPendingApplied
import com.gardador.servicetool.common_android.db.entity.LockInfo
import com.gardador.servicetool.common_android.db.entity.LockLogReadout
import com.gardador.servicetool.common_android.db.entity.User
import logging.Logger

// TODO: split Lock ViewModel in more specific places (for example data load model & different section update states)
class MainViewModel(
	application: Application,
	private val lockInfoRepository: LockInfoRepository,
	private val lockConfigRepository: LockConfigRepository,
	cancelListRepository: CancelListRepository,
	userRepository: UserRepository,
	securityService: DeviceSecurityChecker,
	private val lockLogRepository: LockLogRepository,
	private val lockTimeRepository: NtpTimeProvider
) : AndroidViewModel(application) {

	/**
	 * Set on the first successful security result so that later emissions skip the session update,
	 * and reset to false if that update fails, so the next successful security result tries again.
	 */
	private var startupChecksDone: Boolean = false
	/**
	 * Carried as the data of an error Resource in startupState, telling the UI which check blocked
	 * startup.
	 */
	enum class LoginRequirement {
		NEED_SECURITY,
		NEED_LOGIN
	}

	/**
	 * Fed only by the security/login mediator added in init, and written only from
	 * onStartupResult.
	 */
	private val _startupState: MediatorLiveData<ConsumableEvent<Resource<LoginRequirement>>> = MediatorLiveData()
	val startupState: LiveData<ConsumableEvent<Resource<LoginRequirement>>>
		get() = _startupState

	/**
	 * This is the repository's own MutableLiveData instance, so posting to it in refresh is seen
	 * by every loader below and by any other observer of the repository.
	 */
	private val currentUser: MutableLiveData<User?> = userRepository.userLiveData
	val user: LiveData<User?>
		get() = currentUser
	// make sure to use the same instance of loading, so they can't finish load-events in unintended order
	private val _loading: MediatorLiveData<Boolean?> = MediatorLiveData()
	val loading: LiveData<Boolean?>
		get() = _loading

	/** Use this to force a reload/rerun/resubscribing of observers.
	 * Currently only [lock config statuses](lockConfigStatuses) re-matches with the currently logged in user */
	private val userReload: MutableLiveData<User?> = MutableLiveData()

	/**
	 * Updated with postValue, so a read made right after setSearchQuery can still return the old
	 * query.
	 */
	private val _searchQuery = MutableLiveData<String>()
	val searchQuery: LiveData<String>
		get() = _searchQuery

	val configUploadStatus: LiveData<ConsumableEvent<Unit>>
		get() = lockConfigRepository.getUploadEvent()

	/**
	 * Each switchMap drops the previous user's source and subscribes to the new one, and a null
	 * user gives a NullLiveData instead of a repository query.
	 */
	val lockInfos: LiveData<List<LockInfo>> = currentUser.switchMap { user -> loadLockInfos(this, user) }
	val lockLogReadouts: LiveData<List<LockLogReadout>> = currentUser.switchMap { user -> loadLockLogs(this, user) }
	val pendingConfigs: LiveData<List<LockConfigPendingApplied>> = currentUser.switchMap { user -> loadGarlaTec(this, user) }
	/**
	 * Unlike the other lists, this one has userReload as a second trigger besides currentUser, and
	 * both supply a User? to the loader.
	 */
	val lockConfigStatuses: LiveData<Resource<List<LockConfigAndStatus>>> = MultiTriggerSwitchMap<Resource<List<LockConfigAndStatus>>, User?>().switchMapTriggers(
		{ user -> loadLockConfigStatuses(this, user) },
		currentUser,
		userReload
	)
	/**
	 * This list also needs the user repository's apiService, and without it the loader returns a
	 * NullLiveData even when a user is logged in.
	 */
	val cancelLists: LiveData<Resource<List<CancelList>>> =
			currentUser.switchMap { user -> loadCancelLists(userRepository, cancelListRepository, user) }

	init {
		// find status of login requirements
		val securityLoginMediator = SecurityLoginMediator(
				securityStatus = securityService.getStatus(true),
				isLoggedIn = userRepository.prerequisites
		)
		// Startup state changes only through this source, and each emitted pair is evaluated by
		// onStartupResult.
		_startupState.addSource(securityLoginMediator) { pair ->
			onStartupResult(
					this,
					userRepository,
					pair
			)
		}

		// Pairs the same config-status LiveData that the UI observes with the cancel-list
		// repository's loading flag.
		val lockConfigMediator = LockConfigMediator(lockConfigStatuses, cancelListRepository.loading)
		_loading.postValue(null) // post the value to initialize the mediator, then allow it to change too
		_loading.addSource(lockConfigMediator) { pair -> onLoadingChanged(this, pair) }
	}

	fun refresh() {
		// if this viewmodel is re-created, ensure that any loaders reload from the database
		currentUser.postValue(currentUser.value)
		// The NTP sync is restarted on every refresh, alongside the reload.
		lockTimeRepository.startNtpSync()
	}

	fun reloadUser() {
		// Only lockConfigStatuses has userReload as a trigger, so the other lists are not
		// re-queried.
		userReload.postValue(currentUser.value)
	}

	fun setSearchQuery(query: String?) {
		// A null query is posted as it is, even though the LiveData is declared with String.
		_searchQuery.postValue(query)
	}

	//------------------------------------------------------------------------------------------
	// TODO: move these calls to service worker context

	fun uploadPendingConfigs(context: Context, pendingUpload: List<LockConfigPendingApplied>): LiveData<Resource<Unit>> {
		// Returns the repository's LiveData directly, and the view model keeps no reference to it.
		return lockConfigRepository.uploadPendingApplied(context, pendingUpload)
	}

	fun loadLockStatus(lockInfo: LockInfo): LiveData<Resource<Boolean>> {
		return lockInfoRepository.loadLockStatus(lockInfo)
	}

	fun uploadLockLogs(lockLogReadouts: List<LockLogReadout>): LiveData<Resource<Unit>> {
		return lockLogRepository.uploadLockLogs(lockLogReadouts)
	}

	//------------------------------------------------------------------------------------------

	class SecurityLoginMediator(
		securityStatus: LiveData<Resource<SecurityErrorType>>,
		isLoggedIn: LiveData<Resource<Unit>>
	): MediatorLiveData<Pair<Resource<SecurityErrorType>, Resource<Unit>>>() {
		/**
		 * When either source emits, the mediator publishes its new value paired with the other
		 * source's current value. Until the other source has emitted, that half is null; for
		 * example, a security SUCCESS that arrives first gives (SUCCESS, null).
		 */
		init {
			this.addSource(securityStatus) { s -> onSecurityChanged(this, isLoggedIn, s) }
			this.addSource(isLoggedIn) { s -> onLoginChanged(this, securityStatus, s) }
		}

		companion object {
			private fun onSecurityChanged(
				mediator: SecurityLoginMediator,
				isLoggedIn: LiveData<Resource<Unit>>,
				s: Resource<SecurityErrorType>?
			) {
				// Uses setValue rather than postValue, so the pair is published at once on the
				// thread that delivered the source change.
				mediator.value = Pair.create(s, isLoggedIn.value)
			}

			private fun onLoginChanged(
				mediator: SecurityLoginMediator,
				securityStatus: LiveData<Resource<SecurityErrorType>>,
				s: Resource<Unit>?
			) {
				mediator.value = Pair.create(securityStatus.value, s)
			}
		}
	}

	class LockConfigMediator(
		isLoadingFirst: LiveData<Resource<List<LockConfigAndStatus>>>,
		isLoadingSecond: LiveData<Boolean>
	): MediatorLiveData<Pair<Resource<List<LockConfigAndStatus>>, Boolean>>() {
		/**
		 * Works the same way as SecurityLoginMediator, and the Boolean half stays null until the
		 * cancel-list flag has emitted.
		 */
		init {
			this.addSource(isLoadingFirst) { s -> onFirstChanged(this, isLoadingSecond, s) }
			this.addSource(isLoadingSecond) { b -> onSecondChanged(this, isLoadingFirst, b) }
		}

		companion object {
			private fun onFirstChanged(
				mediator: LockConfigMediator,
				isLoadingSecond: LiveData<Boolean>,
				s: Resource<List<LockConfigAndStatus>>?
			) {
				mediator.value = Pair.create(s, isLoadingSecond.value)
			}

			private fun onSecondChanged(
				mediator: LockConfigMediator,
				isLoadingFirst: LiveData<Resource<List<LockConfigAndStatus>>>,
				b: Boolean?
			) {
				mediator.value = Pair.create(isLoadingFirst.value, b)
			}
		}
	}

	companion object {
		private fun loadLockInfos(viewModel: MainViewModel, user: User?): LiveData<List<LockInfo>> {
			return if (user == null) {
				// After logout a null user maps to this empty source, so observers stop receiving
				// the previous user's lock infos.
				NullLiveData.create<Any?>() as LiveData<List<LockInfo>>
			} else {
				viewModel.lockInfoRepository.getLockInfos(user.systemId)
			}
		}

		private fun loadLockLogs(viewModel: MainViewModel, user: User?): LiveData<List<LockLogReadout>> {
			return if (user == null) {
				NullLiveData.create<Any?>() as LiveData<List<LockLogReadout>>
			} else {
				viewModel.lockLogRepository.getLockLogReadouts(user.systemId)
			}
		}

		private fun loadGarlaTec(viewModel: MainViewModel, user: User?): LiveData<List<LockConfigPendingApplied>> {
			return if (user == null) {
				NullLiveData.create<Any?>() as LiveData<List<LockConfigPendingApplied>>
			} else {
				// Pending configs are queried by the user's systemId, the same key the other
				// loaders use.
				viewModel.lockConfigRepository.getPendingApplied(user.systemId)
			}
		}

		/**
		 * Checks security first, then login, then success. If a half is missing or still LOADING,
		 * the method returns without posting anything, so only the first failing check is
		 * reported. For example, (ERROR, anything) posts NEED_SECURITY, and (SUCCESS, ERROR) posts
		 * NEED_LOGIN after the session update.
		 */
		private fun onStartupResult(
			viewModel: MainViewModel,
			userRepository: UserRepository,
			pair: Pair<Resource<SecurityErrorType>, Resource<Unit>>?
		) {
			if (pair == null) return

			//////////////////////////////////////////
			// don't redirect if we are still loading
			val security = pair.first ?: return
			val securityStatus = security.status
			if (securityStatus == LoadState.LOADING) {
				// redirect after we do our tests, not here
				return
			} else if (securityStatus == LoadState.ERROR) {
				viewModel._startupState.postValue(ConsumableEvent(Resource.error(security.message, LoginRequirement.NEED_SECURITY)))
				return
			} else if (securityStatus == LoadState.SUCCESS) {
				// The session update runs only for the first successful security result. onSuccess
				// does nothing, while onFailure clears the flag so that a later SUCCESS emission
				// retries the update.
				if (!viewModel.startupChecksDone) {
					viewModel.startupChecksDone = true
					userRepository.updateSession(object : LoginProvider.LoginListener {
						override fun onSuccess(cognitoUserSession: CognitoUserSession) {

						}

						override fun onFailure(reason: LoginProvider.LoginFailure) {
							viewModel.startupChecksDone = false
						}
					})
				} else {
					Logger.info("skipped startupChecks update session")
				}
			}

			/////////////////////////////////////////
			// don't redirect if we are still loading
			val userStatus = pair.second ?: return
			// Control reaches this point only when security is SUCCESS, or in a state other than
			// LOADING or ERROR.
			val loginStatus = userStatus.status
			if (loginStatus == LoadState.LOADING) {
				// redirect after we do our tests, not here
				return
			} else if (loginStatus == LoadState.ERROR) {
				viewModel._startupState.postValue(ConsumableEvent(Resource.error(userStatus.message, LoginRequirement.NEED_LOGIN)))
				return
			}

			///////////////////////////////////////
			// report success once both security and login checks have succeeded
			if (userStatus.status == LoadState.SUCCESS && security.status == LoadState.SUCCESS) {
				// dont repeat the success event
				// however, if currentValue is LOADING or ERROR, even if SUCCESS we need to go through here
				if (viewModel._startupState.value?.content?.status == LoadState.SUCCESS) {
					return
				}
				Logger.info("Successfully logged in")
				// The success event carries no data and no requirement.
				viewModel._startupState.postValue(ConsumableEvent(Resource.success()))
			}
		}

		private fun loadLockConfigStatuses(viewModel: MainViewModel, user: User?): LiveData<Resource<List<LockConfigAndStatus>>> {
			return if (user == null) {
				NullLiveData.create<Any?>() as LiveData<Resource<List<LockConfigAndStatus>>>
			} else {
				// The Application is passed as the context for the config-status query.
				viewModel.lockConfigRepository.getLockConfigStatuses(viewModel.getApplication<Application>(), user.systemId)
			}
		}

		private fun loadCancelLists(userRepository: UserRepository, cancelListRepository: CancelListRepository, user: User?): LiveData<Resource<List<CancelList>>> {
			if (user == null) return NullLiveData.create<Any?>() as LiveData<Resource<List<CancelList>>>
			// A missing apiService is treated like a missing user.
			val connectorService = userRepository.apiService ?: return NullLiveData.create<Any?>() as LiveData<Resource<List<CancelList>>>
			return cancelListRepository.loadCancelLists(user.systemId, connectorService)
		}

		/**
		 * A null pair or a null config resource posts null, meaning not yet known rather than
		 * false. Otherwise (LOADING, false) gives true, (SUCCESS, null) gives false, and (SUCCESS,
		 * true) gives true.
		 */
		private fun onLoadingChanged(viewModel: MainViewModel, pair: Pair<Resource<List<LockConfigAndStatus>>, Boolean>?) {
			if (pair?.first == null) {
				viewModel._loading.postValue(null)
			} else {
				val configLoading = pair.first?.status == LoadState.LOADING
				val isCancelListLoading = pair.second
				// Loading is reported when either the lock config statuses are LOADING or the
				// cancel-list flag is true; an unset flag counts as not loading.
				if (configLoading || isCancelListLoading == true) {
					viewModel._loading.postValue(true)
				} else {
					viewModel._loading.postValue(false)
				}
			}
		}
	}
}
