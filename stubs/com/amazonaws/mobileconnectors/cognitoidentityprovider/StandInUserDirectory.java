/* Part of the stand-in for the AWS Cognito Identity Provider SDK (not served here): the user pool's users, read from
 * the stand-in's data file (system property cognito.users, default stubs/data/cognito-users.json), and the id tokens
 * it issues: JWTs signed with HMAC-SHA256 under the file's signingKey, carrying each user's claims. The backend
 * stand-in checks them with the same key. */
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class StandInUserDirectory {
    private static final ObjectMapper JSON = new ObjectMapper();
    /**
     * Fixed at one hour, Cognito's default, while a Cognito app client can be set to give its id
     * tokens other lifetimes.
     */
    private static final long ID_TOKEN_VALIDITY_SECONDS = 3600;
    private final JsonNode data;

    private StandInUserDirectory(JsonNode data) {
        this.data = data;
    }

    public static StandInUserDirectory load() {
        File file = new File(System.getProperty("cognito.users", "stubs/data/cognito-users.json"));
        try {
            return new StandInUserDirectory(JSON.readTree(file));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the users of the sign-in stand-in: " + file, e);
        }
    }

    /** The listed user of this name, or null. */
    public JsonNode find(String username) {
        for (JsonNode user : data.path("users")) {
            if (user.path("username").asText().equals(username)) return user;
        }
        return null;
    }

    public String issueIdToken(JsonNode user, String clientId) {
        long now = System.currentTimeMillis() / 1000;
        ObjectNode claims = ((ObjectNode) user.path("claims")).deepCopy();
        claims.put("cognito:username", user.path("username").asText());
        claims.put("aud", clientId);
        claims.put("token_use", "id");
        claims.put("iat", now);
        claims.put("exp", now + ID_TOKEN_VALIDITY_SECONDS);
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        try {
            // Signs with HS256 under the data file's shared signingKey, where Cognito signs its id
            // tokens with RS256 under its own key pair, which is checked through the public keys
            // it publishes.
            String unsigned = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                    + "." + b64.encodeToString(JSON.writeValueAsBytes(claims));
            return unsigned + "." + b64.encodeToString(sign(unsigned));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The claims of a token this directory issued and that has not expired, else null. */
    public JsonNode verify(String jwt) {
        String[] parts = jwt.split("\\.");
        if (parts.length != 3) return null;
        try {
            byte[] signature = Base64.getUrlDecoder().decode(parts[2]);
            if (!MessageDigest.isEqual(signature, sign(parts[0] + "." + parts[1]))) return null;
            JsonNode claims = JSON.readTree(Base64.getUrlDecoder().decode(parts[1]));
            return claims.path("exp").asLong() > System.currentTimeMillis() / 1000 ? claims : null;
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    private byte[] sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(data.path("signingKey").asText().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
