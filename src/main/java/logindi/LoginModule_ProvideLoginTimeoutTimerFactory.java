/*
 * Wraps LoginModule.provideLoginTimeoutTimer as a Factory. Each get() calls the module method
 * again, which uses new, so every call returns a separate timer. checkNotNullFromProvides turns a
 * null result into an immediate NullPointerException.
 */
package logindi;

import com.assaabloy.hospitality.vostio.login.LoginTimeoutTimer;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginModule_ProvideLoginTimeoutTimerFactory implements Factory<LoginTimeoutTimer> {
    private final LoginModule module;

    public LoginModule_ProvideLoginTimeoutTimerFactory(LoginModule module) {
        this.module = module;
    }

    @Override
    public LoginTimeoutTimer get() {
        return provideLoginTimeoutTimer(module);
    }

    public static LoginModule_ProvideLoginTimeoutTimerFactory create(LoginModule module) {
        return new LoginModule_ProvideLoginTimeoutTimerFactory(module);
    }

    public static LoginTimeoutTimer provideLoginTimeoutTimer(LoginModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideLoginTimeoutTimer());
    }
}
