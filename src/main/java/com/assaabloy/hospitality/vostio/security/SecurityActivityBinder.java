/*
 * Static setters that inject a Handler and a ViewModelProvider.Factory into a SecurityActivity by
 * writing its fields directly.
 */
package com.assaabloy.hospitality.vostio.security;

import android.os.Handler;

import androidx.lifecycle.ViewModelProvider;

public final class SecurityActivityBinder {

    public static void setHandler(SecurityActivity activity, Handler handler) {
        activity.handler = handler;
    }

    public static void setViewModelFactory(SecurityActivity activity, ViewModelProvider.Factory viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }
}
