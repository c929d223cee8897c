/*
 * Holds the sign-in bindings as plain factory methods: each takes its dependencies as arguments
 * and returns a new object, and the LoginModule_Provide… factory classes call them. Five of them
 * feed the last one, which assembles the user repository. It combines the session manager,
 * lifecycle, token claims, provisioner and timeout timer made here with app-wide parts. Nothing is
 * cached in the module, so any sharing of these objects is up to the graph that holds them.
 */
package logindi;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.assaabloy.hospitality.vostio.login.LoginSessionManager;
import com.assaabloy.hospitality.vostio.login.LoginTimeoutTimer;
import com.assaabloy.hospitality.vostio.login.TokenClaims;
import com.assaabloy.hospitality.vostio.login.UserProvisioner;
import com.assaabloy.hospitality.vostio.login.UserRepository;
import com.gardador.servicetool.common_android.NtpTimeProvider;
import com.gardador.servicetool.common_android.util.VostioEncryptor;

import app.core2.AppExecutors;
import app.core2.UserPreferences;
import app.lock.dao.UserDao;
import app.util.ContextConfig;
import concurrency.AppScope;
import concurrency.WorkDispatchers;
import app.crashlytics.CrashlyticsHelper;
import firebase.PushTokenProvider;
import firmware.FirmwareRepository;
import javax.inject.Provider;
import kotlinx.coroutines.Dispatchers;
import networkdi.NetworkComponent;
import services.Transport;

/**
 * Bindings of the sign-in: the user repository and what it works with.
 */
public class LoginModule {

    public LoginSessionManager provideLoginSessionManager(UserPreferences userPreferences, ContextConfig contextConfig) {
        return new LoginSessionManager(userPreferences, contextConfig);
    }

    /** The whole app's lifecycle, so the session is checked each time the app comes to the foreground. */
    public Lifecycle provideLifecycle() {
        // ProcessLifecycleOwner gives one lifecycle for the whole process rather than for any
        // single screen. It moves to started when the first activity starts and to stopped shortly
        // after the last one stops.
        return ProcessLifecycleOwner.get().getLifecycle();
    }

    public TokenClaims provideTokenClaims() {
        return new TokenClaims();
    }

    public UserProvisioner provideUserProvisioner(Application application, VostioEncryptor vostioEncryptor, FirmwareRepository firmwareRepository) {
        return new UserProvisioner(application, vostioEncryptor, firmwareRepository);
    }

    public LoginTimeoutTimer provideLoginTimeoutTimer() {
        return new LoginTimeoutTimer();
    }

    /**
     * Runs on the app-wide scope; results go back to the main thread, network and disk work to the
     * background dispatcher.
     */
    public UserRepository provideUserRepository(Provider<NetworkComponent.Builder> networkComponentBuilder, Application application,
            UserPreferences userPreferences, LoginSessionManager loginSessionManager, Lifecycle lifecycle, NtpTimeProvider ntpTimeProvider,
            UserDao userDao, AppExecutors appExecutors, TokenClaims tokenClaims, UserProvisioner userProvisioner,
            LoginTimeoutTimer loginTimeoutTimer, Transport performance, PushTokenProvider pushTokenProvider, CrashlyticsHelper crashReporter) {
        // Arguments go in the order UserRepository's constructor expects: the app scope, the main
        // dispatcher, the background dispatcher, then the injected values in parameter order. The
        // network builder stays a Provider, so the repository can ask for a new builder whenever
        // it needs one instead of holding one fixed at construction.
        return new UserRepository(AppScope.INSTANCE, Dispatchers.getMain(), WorkDispatchers.background(), networkComponentBuilder,
                application, userPreferences, loginSessionManager, lifecycle, ntpTimeProvider, userDao, appExecutors, tokenClaims,
                userProvisioner, loginTimeoutTimer, performance, pushTokenProvider, crashReporter);
    }
}
