package com.assaabloy.hospitality.vostio.encoder.ui

import android.app.Application
import android.app.NotificationManager
import android.os.BatteryManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import app.binding.AdminCredentialsFragment
import app.binding.AdvancedNetworkFragment
import app.binding.ConnectedFragment
import app.binding.FailFragment
import app.binding.LoadingFragment
import app.binding.SetupFragment
import app.binding.SetupSuccessFragment
import app.binding.StartFragment
import app.binding.ViewModelBinderC
import app.binding.ViewModelBinderD
import app.binding.ViewModelBinderM
import app.binding.ViewModelBinderN
import app.binding.ViewModelBinderU
import app.binding.ViewModelFactoryBinderG
import app.binding.ViewModelFactoryBinderJ
import app.binding.ViewModelFactoryBinderY
import app.core2.MapViewModelFactory
import app.core2.ToastHelper
import app.data.BackendFixture
import app.parse.RequestQueue
import app.res.ids.UsbServiceInjector
import com.gardador.servicetool.usb.UsbService
import com.assaabloy.hospitality.vostio.encoder.operation.EncoderOperationService
import com.assaabloy.hospitality.vostio.encoder.operation.EncoderOperationService_MembersInjector
import com.gardador.servicetool.common_android.util.VostioEncryptor
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import dagger.android.HasAndroidInjector
import dagger.android.support.DaggerAppCompatActivity_MembersInjector
import dagger.android.support.DaggerFragment_MembersInjector
import usbdi.UsbModule
import usbdi.UsbModule_ProvideUsbConnectionManagerFactory
import javax.inject.Provider

/**
 * The application under test: it injects UsbService, EncoderActivity, its screens and EncoderOperationService
 * the way DaggerAppComponent's subcomponents do, over the backend stand-in's sign-in.
 */
class EncoderTestApp : Application(), HasAndroidInjector {
    val backend by lazy { BackendFixture() }
    val cableMonitor by lazy { UsbModule_ProvideUsbConnectionManagerFactory.create(UsbModule()) { this }.get() }
    private val requestQueue by lazy { RequestQueue() }

    override fun androidInjector() = AndroidInjector<Any> { target ->
        when (target) {
            is EncoderActivity -> inject(target)
            is EncoderOperationService -> {
                EncoderOperationService_MembersInjector.injectNotificationManager(target, getSystemService(NotificationManager::class.java))
                EncoderOperationService_MembersInjector.injectAppExecutors(target, backend.appExecutors)
                EncoderOperationService_MembersInjector.injectUsbConnectionManager(target, cableMonitor)
                EncoderOperationService_MembersInjector.injectNotificationHelper(target, requestQueue)
                EncoderOperationService_MembersInjector.injectVostioEncryptor(target, VostioEncryptor(this))
            }
            is UsbService -> {
                UsbServiceInjector.injectUsbHandler(target, cableMonitor)
                UsbServiceInjector.injectConfig(target, backend.appExecutors)
                UsbServiceInjector.injectNotificationManager(target, getSystemService(NotificationManager::class.java))
                UsbServiceInjector.injectEventSink(target, ToastHelper())
                UsbServiceInjector.injectBatteryManager(target, getSystemService(BatteryManager::class.java))
            }
        }
    }

    private fun inject(activity: EncoderActivity) {
        val module = EncoderActivityModule()
        val users = Provider { backend.userRepository }
        // one observer and one navigator per activity, as the subcomponent's scoped providers give
        val observer = EncoderActivityModule_ProvideEncoderOperationServiceObserverFactory.create(module, users).get()
        val navigator = EncoderActivityModule_ProvideSetupNavigatorFactory.create(module) { activity }.get()
        val models: Map<Class<out ViewModel>, Provider<ViewModel>> = mapOf(
            LoginStatusViewModel::class.java to LoginStatusViewModel_Factory.create(users) as Provider<ViewModel>,
            EncoderSetupViewModel::class.java to EncoderSetupViewModel_Factory.create({ this }, { observer }, users) as Provider<ViewModel>,
            app.setup.EncoderSetupViewModel::class.java to app.setup.EncoderSetupViewModel_Factory.create({ this }, { observer }) as Provider<ViewModel>
        )
        val factory = { MapViewModelFactory(models) }
        lateinit var injector: DispatchingAndroidInjector<Any>
        fun <F : Fragment> screen(inject: (F) -> Unit) = Provider<AndroidInjector.Factory<*>> {
            AndroidInjector.Factory<F> { AndroidInjector { fragment ->
                DaggerFragment_MembersInjector.injectAndroidInjector(fragment as dagger.android.support.DaggerFragment, injector)
                inject(fragment)
            } }
        }
        val screens: Map<Class<*>, Provider<AndroidInjector.Factory<*>>> = mapOf(
            StartFragment::class.java to screen<StartFragment> { ViewModelBinderM.setFactory(it, factory()); ViewModelBinderM.setStateHolder(it, navigator) },
            ConnectedFragment::class.java to screen<ConnectedFragment> { ViewModelBinderN.setFactory(it, factory()); ViewModelBinderN.setStateHolder(it, navigator) },
            FailFragment::class.java to screen<FailFragment> { ViewModelBinderU.setFactory(it, factory()) },
            LoadingFragment::class.java to screen<LoadingFragment> { ViewModelFactoryBinderY.setFactory(it, factory()) },
            AdvancedNetworkFragment::class.java to screen<AdvancedNetworkFragment> { ViewModelFactoryBinderJ.setFactory(it, factory()) },
            SetupFragment::class.java to screen<SetupFragment> { ViewModelBinderC.setFactory(it, factory()); ViewModelBinderC.setStateHolder(it, navigator) },
            AdminCredentialsFragment::class.java to screen<AdminCredentialsFragment> { ViewModelBinderD.setFactory(it, factory()); ViewModelBinderD.setStateHolder(it, navigator) },
            SetupSuccessFragment::class.java to screen<SetupSuccessFragment> { ViewModelFactoryBinderG.setFactory(it, factory()) }
        )
        injector = DispatchingAndroidInjector_Factory.newInstance(screens, emptyMap())
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, injector)
        EncoderActivity_MembersInjector.injectEncoderOperationServiceObserver(activity, observer)
        EncoderActivity_MembersInjector.injectViewModelFactory(activity, factory())
        EncoderActivity_MembersInjector.injectSetupNavigator(activity, navigator)
        EncoderActivity_MembersInjector.injectUsbConnectionManager(activity, cableMonitor)
    }
}
