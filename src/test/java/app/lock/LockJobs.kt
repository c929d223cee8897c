/*
 * Builds the lock-job objects by hand from the backend fixture's database, executors and user
 * repository, so tests get the wiring the app's graph would give. Properties are built in
 * declaration order. The DAOs come from the module first, then lockOperation over the given cable
 * monitor, then the log and config repositories. lockViewModel makes a new view model on each
 * call. Each one shares this instance's operation and repositories but gets a new
 * LockInfoRepository and CancelListUtil.
 */
package app.lock

import android.app.Application
import android.os.BatteryManager
import app.cancellist.CancelListUtil
import app.core.LockConfigRepository
import app.core2.UserPreferences
import app.data.BackendFixture
import app.di4.ServiceToolModule
import app.lockLog.LockLogRepository
import app.lockLog.LockLogUtils
import app.lockinfo.LockInfoRepository
import app.usb.connection.CableMonitor
import com.assaabloy.hospitality.vostio.lock.operation.LockOperation
import com.gardador.servicetool.common_android.util.VostioEncryptor
import concurrency.AppScope
import concurrency.WorkDispatchers
import firmware.FirmwareRepository
import firmware.FirmwareStorage
import services.Analytics
import services.Transport

/**
 * The lock jobs' classes built as AppModule and ServiceToolModule build them (provideLockOperation,
 * provideLockLogRepository, provideLockModel, ...), over the backend stand-in's signed-in user and
 * the given cable monitor.
 */
class LockJobs(val backend: BackendFixture, private val cableMonitor: CableMonitor) {
    val app: Application = backend.app
    /**
     * One module instance supplies the DAOs, time service and connection monitor; its provider
     * methods are called directly rather than through injection.
     */
    private val module = ServiceToolModule()
    private val preferences = UserPreferences(app)
    val encryptor = VostioEncryptor(app)
    val lockInfoDao = module.provideEventDao(backend.db)
    val readoutDao = module.provideReaderDao(backend.db)
    val keyDao = module.provideKeyDao(backend.db)
    val lockConfigDao = module.provideLockDao(backend.db)
    val lockOperation = LockOperation(
        WorkDispatchers.background(), cableMonitor, FirmwareRepository(app, backend.appExecutors, FirmwareStorage()),
        CancelListUtil(), module.provideTimeService(backend.appExecutors, module.provideTrueTime()), backend.userRepository,
        encryptor, Transport(preferences), Analytics(app, preferences)
    )
    /**
     * The log repository takes the same lockOperation the view models use, so all lock work goes
     * through one operation object over one cable monitor.
     */
    val lockLogRepository = LockLogRepository(backend.appExecutors, LockLogUtils(), readoutDao, backend.userRepository, lockOperation)
    /**
     * The config repository gets the database itself as well as the lock and key DAOs drawn from
     * it.
     */
    val lockConfigRepository = LockConfigRepository(backend.appExecutors, lockConfigDao, keyDao, backend.userRepository, backend.db)

    /** app.lock.LockViewModel with the graph's singletons, as LockViewModel_Factory builds it for the screens. */
    fun lockViewModel() = LockViewModel_Factory.newInstance(
        app, CancelListUtil(), lockOperation, lockLogRepository, backend.userRepository,
        LockInfoRepository(AppScope, WorkDispatchers.background(), lockInfoDao, backend.userRepository),
        lockConfigRepository, module.provideConnectionMonitor(app), app.getSystemService(BatteryManager::class.java)
    )
}
