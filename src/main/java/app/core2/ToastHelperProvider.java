/*
 * A Dagger factory whose get returns a new ToastHelper on every call; the factory itself is one
 * shared instance, built on the first getInstance call through the holder class.
 */
package app.core2;

import dagger.internal.Factory;

public final class ToastHelperProvider implements Factory<ToastHelper> {

    private static final class SingletonHolder {
        private static final ToastHelperProvider INSTANCE = new ToastHelperProvider();
    }

    public static ToastHelperProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static ToastHelper createInstance() {
        return new ToastHelper();
    }

    @Override
    public ToastHelper get() {
        return createInstance();
    }
}
