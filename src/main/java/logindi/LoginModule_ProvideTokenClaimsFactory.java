/*
 * Wraps LoginModule.provideTokenClaims as a Factory with no inputs besides the module. Since the
 * module method calls new TokenClaims(), every get() gives a fresh instance, checked to be
 * non-null before it is returned.
 */
package logindi;

import com.assaabloy.hospitality.vostio.login.TokenClaims;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginModule_ProvideTokenClaimsFactory implements Factory<TokenClaims> {
    private final LoginModule module;

    public LoginModule_ProvideTokenClaimsFactory(LoginModule module) {
        this.module = module;
    }

    @Override
    public TokenClaims get() {
        return provideTokenClaims(module);
    }

    public static LoginModule_ProvideTokenClaimsFactory create(LoginModule module) {
        return new LoginModule_ProvideTokenClaimsFactory(module);
    }

    public static TokenClaims provideTokenClaims(LoginModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideTokenClaims());
    }
}
