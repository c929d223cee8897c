/* Stand-in for the AWS Cognito Identity Provider SDK for Android (not served here): only the members the app calls. */
package com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;

/** Asks the app for the user's credentials; continueTask() signs in with them. */
public class AuthenticationContinuation {
    private final CognitoUser user;
    private final AuthenticationHandler handler;
    private AuthenticationDetails details;

    public AuthenticationContinuation(CognitoUser user, AuthenticationHandler handler) {
        this.user = user;
        this.handler = handler;
    }

    public void setAuthenticationDetails(AuthenticationDetails details) {
        this.details = details;
    }

    public void continueTask() {
        // Runs the sign-in at once on the calling thread, where the SDK runs it on a background
        // thread when the continuation was made for one.
        user.authenticate(details, handler);
    }
}
