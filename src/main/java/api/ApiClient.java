/*
 * Adds two headers to every outgoing OkHttp request before passing it on. The correlation id
 * header is always set. A bearer Authorization header is added only while the login provider
 * returns a session. Both collaborators are fixed at construction and are read again on every
 * call, so a newer session or id takes effect on the next request.
 */
package api;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.assaabloy.hospitality.vostio.login.LoginProvider;
import com.gardador.servicetool.common_android.CorrelationId;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the signed-in user's id token and the correlation id with every backend call.
 */
public class ApiClient implements Interceptor {
    private final LoginProvider loginProvider;
    private final CorrelationId correlationId;

    public ApiClient(LoginProvider loginProvider, CorrelationId correlationId) {
        this.loginProvider = loginProvider;
        this.correlationId = correlationId;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder request = chain.request().newBuilder()
                .header(CorrelationId.HOSPITALITY_CORRELATION_ID_HEADER, correlationId.getCorrelationIdString());
        // The session is fetched per request. When it is null the request still goes out, just
        // without authorization, and the backend decides how to answer.
        CognitoUserSession session = loginProvider.getSession();
        if (session != null) {
            // header() replaces any Authorization value the request already had, so the caller's
            // request never ends up with two tokens.
            request.header("Authorization", "Bearer " + session.getIdToken().getJWTToken());
        }
        return chain.proceed(request.build());
    }
}
