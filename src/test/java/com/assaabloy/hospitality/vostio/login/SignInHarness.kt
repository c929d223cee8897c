package com.assaabloy.hospitality.vostio.login

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner
import app.core2.UserPreferences
import app.data.ConnectorService
import app.di4.ServiceToolModule
import app.util.ContextConfig
import com.gardador.servicetool.common_android.CorrelationId
import com.gardador.servicetool.common_android.util.VostioEncryptor
import concurrency.AppScope
import firebase.CrashReporter
import firebase.PushTokenProvider
import firmware.FirmwareRepository
import firmware.FirmwareStorage
import kotlinx.coroutines.Dispatchers
import networkdi.NetworkComponent
import networkdi.NetworkModule
import networkdi.NetworkModule_ProvideApiClientFactory
import networkdi.NetworkModule_ProvideCognitoUserPoolFactory
import networkdi.NetworkModule_ProvideConnectivityManagerFactory
import networkdi.NetworkModule_ProvideConnectorServiceFactory
import networkdi.NetworkModule_ProvideCorrelationIdFactory
import networkdi.NetworkModule_ProvideLoginProviderFactory
import networkdi.NetworkModule_ProvideNetworkCheckerFactory
import networkdi.NetworkModule_ProvideNetworkMonitorFactory
import networkdi.NetworkModule_ProvideObjectMapperFactory
import networkdi.NetworkModule_ProvideRetrofitFactory
import org.robolectric.Shadows.shadowOf
import region.Region
import services.Transport
import standin.AndroidKeyStoreStandIn
import standin.BackendServer
import java.io.File

/**
 * The sign-in as the app's modules build it (ServiceToolModule, the network component's factories
 * as DaggerAppComponent wires them), against the Cognito stand-in and the backend stand-in on
 * 127.0.0.1, which the region's settings point at, with the Android keystore stand-in installed.
 */
class SignInHarness(val app: Application) {
    val server: BackendServer = BackendServer.start(File("stubs/data/backend.json"), 0)
    private val module = ServiceToolModule()
    val appExecutors = module.provideServiceRepository()
    val db = module.provideCacheDatabase(app)
    val userDao = module.provideUserDao(db)
    val preferences = UserPreferences(app)

    init {
        AndroidKeyStoreStandIn.install()
        System.setProperty("region.EMEA.baseUrl", server.baseUrl())
        System.setProperty("region.EMEA.userPoolId", "stand-in-pool")
        System.setProperty("region.EMEA.clientId", "service-tool")
    }

    /** Built on first use, as the app builds its single UserRepository at start. */
    val userRepository: UserRepository by lazy {
        UserRepository(
            AppScope, Dispatchers.Main, Dispatchers.IO, { NetworkBuilder() }, app, preferences,
            LoginSessionManager(preferences, ContextConfig(app)), ProcessLifecycleOwner.get().lifecycle,
            module.provideTimeService(appExecutors, module.provideTrueTime()), userDao, appExecutors,
            TokenClaims(), UserProvisioner(app, VostioEncryptor(app), FirmwareRepository(app, appExecutors, FirmwareStorage())),
            LoginTimeoutTimer(), Transport(preferences), PushTokenProvider(), CrashReporter()
        )
    }

    fun close() {
        server.stop()
        db.close()
    }

    private inner class NetworkBuilder : NetworkComponent.Builder {
        private lateinit var region: Region
        override fun region(region: Region) = apply { this.region = region }

        override fun build(): NetworkComponent {
            val module = NetworkModule()
            val userPool = NetworkModule_ProvideCognitoUserPoolFactory.provideCognitoUserPool(module, app, region)
            val loginProvider = NetworkModule_ProvideLoginProviderFactory.provideLoginProvider(module, app, userPool, appExecutors)
            val checker = NetworkModule_ProvideNetworkCheckerFactory.provideNetworkChecker(module,
                NetworkModule_ProvideConnectivityManagerFactory.provideConnectivityManager(module, app))
            val monitor = NetworkModule_ProvideNetworkMonitorFactory.provideNetworkMonitor(module, checker)
            val correlationId = NetworkModule_ProvideCorrelationIdFactory.provideCorrelationId(module)
            val apiClient = NetworkModule_ProvideApiClientFactory.provideApiClient(module, loginProvider, correlationId)
            val retrofit = NetworkModule_ProvideRetrofitFactory.provideRetrofit(module, region, monitor,
                NetworkModule_ProvideObjectMapperFactory.provideObjectMapper(module), apiClient)
            val service = NetworkModule_ProvideConnectorServiceFactory.provideConnectorService(module, retrofit)
            return object : NetworkComponent {
                override fun loginProvider(): LoginProvider = loginProvider
                override fun connectorService(): ConnectorService = service
                override fun correlationId(): CorrelationId = correlationId
            }
        }
    }

    companion object {
        /** Runs the main looper (and lets the stand-ins' threads work) until [done] holds, 60 s at most. */
        fun until(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 60_000
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                if (done()) return
                Thread.sleep(10)
            }
            throw AssertionError("timed out")
        }

        /** Observes [data] until [done] holds for its value. */
        fun <T> await(data: LiveData<T>, done: (T?) -> Boolean): T? {
            var last: T? = null
            val observer = Observer<T> { last = it }
            data.observeForever(observer)
            try {
                until { done(last) }
                return last
            } finally {
                data.removeObserver(observer)
            }
        }
    }
}
