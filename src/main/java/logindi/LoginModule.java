package logindi;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.assaabloy.hospitality.vostio.login.LoginSessionManager;
import com.assaabloy.hospitality.vostio.login.LoginTimeoutTimer;
import com.assaabloy.hospitality.vostio.login.TokenClaims;
import com.assaabloy.hospitality.vostio.login.UserProvisioner;
import com.assaabloy.hospitality.vostio.login.UserRepository;
import networkdi.NetworkComponent;
import com.gardador.servicetool.common_android.NtpTimeProvider;
import com.gardador.servicetool.common_android.util.VostioEncryptor;

import javax.inject.Provider;

import app.core2.AppExecutors;
import app.core2.UserPreferences;
import app.lock.dao.UserDao;
import app.util.ContextConfig;
import concurrency.AppScope;
import firebase.CrashReporter;
import firebase.PushTokenProvider;
import firmware.FirmwareRepository;
import kotlinx.coroutines.Dispatchers;
import services.Transport;

/**
 * Provides the sign-in side: the session, its timers and the user repository.
 */
public class LoginModule {

    public LoginSessionManager provideLoginSessionManager(UserPreferences userPreferences, ContextConfig contextConfig) {
        return new LoginSessionManager(userPreferences, contextConfig);
    }

    /**
     * The process lifecycle, so the repository sees the app come to the foreground.
     */
    public Lifecycle provideLifecycle() {
        return ProcessLifecycleOwner.get().getLifecycle();
    }

    public TokenClaims provideTokenClaims() {
        return new TokenClaims();
    }

    public UserProvisioner provideUserProvisioner(Application application, VostioEncryptor encryptor, FirmwareRepository firmwareRepository) {
        return new UserProvisioner(application, encryptor, firmwareRepository);
    }

    public LoginTimeoutTimer provideLoginTimeoutTimer() {
        return new LoginTimeoutTimer();
    }

    /**
     * Runs on the app-wide scope with the main and IO dispatchers, like the other repositories.
     */
    public UserRepository provideUserRepository(Provider<NetworkComponent.Builder> networkComponentBuilder, Application application, UserPreferences userPreferences, LoginSessionManager loginSessionManager, Lifecycle lifecycle, NtpTimeProvider ntpTimeProvider, UserDao userDao, AppExecutors appExecutors, TokenClaims tokenClaims, UserProvisioner userProvisioner, LoginTimeoutTimer loginTimeoutTimer, Transport performance, PushTokenProvider pushTokenProvider, CrashReporter crashReporter) {
        return new UserRepository(AppScope.INSTANCE, Dispatchers.getMain(), Dispatchers.getIO(), networkComponentBuilder, application, userPreferences, loginSessionManager, lifecycle, ntpTimeProvider, userDao, appExecutors, tokenClaims, userProvisioner, loginTimeoutTimer, performance, pushTokenProvider, crashReporter);
    }
}
