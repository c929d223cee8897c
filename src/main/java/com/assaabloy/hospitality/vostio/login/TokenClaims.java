/*
 * Reads single claims by name from a Cognito ID token's JWT. Email, roles and username come back
 * as raw strings, while the system and subject claims are converted to UUIDs.
 */
package com.assaabloy.hospitality.vostio.login;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoIdToken;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.util.CognitoJWTParser;

import java.util.UUID;

public class TokenClaims {
    String getEmail(CognitoIdToken idToken) {
        return CognitoJWTParser.getClaim(idToken.getJWTToken(), "email");
    }

    String getRoles(CognitoIdToken idToken) {
        return CognitoJWTParser.getClaim(idToken.getJWTToken(), "custom:roles");
    }

    /**
     * UUID.fromString throws IllegalArgumentException when the claim is not in UUID form, and
     * NullPointerException when the claim is absent and comes back null. getUserId behaves the
     * same way for the sub claim.
     */
    UUID getSystemId(CognitoIdToken idToken) {
        return UUID.fromString(CognitoJWTParser.getClaim(idToken.getJWTToken(), "custom:system"));
    }

    UUID getUserId(CognitoIdToken idToken) {
        return UUID.fromString(CognitoJWTParser.getClaim(idToken.getJWTToken(), "sub"));
    }

    String getUsername(CognitoIdToken idToken) {
        return CognitoJWTParser.getClaim(idToken.getJWTToken(), "cognito:username");
    }
}
