/*
 * Builds the app's services, repositories and DAOs from their inputs, one method per type, and the
 * AppModule_*Factory classes call these methods whenever an instance is requested. Most methods
 * construct a new object on each call, so whether callers share one instance depends on how the
 * factories are wired, not on this class. Some outputs are inputs to others: UserPreferences goes
 * into Analytics and Transport, FirmwareStorage into FirmwareRepository, and LockOperation into
 * LockLogRepository. Background work gets AppScope.INSTANCE and WorkDispatchers.background()
 * directly rather than through parameters.
 */
package app.di3;

import android.app.Application;

import com.assaabloy.hospitality.vostio.AppLogRepository;
import com.assaabloy.hospitality.vostio.lock.operation.LockOperation;
import com.assaabloy.hospitality.vostio.login.UserRepository;
import com.gardador.servicetool.common_android.NtpTimeProvider;
import com.gardador.servicetool.common_android.db.CacheDatabase;
import com.gardador.servicetool.common_android.util.VostioEncryptor;

import concurrency.AppScope;
import concurrency.WorkDispatchers;
import app.usb.connection.CableMonitor;
import app.core2.AppExecutors;
import app.core2.ToastHelper;
import app.core2.UserPreferences;
import app.cancellist.CancelListUtil;
import app.lock.dao.AppLogDao;
import app.lock.dao.CancelListDao;
import app.lock.dao.KeyDao;
import app.lock.dao.LockConfigDao;
import app.lock.dao.LockInfoDao;
import app.lock.dao.LockLogReadoutDao;
import firmware.FirmwareRepository;
import firmware.FirmwareStorage;
import app.res.ids.UsbIntents;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import app.lockinfo.LockInfoRepository;
import app.lockLog.LockLogRepository;
import app.lockLog.LockLogUtils;
import app.parse.RequestQueue;
import app.core.CancelListRepository;
import app.core.LockConfigRepository;
import services.Analytics;
import app.crashlytics.CrashlyticsHelper;
import firebase.PushTokenProvider;
import services.Transport;

/**
 * Module for providing top-level dependencies.
 */
public class AppModule {

    /**
     * Combines the application with UserPreferences; the resulting Analytics type is what
     * LockOperation and NavigationController accept as a parameter.
     */
    public Analytics provideSession(Application application, UserPreferences userPreferences) {
        return new Analytics(application, userPreferences);
    }

    /**
     * Returns the DAO that the given CacheDatabase exposes rather than creating one, so the result
     * is tied to that database instance.
     */
    public AppLogDao provideCacheDao(CacheDatabase cacheDatabase) {
        return cacheDatabase.appLogDao();
    }

    /**
     * The repository runs on AppScope.INSTANCE with the background dispatcher; only the DAO
     * differs between calls.
     */
    public AppLogRepository provideAppLogRepository(AppLogDao cacheDao) {
        return new AppLogRepository(AppScope.INSTANCE, WorkDispatchers.background(), cacheDao);
    }

    public AppUpdateManager provideKeyStore(Application application) {
        // The update manager comes from AppUpdateManagerFactory.create for the given application.
        return AppUpdateManagerFactory.create(application);
    }

    public CancelListRepository provideCancelListRepository(AppExecutors appExecutors, CancelListDao cancelListDao) {
        return new CancelListRepository(appExecutors, cancelListDao);
    }

    public CancelListUtil provideCryptoHelper() {
        return new CancelListUtil();
    }

    public CrashlyticsHelper provideConsentHelper(UserPreferences userPreferences) {
        return new CrashlyticsHelper();
    }

    public PushTokenProvider provideNavigator() {
        return new PushTokenProvider();
    }

    /**
     * FirmwareStorage arrives as a parameter, so the storage that provideClock builds can reach
     * this repository through the factory's provider.
     */
    public FirmwareRepository provideFirmwareRepository(Application app, AppExecutors appExecutors, FirmwareStorage firmwareStorage) {
        return new FirmwareRepository(app, appExecutors, firmwareStorage);
    }

    public FirmwareStorage provideClock() {
        return new FirmwareStorage();
    }

    // toastHelper is requested but not passed on
    public LockConfigRepository provideLockConfigRepository(AppExecutors appExecutors, LockConfigDao lockConfigDao, KeyDao keyDao, UserRepository userRepository, CacheDatabase cacheDatabase, ToastHelper toastHelper) {
        return new LockConfigRepository(appExecutors, lockConfigDao, keyDao, userRepository, cacheDatabase);
    }

    /**
     * Takes eight collaborators and adds the background dispatcher as the first constructor
     * argument; the parameter named session is the Analytics instance.
     */
    public LockOperation provideLockOperation(CableMonitor cableMonitor, FirmwareRepository firmwareRepository, CancelListUtil cryptoHelper, NtpTimeProvider timeProvider, UserRepository userRepository, VostioEncryptor encryptor, Transport transport, Analytics session) {
        return new LockOperation(WorkDispatchers.background(), cableMonitor, firmwareRepository, cryptoHelper, timeProvider, userRepository, encryptor, transport, session);
    }

    public Transport provideTransport(UserPreferences userPreferences) {
        return new Transport(userPreferences);
    }

    /**
     * Needs a LockOperation, so a LockOperation must be resolvable whenever this repository is
     * requested.
     */
    public LockLogRepository provideLockLogRepository(AppExecutors appExecutors, LockLogUtils timer, LockLogReadoutDao lockLogReadoutDao, UserRepository userRepository, LockOperation lockOperation) {
        return new LockLogRepository(appExecutors, timer, lockLogReadoutDao, userRepository, lockOperation);
    }

    public LockLogUtils provideTimer() {
        return new LockLogUtils();
    }

    /**
     * Like provideAppLogRepository, this pairs AppScope.INSTANCE with the background dispatcher
     * and takes only its data inputs as parameters.
     */
    public LockInfoRepository provideLockModel(LockInfoDao lockInfoDao, UserRepository userRepository) {
        return new LockInfoRepository(AppScope.INSTANCE, WorkDispatchers.background(), lockInfoDao, userRepository);
    }

    public RequestQueue provideLogger() {
        return new RequestQueue();
    }

    /**
     * UserPreferences is built from the Application context; the Analytics, Transport and
     * CrashlyticsHelper providers all take it as input.
     */
    public UserPreferences provideAppConfig(Application context) {
        return new UserPreferences(context);
    }

    public VostioEncryptor provideEncryptor(Application application) {
        return new VostioEncryptor(application);
    }

    public UsbIntents provideDeviceInfo() {
        return new UsbIntents();
    }
}
