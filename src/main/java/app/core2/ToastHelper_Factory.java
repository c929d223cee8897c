/*
 * Dagger factory with no dependencies. Each get() or newInstance() builds a separate ToastHelper,
 * and any sharing depends on how the binding is scoped.
 */
package app.core2;

import dagger.internal.Factory;

/**
 * Builds a new ToastHelper on every get().
 */
public final class ToastHelper_Factory implements Factory<ToastHelper> {
    @Override
    public ToastHelper get() {
        return newInstance();
    }

    public static ToastHelper_Factory create() {
        return new ToastHelper_Factory();
    }

    public static ToastHelper newInstance() {
        return new ToastHelper();
    }
}
