/*
 * Starts the local backend server from a seed file and points the EMEA region's system properties
 * at it. It builds the database, executors and UserRepository the way the app's modules do, so
 * tests run sign-in and sync over real HTTP. The inner NetworkBuilder rebuilds the network
 * component by calling the generated factories' static provide methods in dependency order. The
 * companion's until and await drive Robolectric's main looper until a condition holds, failing
 * after 60 s. A test creates one fixture, calls signIn, and calls close at the end.
 */
package app.data

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.test.core.app.ApplicationProvider
import app.core2.Resource
import app.core2.UserPreferences
import app.di4.ServiceToolModule
import app.util.ContextConfig
import com.assaabloy.hospitality.vostio.login.LoginProvider
import com.assaabloy.hospitality.vostio.login.UserRepository
import com.gardador.servicetool.common_android.CorrelationId
import com.gardador.servicetool.common_android.LoadState
import com.gardador.servicetool.common_android.util.VostioEncryptor
import com.google.firebase.provider.FirebaseInitProvider
import app.crashlytics.CrashlyticsHelper
import firebase.PushTokenProvider
import firmware.FirmwareRepository
import firmware.FirmwareStorage
import logindi.LoginModule
import logindi.LoginModule_ProvideUserRepositoryFactory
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
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import region.Region
import services.Transport
import standin.AndroidKeyStoreStandIn
import standin.BackendServer
import java.io.File

/**
 * The backend stand-in on 127.0.0.1 with the region's settings pointed at it, and the sign-in and
 * storage built as the app's modules build them (ServiceToolModule, the network component's
 * factories as DaggerAppComponent wires them, LoginModule).
 */
class BackendFixture(seed: String = "stubs/data/backend.json") {
    val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Started with port 0; the port actually used is read back from baseUrl below, and restart
     * reuses it.
     */
    var server: BackendServer = BackendServer.start(File(seed), 0)
    /**
     * Takes the text after the last colon and trims slashes: a base URL ending in ":41234/" yields
     * 41234.
     */
    private val port = server.baseUrl().substringAfterLast(':').trim('/').toInt()
    private val module = ServiceToolModule()
    val appExecutors = module.provideServiceRepository()
    val db = module.provideCacheDatabase(app)
    val userDao = module.provideUserDao(db)
    val preferences = UserPreferences(app)

