package com.assaabloy.hospitality.vostio.security;

import android.os.Handler;

import androidx.lifecycle.j0_2;

/**
 * Injection helpers that set fields on SecurityActivity from outside the class.
 */
public final class SecurityActivityBinder {

    public static void setHandler(SecurityActivity activity, Handler handler) {
        activity.handler = handler;
    }

    public static void setViewModelFactory(SecurityActivity activity, j0_2.b_2 viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }
}
