/*
 * Handles Firebase push messages and token refreshes. A message whose data holds a doorId that
 * parses as a UUID makes the service ask lockConfigRepository to fetch that door's configuration
 * for the current user's system. A new token is sent to the API only when the user repository and
 * its API service are both available. Injection runs in onCreate before any callback uses the
 * injected fields.
 */
package com.assaabloy.hospitality.vostio

import app.core.LockConfigRepository
import app.util.awaitValue
import concurrency.AppScope
import kotlinx.coroutines.launch
import com.assaabloy.hospitality.vostio.login.UserRepository
import com.gardador.servicetool.common_android.api.dto.TokenDto
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.android.AndroidInjection
import javax.inject.Inject
import logging.Logger
import java.util.UUID

class VostioMessagingService : FirebaseMessagingService() {

    @set:Inject
    var userRepository: UserRepository? = null
    @Inject
    lateinit var lockConfigRepository: LockConfigRepository

    private val service: VostioMessagingService
        get() = this@VostioMessagingService

    private object Constants {
        const val ARG_DOOR_ID = "doorId"
    }

    override fun onCreate() {
        // Injection comes before super.onCreate, so the repositories are set before any message or
        // token callback runs.
        AndroidInjection.inject(this)
        super.onCreate()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Logger.debug("onMessageReceived: from: ${remoteMessage.from} - data: ${remoteMessage.data} - id: ${remoteMessage.messageId}")
        // A message without a doorId entry is logged and dropped.
        remoteMessage.data[Constants.ARG_DOOR_ID].let {
            if (it == null) {
                Logger.error("could not find value with id: $Constants.ARG_DOOR_ID in map ${remoteMessage.data}")
                return
            }
            try {
                // fromString throws IllegalArgumentException on malformed text, which the catch
                // below logs instead of letting it crash the service.
                val uuid = UUID.fromString(it)
                // When the repository, its live data or the current user is null, nothing is
                // fetched and nothing is logged.
                userRepository?.userLiveData?.value?.let { user -> lockConfigRepository.fetchLockConfig(service, user.systemId, uuid) }
            } catch (e: IllegalArgumentException) {
                Logger.error(e, "failed to parse doorId")
            }
        }

    }

    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
        Logger.verbose("onNewToken")
        // Does nothing if userRepository or its apiService is null, so that token is not
        // registered. The call is made once its result is observed.
        val result = userRepository?.apiService?.registerToken(TokenDto(newToken)) ?: return
        AppScope.launch { result.awaitValue() }
    }
}
