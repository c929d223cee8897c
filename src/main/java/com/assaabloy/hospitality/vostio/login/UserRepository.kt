/*
 * Runs the login flow. It builds a region-specific network component, signs in through its login
 * provider, and finds or loads the local User. It publishes prerequisites, which becomes success
 * once a user is present and the NTP time result has succeeded. Data moves from the login callback
 * to a disk-thread lookup, then to a main-thread observer of the loader, and then through
 * userLiveData into PrerequisitesLiveData and onPrerequisitesChanged. userComponent,
 * currentUserLiveData and foregroundObserver are shared state. updateSession creates and refreshes
 * them, and logout clears them. updateSession refreshes the session, registers the push token and
 * installs a foreground observer that runs the refresh again on every start.
 */
package com.assaabloy.hospitality.vostio.login

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession
import com.gardador.servicetool.common_android.CorrelationId
import com.gardador.servicetool.common_android.LoadState
import com.gardador.servicetool.common_android.NtpTimeProvider
import com.gardador.servicetool.common_android.api.dto.TokenDto
import com.gardador.servicetool.common_android.db.entity.User
import com.google.firebase.perf.metrics.Trace
import app.core2.AppExecutors
import app.data.ConnectorService
import app.core2.Resource
import app.core2.UserPreferences
import app.lock.dao.UserDao
import app.crashlytics.CrashlyticsHelper as CrashReporter
import services.Transport as PerformanceMonitor
import firebase.PushTokenProvider
import networkdi.NetworkComponent
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import region.Region
import timber.log.Timber
import app.util.awaitValue

/**
 * inactivityRepository tracks the session age through recordLogin, isStillValid and clear.
 * lockTimeRepository supplies the NTP result that gates success.
 */
