/*
 * Supplies the Cognito user pool to the network graph: get() reads the application and region
 * providers and passes them to NetworkModule.provideCognitoUserPool, whose result must be
 * non-null.
 */
package networkdi;

import android.app.Application;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import region.Region;

public final class NetworkModule_ProvideCognitoUserPoolFactory implements Factory<CognitoUserPool> {
    private final NetworkModule module;
    private final Provider<Application> applicationProvider;
    private final Provider<Region> regionProvider;

    public NetworkModule_ProvideCognitoUserPoolFactory(NetworkModule module, Provider<Application> applicationProvider, Provider<Region> regionProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.regionProvider = regionProvider;
    }

    @Override
    public CognitoUserPool get() {
        // The region is read on every call, so the pool gets the pool id and client id of whatever
        // region the graph holds at that moment.
        return provideCognitoUserPool(module, applicationProvider.get(), regionProvider.get());
    }

    public static NetworkModule_ProvideCognitoUserPoolFactory create(NetworkModule module, Provider<Application> applicationProvider, Provider<Region> regionProvider) {
        return new NetworkModule_ProvideCognitoUserPoolFactory(module, applicationProvider, regionProvider);
    }

    /**
     * Throws NullPointerException here if the module returns null, before the pool reaches the
     * login provider.
     */
    public static CognitoUserPool provideCognitoUserPool(NetworkModule instance, Application application, Region region) {
        return Preconditions.checkNotNullFromProvides(instance.provideCognitoUserPool(application, region));
    }
}