    init {
        // what the host does at the process' start (a sign-out fetches the push token to take it back)
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "${app.packageName}.firebaseinitprovider")
        // Done in init, before the lazily built userRepository or anything it creates can run.
        AndroidKeyStoreStandIn.install()
        // The EMEA entries match the region signIn uses, so login and API calls are pointed at
        // this server.
        System.setProperty("region.EMEA.baseUrl", server.baseUrl())
        System.setProperty("region.EMEA.userPoolId", "stand-in-pool")
        System.setProperty("region.EMEA.clientId", "service-tool")
    }

    /** Built on first use, as the app builds its single UserRepository at start. */
    val userRepository: UserRepository by lazy {
        val login = LoginModule()
        // The lambda gives UserRepository a new NetworkBuilder each time it asks for one, so each
        // build uses the region set on that builder.
        LoginModule_ProvideUserRepositoryFactory.provideUserRepository(login, { NetworkBuilder() }, app, preferences,
            login.provideLoginSessionManager(preferences, ContextConfig(app)), login.provideLifecycle(),
            module.provideTimeService(appExecutors, module.provideTrueTime()), userDao, appExecutors, login.provideTokenClaims(),
            login.provideUserProvisioner(app, VostioEncryptor(app), FirmwareRepository(app, appExecutors, FirmwareStorage())),
            login.provideLoginTimeoutTimer(), Transport(preferences), PushTokenProvider(), CrashlyticsHelper())
    }

    /**
     * Returns the first non-null, non-LOADING prerequisites value, so a failed sign-in returns its
     * ERROR instead of timing out.
     */
    fun signIn(username: String = "tech1", password: String = "Tech1-secret"): Resource<Unit> {
        userRepository.login(Region.fromCode(Region.Code.EMEA), username, password)
        return await(userRepository.prerequisites) { it != null && it.status != LoadState.LOADING }!!
    }

    /** The server again on the same port, from another seed. */
    fun restart(seed: String) {
        // The old server is stopped before a new one is started on its port.
        server.stop()
        // server is a var, so callers that read server after a restart get the new instance.
        server = BackendServer.start(File(seed), port)
    }

    fun close() {
        server.stop()
        db.close()
    }

    private inner class NetworkBuilder : NetworkComponent.Builder {
        /**
         * region must be set through region() before build, or reading the lateinit property
         * throws.
         */
        private lateinit var region: Region
        override fun region(region: Region) = apply { this.region = region }

        override fun build(): NetworkComponent {
            val module = NetworkModule()
            // Each provide call takes only values built above it: user pool, login provider,
            // network checker, monitor, correlation id, API client, Retrofit, then the service.
            val userPool = NetworkModule_ProvideCognitoUserPoolFactory.provideCognitoUserPool(module, app, region)
            val loginProvider = NetworkModule_ProvideLoginProviderFactory.provideLoginProvider(module, app, userPool, appExecutors)
            val checker = NetworkModule_ProvideNetworkCheckerFactory.provideNetworkChecker(module,
                NetworkModule_ProvideConnectivityManagerFactory.provideConnectivityManager(module, app))
            val monitor = NetworkModule_ProvideNetworkMonitorFactory.provideNetworkMonitor(module, checker)
            val correlationId = NetworkModule_ProvideCorrelationIdFactory.provideCorrelationId(module)
            val apiClient = NetworkModule_ProvideApiClientFactory.provideApiClient(module, loginProvider, correlationId)
            // Retrofit takes the region, the monitor, a new ObjectMapper and the API client that
            // carries the login provider and correlation id.
            val retrofit = NetworkModule_ProvideRetrofitFactory.provideRetrofit(module, region, monitor,
                NetworkModule_ProvideObjectMapperFactory.provideObjectMapper(module), apiClient)
            val service = NetworkModule_ProvideConnectorServiceFactory.provideConnectorService(module, retrofit)
            // The returned component hands back the same three instances on every call, so one
            // build yields one login provider and one service.
            return object : NetworkComponent {
                override fun loginProvider(): LoginProvider = loginProvider
                override fun connectorService(): ConnectorService = service
                override fun correlationId(): CorrelationId = correlationId
            }
        }
    }

    companion object {
        /** Observes [data] and runs the main looper until [done] holds for its value (60 s at most). */
        fun <T> await(data: LiveData<T>, done: (T?) -> Boolean): T? {
            // last holds the latest emitted value; if the LiveData never emits, done is asked
            // about null until the timeout.
            var last: T? = null
            val observer = Observer<T> { last = it }
            // observeForever keeps the LiveData active without a lifecycle owner, and finally
            // removes the observer even when until throws.
            data.observeForever(observer)
            try {
                until({ "last value: $last" }) { done(last) }
                // Returned right after done holds, before the looper runs again, so it is the
                // value done accepted.
                return last
            } finally {
                data.removeObserver(observer)
            }
        }

        /** Runs the main looper until [done] holds (60 s at most). */
        fun until(state: () -> String = { "" }, done: () -> Boolean) {
            // The deadline is wall-clock time, 60,000 ms after the call.
            val end = System.currentTimeMillis() + 60_000
            while (System.currentTimeMillis() < end) {
                // Each turn runs the queued main-looper tasks, checks done, then sleeps 10 ms so
                // work on other threads can go on.
                shadowOf(Looper.getMainLooper()).idle()
                if (done()) return
                Thread.sleep(10)
            }
            // The state lambda is evaluated only here, on timeout, to describe what was last seen.
            throw AssertionError("timed out, ${state()}")
        }
    }
}
