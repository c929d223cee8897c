/* Stand-in for the AWS Cognito Identity Provider SDK for Android (not served here): only the members the app calls.
 * The pool's users are those of the stand-in's data file (StandInUserDirectory); sessions are kept in the app's
 * shared preferences, as the SDK keeps its tokens on the phone. */
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoIdToken;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.util.CognitoJWTParser;

public class CognitoUserPool {
    /**
     * Fixed at 30 days here; in Cognito the refresh-token lifetime is set on the app client, with
     * 30 days as its default.
     */
    private static final long REFRESH_VALIDITY_SECONDS = 30L * 24 * 3600;
    private final SharedPreferences tokens;
    private final String clientId;

    public CognitoUserPool(Context context, String userPoolId, String clientId) {
        this.tokens = context.getSharedPreferences("CognitoIdentityProviderCache." + userPoolId, Context.MODE_PRIVATE);
        this.clientId = clientId;
    }

    /** A user whose name the sign-in asks for. */
    public CognitoUser getUser() {
        return new CognitoUser(this, null);
    }

    /** The user signed in last on this phone, or null. */
    public CognitoUser getCurrentUser() {
        String username = tokens.getString("lastUser", null);
        // Gives null when no one has signed in on this phone, where the SDK instead gives a
        // CognitoUser whose name is still null.
        return username == null ? null : new CognitoUser(this, username);
    }

    String getClientId() {
        return clientId;
    }

    synchronized void storeSession(String username, String idToken) {
        tokens.edit().putString("lastUser", username).putString(username + ".idToken", idToken)
                .putLong(username + ".refreshUntil", System.currentTimeMillis() / 1000 + REFRESH_VALIDITY_SECONDS).commit();
    }

    synchronized void clearSession(String username) {
        tokens.edit().remove("lastUser").remove(username + ".idToken").remove(username + ".refreshUntil").commit();
    }

    /** The kept session if its id token is still valid, else one refreshed while the refresh token lasts, else null. */
    synchronized CognitoUserSession cachedSession(String username) {
        if (username == null) return null;
        String idToken = tokens.getString(username + ".idToken", null);
        if (idToken == null) return null;
        long now = System.currentTimeMillis() / 1000;
        if (Long.parseLong(CognitoJWTParser.getClaim(idToken, "exp")) > now) {
            return new CognitoUserSession(new CognitoIdToken(idToken));
        }
        StandInUserDirectory directory = StandInUserDirectory.load();
        if (now >= tokens.getLong(username + ".refreshUntil", 0) || directory.find(username) == null) {
            return null;
        }
        String refreshed = directory.issueIdToken(directory.find(username), clientId);
        tokens.edit().putString(username + ".idToken", refreshed).commit();
        return new CognitoUserSession(new CognitoIdToken(refreshed));
    }
}
