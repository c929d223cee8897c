/*
 * Builds Cognito id tokens by hand and checks that TokenClaims reads the user, system, email,
 * roles and username claims, and refuses a subject that is not a UUID.
 */
package com.assaabloy.hospitality.vostio.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.util.Base64;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoIdToken;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The claims that sign-in reads from the user pool's id token. */
@RunWith(RobolectricTestRunner.class)
public class TokenClaimsTest {

    /**
     * Joins a header whose alg is none, the given payload and a fixed third segment with dots; the
     * tests only read claims from the payload.
     */
    static CognitoIdToken idToken(String payloadJson) {
        // Id token segments are base64url without padding or line breaks, and these flags produce
        // that form.
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        String header = Base64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8), flags);
        String payload = Base64.encodeToString(payloadJson.getBytes(StandardCharsets.UTF_8), flags);
        return new CognitoIdToken(header + "." + payload + ".c2ln");
    }

    @Test
    public void readsTheClaimsOfASignedInUser() {
        UUID user = UUID.randomUUID();
        UUID system = UUID.randomUUID();
        // sub and custom:system carry UUIDs and are read back as UUIDs; the other claims come back
        // as plain strings.
        CognitoIdToken token = idToken("{\"sub\":\"" + user + "\",\"email\":\"tech@example.org\","
                + "\"custom:roles\":\"technician\",\"custom:system\":\"" + system + "\",\"cognito:username\":\"tech1\"}");
        TokenClaims claims = new TokenClaims();
        assertEquals(user, claims.getUserId(token));
        assertEquals(system, claims.getSystemId(token));
        assertEquals("tech@example.org", claims.getEmail(token));
        assertEquals("technician", claims.getRoles(token));
        assertEquals("tech1", claims.getUsername(token));
    }

    @Test
    public void aSubjectThatIsNoUuidIsRefused() {
        CognitoIdToken token = idToken("{\"sub\":\"not-a-uuid\"}");
        // A sub that UUID parsing rejects must surface as IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new TokenClaims().getUserId(token));
    }
}
