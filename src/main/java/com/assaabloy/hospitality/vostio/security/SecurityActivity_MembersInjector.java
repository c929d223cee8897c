/*
 * Stateless static methods that each forward one activity and value pair to the binder's setter,
 * so field access lives in SecurityActivityBinder rather than here.
 */
package com.assaabloy.hospitality.vostio.security;

import android.os.Handler;

import androidx.lifecycle.ViewModelProvider;

/**
 * Dagger-style members injector for SecurityActivity; the fields are set through
 * SecurityActivityBinder.
 */
public final class SecurityActivity_MembersInjector {

    public static void injectViewModelFactory(SecurityActivity instance, ViewModelProvider.Factory viewModelFactory) {
        SecurityActivityBinder.setViewModelFactory(instance, viewModelFactory);
    }

    public static void injectHandler(SecurityActivity instance, Handler handler) {
        SecurityActivityBinder.setHandler(instance, handler);
    }
}
