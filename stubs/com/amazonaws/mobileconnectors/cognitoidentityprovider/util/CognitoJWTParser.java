/* Stand-in for the AWS Cognito Identity Provider SDK for Android (not served here): only the members the app calls. */
package com.amazonaws.mobileconnectors.cognitoidentityprovider.util;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Base64;

/** Reads the claims of a JWT's payload (the signature is not checked here, as in the SDK). */
public class CognitoJWTParser {
    public static String getClaim(String jwt, String claim) {
        String[] parts = jwt.split("\\.");
        if (parts.length != 3) {
            throw new IllegalArgumentException("not a JSON Web Token");
        }
        try {
            JsonNode payload = new ObjectMapper().readTree(Base64.getUrlDecoder().decode(parts[1]));
            JsonNode value = payload.get(claim);
            return value == null || value.isNull() ? null : value.asText();
        } catch (IOException e) {
            throw new IllegalArgumentException("not a JSON Web Token", e);
        }
    }
}
