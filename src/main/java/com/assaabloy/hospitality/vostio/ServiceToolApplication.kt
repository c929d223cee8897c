/*
 * Application class that builds the Dagger component and then sets up logging. DaggerApplication's
 * onCreate injects this instance through applicationInjector, so the injected fields can be used
 * only after super.onCreate returns. Logging output goes to a debug tree, a crash-reporting tree
 * and a tree that writes to the app log repository.
 */
package com.assaabloy.hospitality.vostio

import app.core.AppLogTree
import app.core2.UserPreferences
import app.di2.DaggerAppComponent
import app.di2.ServiceToolAppComponent
import util.CrashReportingTree
import dagger.android.AndroidInjector
import dagger.android.DaggerApplication
import javax.inject.Inject
import logging.Logger

class ServiceToolApplication : DaggerApplication() {

    @Inject
    lateinit var apppLoggerRepository: AppLogRepository
    @Inject
    lateinit var userPreferences: UserPreferences
    /**
     * lazy builds the component once, on first use, and reuses it for later calls.
     */
    private val injectorLazy: Lazy<ServiceToolAppComponent> = lazy {
        DaggerAppComponent
                .builder()
                .application(this)
                .build()
    }

    override fun onCreate() {
        super.onCreate()
        // Must stay after super.onCreate, because the repository and preferences are injected
        // there.
        Logger.plant(Logger.DebugTree(), CrashReportingTree(), AppLogTree(apppLoggerRepository, userPreferences))
    }

    @Suppress("UNCHECKED_CAST")
    private fun getApplicationInjector(): AndroidInjector<ServiceToolApplication> {
        // Unchecked cast from the generated component type to the injector type that
        // DaggerApplication expects.
        return injectorLazy.value as AndroidInjector<ServiceToolApplication>
    }

    override fun applicationInjector(): AndroidInjector<out DaggerApplication> {
        return getApplicationInjector()
    }
}
