package com.assaabloy.hospitality.vostio.login.ui

import android.app.Application
import androidx.lifecycle.ViewModel
import app.core2.KeyboardUtils
import app.core2.MapViewModelFactory
import app.di.AppUpdateViewModel
import app.di.LoginActivityInjector
import app.di.LoginFragment
import app.di.LoginViewModel
import app.di.PresenterInjector
import app.di.RepositoryProvider
import app.di.SessionProvider
import com.assaabloy.hospitality.vostio.login.SignInHarness
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import dagger.android.HasAndroidInjector
import dagger.android.support.DaggerAppCompatActivity_MembersInjector
import dagger.android.support.DaggerFragment_MembersInjector
import app.crashlytics.CrashlyticsHelper
import services.Analytics
import services.Transport
import javax.inject.Provider

/**
 * The application under test: it injects LoginActivity and LoginFragment through the project's
 * injectors and view-model factories, the way DaggerAppComponent's login subcomponent does.
 */
class LoginTestApp : Application(), HasAndroidInjector {
    val harness by lazy { SignInHarness(this) }

    override fun androidInjector() = AndroidInjector<Any> { instance ->
        if (instance is LoginActivity) inject(instance)
    }

    private fun inject(activity: LoginActivity) {
        val preferences = harness.preferences
        val fragments: Map<Class<*>, Provider<AndroidInjector.Factory<*>>> = mapOf(
            LoginFragment::class.java to Provider { AndroidInjector.Factory<LoginFragment> { AndroidInjector { inject(it, activity) } } }
        )
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity,
            DispatchingAndroidInjector_Factory.newInstance<Any>(fragments, emptyMap()))
        LoginActivityInjector.injectLifecycleOwner(activity, viewModelFactory())
        LoginActivityInjector.injectCallbacks(activity, Analytics(this, preferences))
        LoginActivityInjector.injectNavigator(activity, Transport(preferences))
        LoginActivityInjector.injectSettings(activity, CrashlyticsHelper())
        LoginActivityInjector.injectRepository(activity, preferences)
    }

    private fun inject(fragment: LoginFragment, activity: LoginActivity) {
        val preferences = harness.preferences
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment,
            DispatchingAndroidInjector_Factory.newInstance<Any>(emptyMap(), emptyMap()))
        PresenterInjector.injectLifecycleOwner(fragment, activity.viewModelFactory)
        PresenterInjector.injectSession(fragment, KeyboardUtils())
        PresenterInjector.injectRepository(fragment, preferences)
        PresenterInjector.injectCallbacks(fragment, Analytics(this, preferences))
        PresenterInjector.injectSettings(fragment, CrashlyticsHelper())
        PresenterInjector.injectNavigator(fragment, Transport(preferences))
    }

    private fun viewModelFactory(): MapViewModelFactory {
        val models: Map<Class<out ViewModel>, Provider<ViewModel>> = mapOf(
            LoginViewModel::class.java to RepositoryProvider.create { harness.userRepository } as Provider<ViewModel>,
            AppUpdateViewModel::class.java to SessionProvider.create { AppUpdateManagerFactory.create(this) } as Provider<ViewModel>
        )
        return MapViewModelFactory(models)
    }
}
