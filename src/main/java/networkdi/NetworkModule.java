/*
 * Turns a region into a working backend client. The region's pool id and client id make the
 * Cognito user pool, and the pool makes the login provider. The login provider and correlation id
 * make the ApiClient interceptor. That client plus the region's base URL make the Retrofit
 * instance behind ConnectorService. Connectivity comes in separately, through the network checker
 * that the LiveData call adapter uses.
 */
package networkdi;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.assaabloy.hospitality.vostio.login.CognitoLoginManager;
import com.assaabloy.hospitality.vostio.login.LoginProvider;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.module.kotlin.ExtensionsKt;
import com.gardador.servicetool.common_android.CorrelationId;

import api.ApiClient;
import app.core2.AppExecutors;
import app.core2.LiveDataCallAdapterFactory;
import app.core2.NetworkChecker;
import app.data.ConnectorService;
import app.data.UuidConverterFactory;
import okhttp3.OkHttpClient;
import region.Region;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;
import util.NetworkMonitor;

/**
 * Bindings of the per-region network component.
 */
public class NetworkModule {

    public CognitoUserPool provideCognitoUserPool(Application application, Region region) {
        return new CognitoUserPool(application, region.userPoolId(), region.clientId());
    }

    public LoginProvider provideLoginProvider(Application application, CognitoUserPool userPool, AppExecutors appExecutors) {
        return new CognitoLoginManager(application, userPool, appExecutors);
    }

    public ConnectivityManager provideConnectivityManager(Application application) {
        // getSystemService returns Object, so the cast relies on CONNECTIVITY_SERVICE always
        // yielding a ConnectivityManager.
        return (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public NetworkChecker provideNetworkChecker(ConnectivityManager connectivityManager) {
        return new NetworkChecker(connectivityManager);
    }

    public NetworkMonitor provideNetworkMonitor(NetworkChecker networkChecker) {
        return new NetworkMonitor(networkChecker);
    }

    public ObjectMapper provideObjectMapper() {
        return ExtensionsKt.jacksonObjectMapper();
    }

    public CorrelationId provideCorrelationId() {
        return new CorrelationId();
    }

    public ApiClient provideApiClient(LoginProvider loginProvider, CorrelationId correlationId) {
        return new ApiClient(loginProvider, correlationId);
    }

    public Retrofit provideRetrofit(Region region, NetworkMonitor networkMonitor, ObjectMapper objectMapper, ApiClient apiClient) {
        // ApiClient is added as an application interceptor, so it sees every request made through
        // this client before it is sent.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(apiClient).build();
        // Retrofit asks converter factories in the order they were added, so UuidConverterFactory
        // gets the first chance at each type and Jackson handles whatever it declines. Retrofit
        // also rejects a base URL whose path does not end in a slash.
        return new Retrofit.Builder()
                .baseUrl(region.baseUrl())
                .client(client)
                .addConverterFactory(UuidConverterFactory.create())
                .addConverterFactory(JacksonConverterFactory.create(objectMapper))
                .addCallAdapterFactory(new LiveDataCallAdapterFactory(networkMonitor.getNetworkChecker()))
                .build();
    }

    public ConnectorService provideConnectorService(Retrofit retrofit) {
        return retrofit.create(ConnectorService.class);
    }
}
