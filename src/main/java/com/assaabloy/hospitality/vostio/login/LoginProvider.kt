/*
 * Abstract login contract: implementations sign users in, sign them out or refresh their session,
 * report back through LoginListener, and expose the resulting session; failures carry a reason
 * string and come in generic or network kinds.
 */
package com.assaabloy.hospitality.vostio.login

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession

abstract class LoginProvider {
    abstract val session: CognitoUserSession?

    abstract fun login(username: String, password: String, onLoginListener: LoginListener)
    abstract fun logout()
    abstract fun refreshSession(onLoginListener: LoginListener)

    interface LoginListener {
        fun onSuccess(session: CognitoUserSession)
        fun onFailure(failure: LoginFailure)
    }

    abstract class LoginFailure(val reason: String)

    class GenericFailure(reason: String) : LoginFailure(reason)

    class NetworkFailure(reason: String) : LoginFailure(reason)
}
