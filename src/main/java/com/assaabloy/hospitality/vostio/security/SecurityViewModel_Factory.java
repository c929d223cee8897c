/*
 * Holds providers for the security checker, the ActivityManager and a Handler, and create and the
 * constructor only store them, so nothing is read until get builds a SecurityViewModel.
 */
package com.assaabloy.hospitality.vostio.security;

import android.app.ActivityManager;
import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger-style factory for SecurityViewModel; every get() builds a new view model from the
 * providers' current values.
 */
public final class SecurityViewModel_Factory implements Factory<SecurityViewModel> {
    private final Provider<DeviceSecurityChecker> repositoryProvider;
    private final Provider<ActivityManager> activityManagerProvider;
    private final Provider<Handler> handlerProvider;

    public SecurityViewModel_Factory(Provider<DeviceSecurityChecker> repositoryProvider,
            Provider<ActivityManager> activityManagerProvider, Provider<Handler> handlerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.activityManagerProvider = activityManagerProvider;
        this.handlerProvider = handlerProvider;
    }

    public static SecurityViewModel_Factory create(Provider<DeviceSecurityChecker> repositoryProvider,
            Provider<ActivityManager> activityManagerProvider, Provider<Handler> handlerProvider) {
        return new SecurityViewModel_Factory(repositoryProvider, activityManagerProvider, handlerProvider);
    }

    @Override
    public SecurityViewModel get() {
        // Each call reads the three providers in constructor order and builds a new view model;
        // there is no static newInstance here, so building one through this class needs get.
        return new SecurityViewModel(repositoryProvider.get(), activityManagerProvider.get(), handlerProvider.get());
    }
}