class UserRepository(
    private val coroutineScope: CoroutineScope,
    private val mainDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
    private val userComponentProvider: javax.inject.Provider<NetworkComponent.Builder>,
    private val context: Context,
    private val userPreferences: UserPreferences,
    private val inactivityRepository: LoginSessionManager,
    private val processLifecycle: Lifecycle,
    private val lockTimeRepository: NtpTimeProvider,
    private val userDao: UserDao,
    private val appExecutors: AppExecutors,
    private val cognitoIdTokenParser: TokenClaims,
    private val userLoader: UserProvisioner,
    private val loginTimeoutTimer: LoginTimeoutTimer,
    private val performance: PerformanceMonitor,
    private val fcm: PushTokenProvider,
    private val crashlytics: CrashReporter
) {
    /**
     * Null until the first successful refresh. logout removes it and resets it to null, so the
     * next login installs a fresh observer.
     */
    private var foregroundObserver: AppToForegroundObserver? = null
    // UI state of the login flow; success once all prerequisites are met
    val prerequisites = MediatorLiveData<Resource<Unit>>()
    /**
     * Null after logout. Otherwise it mirrors the DAO query for the current user and feeds
     * PrerequisitesLiveData. logout also borrows it briefly to hold the unregister request.
     */
    val userLiveData = MediatorLiveData<User?>()

    /**
     * The DAO source currently attached to userLiveData. The old one is removed before a
     * replacement is added, so only one user query feeds the mediator.
     */
    private var currentUserLiveData: LiveData<User>? = null
    /**
     * Rebuilt on each login for the chosen region. Null after logout, which makes apiService and
     * correlationId null as well.
     */
    private var userComponent: NetworkComponent? = null

    init {
        // Restores the last region so a session kept from an earlier launch can be refreshed at
        // startup.
        val regionAws = userPreferences.getLastUsedRegion()
        userComponent = userComponentProvider.get().region(regionAws).build()

        // A new Prerequisites value is emitted whenever the user or the NTP result changes.
        prerequisites.addSource(PrerequisitesLiveData(userLiveData, lockTimeRepository.getNtpTimeResult()), this::onPrerequisitesChanged)

        // Startup refresh. Logging out on inactivity or generic failure happens inside
        // updateSession, so this listener only tags crash reports with the user id.
        updateSession(object : LoginProvider.LoginListener {
            override fun onSuccess(cognitoUserSession: CognitoUserSession) {
                val userId = cognitoIdTokenParser.getUserId(cognitoUserSession.idToken).toString()
                crashlytics.setUserId(userId)
            }

            override fun onFailure(reason: LoginProvider.LoginFailure) {
            }
        })
    }

    /**
     * Callback for when one of the UI prerequisites are updated - essentially for when the [User] or [lockTimeRepository.ntpTimeResult] changes.
     * If all prerequisites are met: sets result to [Resource.success].
     * Else display the relevant error message, if any.
     */
    private fun onPrerequisitesChanged(state: Prerequisites?) {
        Timber.i("prerequisites changed: " + state)
        // Waits until a user exists. A null user after logout changes nothing here, because logout
        // has already set the error.
        if (state?.user == null)
            return

        // A missing NTP state also means waiting.
        val trueTimeState = state.trueTimeState ?: return
        when (trueTimeState.status) {
            // An NTP failure ends the session. logout clears the user and sets prerequisites to an
            // error carrying this message.
            LoadState.ERROR -> {
                Timber.w(trueTimeState.message)
                val message = context.getString(R.string.login_error_true_time_not_initialized)
                logout(message)
                return
            }
            // Example: the user arrives while NTP is still loading, which falls to the empty else
            // branch. A later SUCCESS from NTP lands here and completes the login.
            LoadState.SUCCESS -> {
                Timber.d("All prerequisites done")
                prerequisites.setValue(Resource.success())
            }
            else -> {
            }
        }
    }

    private fun registerForegroundObserver() {
        // The null check keeps the lifecycle from holding two observers at once.
        if (foregroundObserver == null) {
            foregroundObserver = AppToForegroundObserver()
            processLifecycle.addObserver(foregroundObserver!!)
        }
    }

    private inner class AppToForegroundObserver : DefaultLifecycleObserver {
        /**
         * Runs on every process start, so returning after the inactivity window has passed
         * triggers logout inside updateSession. The listener ignores both outcomes.
         */
        override fun onStart(owner: LifecycleOwner) {
            Timber.d("Doing app foreground user inactivity check")
            updateSession(object : LoginProvider.LoginListener {
                override fun onSuccess(cognitoUserSession: CognitoUserSession) {}
                override fun onFailure(reason: LoginProvider.LoginFailure) {}
            })
        }
    }

    private fun checkLoginTimeout() {
        val currentPrerequisites = prerequisites.value
        // An unset value does nothing, and a completed login is left alone. A value still loading,
        // or already an error, is replaced by the timeout message.
        if(currentPrerequisites != null && currentPrerequisites.status != LoadState.SUCCESS) {
            val errorTimeoutMsg = context.getString(R.string.login_error_timeout)
            Timber.e(errorTimeoutMsg)
            prerequisites.setValue(Resource.error(errorTimeoutMsg, null))
        }
    }

    /**
     * Log in with Cognito.
     * Loads User.
     * Wires AppComponent.
     */
    fun login(regionAws: Region, inputUsername: String, password: String) {
        Timber.i("initiating login")
        val loginTrace = performance.startLoginTrace()
        // postValue is used, so this call does not need to run on the main thread.
        prerequisites.postValue(Resource.loading("", null))
        // NTP sync runs alongside authentication, so the time result can be ready by the time the
        // user loads.
        lockTimeRepository.startNtpSync()
        // Saved so that init on the next launch rebuilds the component for this region.
        userPreferences.setLastUsedRegion(regionAws)
        loginTimeoutTimer.start(object : LoginTimeoutTimer.TimeoutListener {
            override fun onTimeout() {
                checkLoginTimeout()
            }
        })
        // Replaces the previous component. apiService and the session now refer to this region.
        userComponent = userComponentProvider.get().region(regionAws).build()
        userComponent?.loginProvider()?.login(inputUsername, password, object : LoginProvider.LoginListener {

            override fun onSuccess(cognitoUserSession: CognitoUserSession) {
                // All claims are read from the one ID token and passed on, because
                // loadUserForLogin has no access to the session.
                val cognitoIdToken = cognitoUserSession.idToken
                val systemId = cognitoIdTokenParser.getSystemId(cognitoIdToken)
                val username = cognitoIdTokenParser.getUsername(cognitoIdToken)
                val email = cognitoIdTokenParser.getEmail(cognitoIdToken)
                val roles = cognitoIdTokenParser.getRoles(cognitoIdToken)
                val userId = cognitoIdTokenParser.getUserId(cognitoIdToken)
                Timber.i("fetched cognito user")
                // The DAO is queried synchronously, so the lookup moves to the disk executor.
                appExecutors.diskIO.execute { loadUserForLogin(systemId, username, userId, email, roles, loginTrace) }
            }

            override fun onFailure(reason: LoginProvider.LoginFailure) {
                // Uses setValue, so this callback must arrive on the main thread.
                prerequisites.setValue(Resource.error(reason.reason, null))
            }
        })
    }

    /**
     * Loads User.
     */
    private fun loadUserForLogin(systemId: UUID, username: String, userId: UUID, email: String, roles: String, loginTrace: Trace) {
        // Existing users post success directly. This path neither calls the loader nor attaches a
        // DAO source to userLiveData.
        val user = userDao.findByCredentials(systemId.toString(), username)
        if (user != null) {
            Timber.i("user already existed during login, posting isLoginRequirementsFulfilled success")
            prerequisites.postValue(Resource.success())
        } else {
            Timber.i("initiating load user")
            // Throws IllegalStateException if the component has no connector service, for example
            // after logout cleared userComponent.
            val service = checkNotNull(apiService)
            val userLoadLiveData = userLoader.loadUser(service, systemId, username, userId, email, roles)
            // MediatorLiveData.addSource must be called on the main thread.
            appExecutors.mainThread.execute { onLoadUserSource(userLoadLiveData, systemId, username, loginTrace) }
        }
    }

    /**
     * Observes the source.
     */
    private fun onLoadUserSource(userLoadLiveData: LiveData<Resource<User>>, systemId: UUID, username: String, loginTrace: Trace) {
        // observe new source
        prerequisites.addSource(userLoadLiveData) { result -> this.onLoadUserResult(userLoadLiveData, systemId, username, loginTrace, result) }

    }

    /**
     * Callback for when load user result for source is updated.
     */
    private fun onLoadUserResult(userLoadLiveData: LiveData<Resource<User>>, systemId: UUID, username: String, loginTrace: Trace, loadUserResult: Resource<User>?) {
        // Null emissions are ignored, and observation continues.
        if (loadUserResult == null)
            return

        when (loadUserResult.status) {
            LoadState.SUCCESS -> {
                // stop observing the load result
                prerequisites.removeSource(userLoadLiveData)

                Timber.i("successfully loaded user")
                // The cast throws if a success result carries no data.
                val user = loadUserResult.data as User
                // The insert runs in the background. The DAO query attached below emits once the
                // row exists, which pushes a non-null user through PrerequisitesLiveData.
                appExecutors.diskIO.execute { userDao.insert(user) }

                // Remove the previous user changes source
                if (currentUserLiveData != null) {
                    userLiveData.removeSource(currentUserLiveData!!)
                }

                // Re-set user changes source
                val userChanges = userDao.observeByCredentials(systemId.toString(), username)
                userLiveData.addSource(userChanges) { newValue ->
                    userLiveData.setValue(newValue)
                }
                // Assign it to the variable to be able to unpopulate it later in #logout()
                currentUserLiveData = userChanges
                // The trace covers the span from the start of login until the user source is
                // attached.
                loginTrace.stop()
            }
            LoadState.ERROR -> {
                // The source is dropped so that later emissions cannot overwrite this error.
                prerequisites.removeSource(userLoadLiveData)
                prerequisites.setValue(Resource.error(loadUserResult.message, null))
            }
            else -> {
                // Any other status, including loading, sets an error without removing the source.
                // A later SUCCESS or ERROR emission still reaches this method.
                Timber.w("unexpected status for userLoader.loadUser result ")
                prerequisites.setValue(Resource.error(context.getString(R.string.login_error_unexpected), null))
            }
        }
    }

    fun logout() {
        // An empty message still yields an error state, which is how observers learn the user has
        // logged out.
        logout("")
    }

    fun logout(loginMessage: String) {
        Timber.i("initiating logout: %s", loginMessage)

        // purge user data
        if (currentUserLiveData != null) {
            // Detaching before the value is set to null keeps a pending DAO emission from
            // restoring the user.
            userLiveData.removeSource(currentUserLiveData!!)
        }
        currentUserLiveData = null
        userLiveData.setValue(null)
        // Local user rows are wiped on the disk thread. The in-memory state above is cleared right
        // away.
        appExecutors.diskIO.execute { userDao.deleteAll() }

        // Only a live session can authenticate the unregister call; the sign-out at the start has none.
        val logoutService = apiService.takeIf { userComponent?.loginProvider()?.session != null }
        // The provider is signed out before the component is dropped, while it is still reachable.
        userComponent?.loginProvider()?.logout()
        userComponent = null

        foregroundObserver?.let{
            // Stops foreground checks until the next successful refresh registers a new observer.
            processLifecycle.removeObserver(it)
        }
        foregroundObserver = null

        inactivityRepository.clear()

        // Uses setValue, so logout must run on the main thread. The posts in onUserMissing and the
        // main-thread hops respect this rule.
        prerequisites.setValue(Resource.error(loginMessage, null))

        coroutineScope.launch(ioDispatcher) {
            // The service was taken before the component was cleared above; without one there is
            // nothing to unregister.
            val service = logoutService ?: return@launch
            // Fetching the push token happens on the IO dispatcher, off the main thread.
            val fcmToken = fcm.fetchToken()
            val result = service.unregisterToken(TokenDto(fcmToken))
            withContext(mainDispatcher) {
                // The observer removes itself after the first emission. The result stays observed
                // only until the request produces a value, and userLiveData's own value is not
                // changed.
                userLiveData.addSource(result) {
                    userLiveData.removeSource(result)
                }
            }
        }
    }

    fun updateSession(onLoginListener: LoginProvider.LoginListener) {
        Timber.d("Trying to update session")
        // An expired session logs out first and then reports a GenericFailure with the same text.
        if (!inactivityRepository.isStillValid()) {
            val message = context.getString(R.string.login_inactivity_logout)
            logout(message)
            val logoutReason = context.getString(R.string.login_inactivity_logout)
            onLoginListener.onFailure(LoginProvider.GenericFailure(logoutReason))
            return
        }

        // Refresh session, wipe user if fail
        val component = userComponent ?: return
        val loginProvider = component.loginProvider()
        loginProvider?.run {
            refreshSession(object : LoginProvider.LoginListener {
                override fun onSuccess(cognitoUserSession: CognitoUserSession) {
                    // Each successful refresh restarts the inactivity window.
                    inactivityRepository.recordLogin()

                    val cognitoIdToken = cognitoUserSession.idToken
                    val systemId = cognitoIdTokenParser.getSystemId(cognitoIdToken)
                    val username = cognitoIdTokenParser.getUsername(cognitoIdToken)

                    // The push token is registered again on every successful refresh. awaitValue
                    // suspends until the request emits.
                    coroutineScope.launch(ioDispatcher) {
                        val service = apiService ?: return@launch
                        val fcmToken = fcm.fetchToken()
                        val result = service.registerToken(TokenDto(fcmToken))
                        result.awaitValue()
                    }

                    // Checks on the disk thread that the token's user is stored locally, and binds
                    // its DAO source if needed.
                    appExecutors.diskIO.execute { updateUserAfterSession(systemId, username) }
                    Timber.i("session updated")
                    onLoginListener.onSuccess(cognitoUserSession)

                    // start inactivity checks whenever the app comes to the foreground
                    registerForegroundObserver()
                }

                override fun onFailure(reason: LoginProvider.LoginFailure) {
                    Timber.d("onLoginFail reason: $reason")
                    // A network failure keeps the user signed in and only informs the listener. A
                    // generic failure also logs out with its reason. Any other failure type is
                    // ignored.
                    when (reason) {
                        is LoginProvider.NetworkFailure -> onLoginListener.onFailure(reason)
                        is LoginProvider.GenericFailure -> {
                            onLoginListener.onFailure(reason)
                            this@UserRepository.logout(reason.reason)
                        }
                    }
                }
            }
            )
        } ?: run {
            Timber.d("User not yet logged in")
            // Reached only when the component exists but has no login provider.
            onLoginListener.onFailure(LoginProvider.GenericFailure(""))
        }
    }

    private fun updateUserAfterSession(systemId: UUID, username: String) {
        val user = userDao.findByCredentials(systemId.toString(), username)
        // A valid session whose user is not stored locally cannot continue, so it logs out.
        if(user == null){
            appExecutors.mainThread.execute { onUserMissing() }
        }
        else if(currentUserLiveData == null || user.systemId != systemId || user.username != username){
            appExecutors.mainThread.execute { replaceUserSource(systemId, username) }
        }
    }

    private fun onUserMissing() {
        // Posted to the main thread because logout uses setValue.
        val message = context.getString(R.string.error_unable_to_find_user)
        logout(message)
    }

    private fun replaceUserSource(systemId: UUID, username: String) {
        // Same rebinding as in onLoadUserResult, which keeps a single user query attached.
        if (currentUserLiveData != null) {
            userLiveData.removeSource(currentUserLiveData!!)
        }

        // Re-set user changes source
        val userChanges = userDao.observeByCredentials(systemId.toString(), username)
        userLiveData.addSource(userChanges) { user -> userLiveData.setValue(user) }
        // Assign it to the variable to be able to unpopulate it later in #logout()
        currentUserLiveData = userChanges
    }

    /**
     * Derived on every read from the current component, so it turns null as soon as logout clears
     * userComponent.
     */
    val apiService: ConnectorService?
        get() = userComponent?.connectorService()

    /**
     * Follows userComponent in the same way as apiService.
     */
    val correlationId: CorrelationId?
        get() = userComponent?.correlationId()

    /**
     * Combines the current user and the true time state into [Prerequisites].
     */
    class PrerequisitesLiveData(userLiveData: MutableLiveData<User?>, isTrueTimeInitialized: LiveData<Resource<Unit>?>) :
        MediatorLiveData<Prerequisites>() {

        // Either source can fire first. Each callback reads the other's current value to build a
        // complete Prerequisites.
        init {
            // adding both sources to this mediator
            addSource(userLiveData) { user -> onUserChanged(isTrueTimeInitialized, user) }
            addSource(isTrueTimeInitialized) { trueTimeState -> onTrueTimeChanged(userLiveData, trueTimeState) }
        }

        /**
         * Callback for when the User of the user [MutableLiveData] is updated.
         * Re-sets this [PrerequisitesLiveData] to the result of [Prerequisites.create].
         */
        private fun onUserChanged(isTrueTimeInitialized: LiveData<Resource<Unit>?>, user: User?) {
            // A null user passes through, so logout emits a state with no user. postValue applies
            // later on the main thread, so value may still hold an older state.
            val current = value
            if (current?.user != user) {
                // re set the mediator data so that others can observe it
                Timber.i("prerequisite fetched, user")
                postValue(Prerequisites.create(user, isTrueTimeInitialized.value))
            }
        }

        /**
         * Callback for when the true time state is updated.
         * Re-sets this [PrerequisitesLiveData] to the result of [Prerequisites.create].
         */
        private fun onTrueTimeChanged(userLiveData: MutableLiveData<User?>, trueTimeState: Resource<Unit>?) {
            // Null time states are dropped. Only a change compared with the current state is
            // re-emitted.
            if (trueTimeState != null) {
                Timber.d("prerequisite fetched, trueTime: $trueTimeState")
                val current = value
                if (trueTimeState != current?.trueTimeState)
                    postValue(Prerequisites.create(userLiveData.value, trueTimeState))
            }
        }
    }

    /**
     * There is no equals override. The mediator's change checks therefore compare the user and
     * trueTimeState fields rather than Prerequisites instances.
     */
    class Prerequisites private constructor(val user: User?, val trueTimeState: Resource<Unit>?) {
        override fun toString(): String {
            // Logs only whether a user is present, not the user's contents.
            return "user: " + (user != null) + " - isTrueTimeInitialized: " + trueTimeState
        }

        companion object {
            fun create(user: User?, trueTimeState: Resource<Unit>?): Prerequisites {
                return Prerequisites(user, trueTimeState)
            }
        }
    }
}
