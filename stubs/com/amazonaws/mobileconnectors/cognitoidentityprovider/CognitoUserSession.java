/* Stand-in for the AWS Cognito Identity Provider SDK for Android (not served here): only the members the app calls. */
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoIdToken;

public class CognitoUserSession {
    private final CognitoIdToken idToken;

    /**
     * Takes only the id token, while the SDK's session is built from the id, access and refresh
     * tokens together.
     */
    public CognitoUserSession(CognitoIdToken idToken) {
        this.idToken = idToken;
    }

    public CognitoIdToken getIdToken() {
        return idToken;
    }
}
