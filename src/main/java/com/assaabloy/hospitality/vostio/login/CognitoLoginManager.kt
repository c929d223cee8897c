/*
 * Signs users into a Cognito user pool and accepts them only when their ID token's custom:roles
 * claim lists service-tool. login and refreshSession each create an AuthHandler that the SDK calls
 * back during getSessionInBackground. The handler feeds stored credentials, rejects challenges and
 * MFA, and passes outcomes to the listener through the main-thread executor. A successful,
 * role-checked sign-in updates currentUser and session, which logout and later refreshes then use.
 */
package com.assaabloy.hospitality.vostio.login

import android.content.Context
import app.core2.AppExecutors
import app.util.TemplateRenderer
import com.amazonaws.AmazonClientException
import com.amazonaws.AmazonServiceException
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler
import com.amazonaws.mobileconnectors.cognitoidentityprovider.util.CognitoJWTParser
import com.amazonaws.services.cognitoidentityprovider.model.InvalidParameterException
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException
import com.amazonaws.services.cognitoidentityprovider.model.UserNotFoundException
import logging.Logger

class CognitoLoginManager(
    private val context: Context,
    private val userPool: CognitoUserPool,
    private val appExecutors: AppExecutors
) : LoginProvider() {
    /**
     * Starts as the pool's cached user and is replaced only after a sign-in passes the role check;
     * while it is null, logout does nothing and refreshSession fails.
     */
    private var currentUser: CognitoUser? = userPool.currentUser
    /**
     * Holds the last session whose token had the service-tool role; the setter is private, so only
     * AuthHandler.onSuccess writes it.
     */
    override var session: CognitoUserSession? = null
        private set

    /**
     * Credentials are stored on the handler and handed to the SDK only when it calls
     * getAuthenticationDetails.
     */
    override fun login(username: String, password: String, onLoginListener: LoginListener) {
        val authHandler = AuthHandler(onLoginListener)
        authHandler.setCredentials(username, password)
        userPool.user.getSessionInBackground(authHandler)
    }

    override fun logout() {
        currentUser?.signOut()
    }

    /**
     * No credentials are set here, so if the SDK calls getAuthenticationDetails during a refresh,
     * the handler reports that credentials are required.
     */
    override fun refreshSession(onLoginListener: LoginListener) {
        val authHandler = AuthHandler(onLoginListener)
        // With no current user, the failure is reported at once on the calling thread with an
        // empty reason, rather than through the main-thread executor.
        currentUser?.getSessionInBackground(authHandler) ?: onLoginListener.onFailure(GenericFailure(""))
    }

    /**
     * Splits on commas, trims each part and compares ignoring case; for example "admin,
     * Service-Tool" gives true, while null or "" gives false.
     */
    fun hasServiceToolRole(roles: String?): Boolean =
        roles?.split(",".toRegex())?.any { role -> role.trim { it <= ' ' }.equals("service-tool", true) } ?: false

    inner class AuthHandler(private val onLoginListener: LoginListener) :
        AuthenticationHandler {
        private var authenticationDetails: AuthenticationDetails? = null

        /**
         * Results reach the listener through the main-thread executor, so listeners run there
         * whichever thread the SDK calls back on.
         */
        private fun notifyFailure(reason: LoginFailure) {
            appExecutors.mainThread.execute { onLoginListener.onFailure(reason) }
        }

        private fun notifySuccess(userSession: CognitoUserSession) {
            appExecutors.mainThread.execute { onLoginListener.onSuccess(userSession) }
        }

        /**
         * Any challenge ends the attempt, and the challenge name is appended to the message.
         */
        override fun authenticationChallenge(continuation: ChallengeContinuation) {
            Logger.warn("authenticationChallenge not supported")
            notifyFailure(GenericFailure(context.getString(LoginStringIds.CHALLENGE_NOT_SUPPORTED) + continuation.challengeName))
        }

        fun setCredentials(username: String, password: String) {
            authenticationDetails = AuthenticationDetails(username, password, HashMap())
        }

        /**
         * Either supplies the stored credentials and resumes the SDK task, or fails when
         * setCredentials was never called, as in refreshSession.
         */
        override fun getAuthenticationDetails(
            authenticationContinuation: AuthenticationContinuation,
            username: String?
        ) {
            Logger.info("getAuthenticationDetails")
            authenticationDetails?.let {
                authenticationContinuation.setAuthenticationDetails(it)
                authenticationContinuation.continueTask()
            } ?: notifyFailure(GenericFailure(context.getString(LoginStringIds.ERROR_CREDENTIALS_REQUIRED)))
        }

        override fun getMFACode(continuation: MultiFactorAuthenticationContinuation) {
            // Not implemented
            Logger.warn("getMFACode not supported")
            notifyFailure(GenericFailure(context.getString(LoginStringIds.ERROR_ACTOR_AUTH_NOT_SUPPORTED)))
        }

        /**
         * A session is accepted only if the ID token's custom:roles claim contains service-tool;
         * otherwise the attempt fails, and currentUser and session stay unchanged.
         */
        override fun onSuccess(userSession: CognitoUserSession?, newDevice: CognitoDevice?) {
            if (userSession == null) {
                notifyFailure(GenericFailure(
                    TemplateRenderer.render(context.getString(LoginStringIds.LOGIN_ERROR_GENERIC), mapOf("errorMessage" to "userSession was null"))
                ))
                Logger.warn("userSession was null in CognitoUserHandler#onSuccess, is CognitoDevice null: " + (newDevice == null))
                return
            }
            val idToken = userSession.idToken.jwtToken
            val customRoles = CognitoJWTParser.getClaim(idToken, "custom:roles")
            if (hasServiceToolRole(customRoles)) {
                Logger.info("login onSuccess")
                currentUser = userPool.currentUser
                session = userSession
                notifySuccess(userSession)
            } else {
                Logger.warn("Insufficient rights")
                val failure = GenericFailure(context.getString(LoginStringIds.ERROR_NOT_SERVICE_TOOL_ROLE))
                notifyFailure(failure)
            }
        }

        override fun onFailure(exception: Exception) {
            Logger.error(exception, "Could not log in")
            // Order matters: the three specific Cognito exceptions extend AmazonServiceException,
            // which extends AmazonClientException, so the broader cases must come later.
            val failure: LoginFailure = when (exception) {
                is UserNotFoundException -> GenericFailure(context.getString(LoginStringIds.ERROR_WRONG_USERNAME_OR_PASSWORD))
                is NotAuthorizedException -> GenericFailure(context.getString(LoginStringIds.ERROR_WRONG_USERNAME_OR_PASSWORD))
                is InvalidParameterException -> GenericFailure(context.getString(LoginStringIds.ERROR_MALFORMED_USERNAME))
                is AmazonServiceException -> GenericFailure(
                    TemplateRenderer.render(context.getString(LoginStringIds.ERROR_AMAZON_SERVICE_EXCEPTION), mapOf("errorReason" to exception.errorType, "errorType" to exception.errorMessage))
                )
                is AmazonClientException -> NetworkFailure(context.getString(LoginStringIds.ERROR_NETWORK))
                else -> GenericFailure(
                    TemplateRenderer.render(context.getString(LoginStringIds.LOGIN_ERROR_GENERIC), mapOf("errorMessage" to (exception.message ?: "")))
                )
            }

            notifyFailure(failure)
        }
    }
}
