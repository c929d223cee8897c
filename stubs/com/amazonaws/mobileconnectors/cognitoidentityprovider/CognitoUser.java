/* Stand-in for the AWS Cognito Identity Provider SDK for Android (not served here): only the members the app calls.
 * Signs in against the users of the stand-in's data file (StandInUserDirectory). */
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoIdToken;
import com.amazonaws.services.cognitoidentityprovider.model.InvalidParameterException;
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException;
import com.amazonaws.services.cognitoidentityprovider.model.UserNotFoundException;
import com.fasterxml.jackson.databind.JsonNode;

public class CognitoUser {
    private final CognitoUserPool pool;
    private final String userId;

    CognitoUser(CognitoUserPool pool, String userId) {
        this.pool = pool;
        this.userId = userId;
    }

    /** On a thread of its own: the kept (or refreshed) session, else asks the handler for credentials. */
    public void getSessionInBackground(AuthenticationHandler handler) {
        new Thread(() -> {
            CognitoUserSession session = pool.cachedSession(userId);
            if (session != null) {
                handler.onSuccess(session, null);
            } else {
                handler.getAuthenticationDetails(new AuthenticationContinuation(this, handler), userId);
            }
        }).start();
    }

    public void authenticate(AuthenticationDetails details, AuthenticationHandler handler) {
        String username = details.getUserId();
        if (username == null || username.isEmpty() || details.getPassword() == null || details.getPassword().isEmpty()) {
            handler.onFailure(new InvalidParameterException("Missing required parameter USERNAME or PASSWORD"));
            return;
        }
        StandInUserDirectory directory = StandInUserDirectory.load();
        JsonNode user = directory.find(username);
        if (user == null) {
            handler.onFailure(new UserNotFoundException("User does not exist."));
        } else if (!user.path("password").asText().equals(details.getPassword())) {
            handler.onFailure(new NotAuthorizedException("Incorrect username or password."));
        } else {
            // The ID token is issued locally from the data file, whereas the SDK receives ID,
            // access and refresh tokens from the service.
            String idToken = directory.issueIdToken(user, pool.getClientId());
            pool.storeSession(username, idToken);
            handler.onSuccess(new CognitoUserSession(new CognitoIdToken(idToken)), null);
        }
    }

    public void signOut() {
        if (userId != null) pool.clearSession(userId);
    }
}
