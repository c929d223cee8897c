/*
 * Tasks.await blocks for the token task and throws if that task fails or if called on the main
 * thread.
 */
package firebase

import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging

/**
 * This phone's push token, registered with the backend on each session refresh. Blocks until
 * Firebase answers, so it is called off the main thread.
 */
class PushTokenProvider {
    fun fetchToken(): String = Tasks.await(FirebaseMessaging.getInstance().token)
}
