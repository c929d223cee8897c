/*
 * Gives the lifecycle from LoginModule.provideLifecycle through get() or the static call.
 * checkNotNullFromProvides throws NullPointerException at once if the module method ever returns
 * null, instead of letting the null reach a consumer.
 */
package logindi;

import androidx.lifecycle.Lifecycle;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginModule_ProvideLifecycleFactory implements Factory<Lifecycle> {
    private final LoginModule module;

    public LoginModule_ProvideLifecycleFactory(LoginModule module) {
        this.module = module;
    }

    @Override
    public Lifecycle get() {
        return provideLifecycle(module);
    }

    public static LoginModule_ProvideLifecycleFactory create(LoginModule module) {
        return new LoginModule_ProvideLifecycleFactory(module);
    }

    public static Lifecycle provideLifecycle(LoginModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideLifecycle());
    }
}
