/*
 * Builds the app's Room database from ServiceToolModule on the Robolectric application and checks
 * each DAO against the rows it stores. Blocking DAO calls go through io, which runs them on one
 * background thread. LiveData queries go through first, which observes until a value arrives by
 * idling the main looper. Every row uses one random systemId per test instance, so queries by
 * system see only this test's rows, and close shuts the database and the executor after each test.
 */
package com.gardador.servicetool.common_android.db

import android.app.Application
import android.database.sqlite.SQLiteConstraintException
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.test.core.app.ApplicationProvider
import app.di4.ServiceToolModule
import com.gardador.servicetool.common_android.cryptokey.CryptoKeys
import com.gardador.servicetool.common_android.db.entity.AppLog
import com.gardador.servicetool.common_android.db.entity.AppliedData
import com.gardador.servicetool.common_android.db.entity.BatteryState
import com.gardador.servicetool.common_android.db.entity.CancelList
import com.gardador.servicetool.common_android.db.entity.CancelledKey
import com.gardador.servicetool.common_android.db.entity.FirmwareVersions
import com.gardador.servicetool.common_android.db.entity.Interval
import com.gardador.servicetool.common_android.db.entity.LockConfig
import com.gardador.servicetool.common_android.db.entity.LockConfigAndStatus.Status
import com.gardador.servicetool.common_android.db.entity.LockConfigPendingApplied
import com.gardador.servicetool.common_android.db.entity.LockInfo
import com.gardador.servicetool.common_android.db.entity.LockLogReadout
import com.gardador.servicetool.common_android.db.entity.LockParameters
import com.gardador.servicetool.common_android.db.entity.LockTime
import com.gardador.servicetool.common_android.db.entity.Metadata
import com.gardador.servicetool.common_android.db.entity.ProductionParameters
import com.gardador.servicetool.common_android.db.entity.User
import com.gardador.servicetool.common_android.db.entity.UserFirmwares
import com.gardador.servicetool.common_android.domain.FirmwareInfo
import com.gardador.servicetool.common_android.domain.FirmwareType
import com.gardador.servicetool.common_android.domain.VersionLock
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** The local database as ServiceToolModule builds it, read and written through the DAOs the repositories use. */
@RunWith(RobolectricTestRunner::class)
class CacheDatabaseTest {
    private val db = ServiceToolModule().provideCacheDatabase(ApplicationProvider.getApplicationContext<Application>())
    /**
     * A single thread, so queued DAO calls run in the order they were submitted.
     */
    private val disk = Executors.newSingleThreadExecutor()
    private val systemId = UUID.randomUUID()
    /**
     * One fixed zoned time is used for every timestamp, so stored and expected values can be
     * compared.
     */
    private val time = ZonedDateTime.of(2024, 3, 1, 9, 30, 0, 0, ZoneId.of("Europe/Stockholm"))

    @After
    fun close() {
        db.close()
        disk.shutdown()
    }

    /** Room refuses the main thread (the test's), so blocking calls run on a disk thread like the app's. */
    private fun <T> io(block: () -> T): T = disk.submit(Callable { block() }).get(10, TimeUnit.SECONDS)

    /** First value of a Room LiveData; the query runs on Room's executor, the value comes through the main looper. */
    private fun <T> LiveData<T>.first(): T? {
        val values = ArrayList<T?>()
        val observer = Observer<T> { values.add(it) }
        observeForever(observer)
        // Polls for up to a minute of wall time, idling the main looper every 5 ms so that the
        // value Room's executor posts gets delivered.
        val end = System.currentTimeMillis() + 60_000
        while (values.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        removeObserver(observer)
        assertTrue("no value", values.isNotEmpty())
        // Only the first value is returned, and it may be null when the query finds no row.
        return values[0]
    }

    /**
     * One config per access point, named Door plus the id, with a fresh door id; only the version
     * can be varied.
     */
    private fun config(accessPointId: Int, version: String = "v1") = LockConfig(
        systemId, UUID.randomUUID(), accessPointId, "Door $accessPointId", "GUEST", FirmwareType.STANDARD, "Floor 1",
        listOf(byteArrayOf(1, 2, 3), byteArrayOf(4)), version,
        AppliedData(UUID.randomUUID(), "v0", time, "tech1"), Metadata(Interval("day", "APPLIED"), null, null)
    )

    @Test
    fun aLockConfigIsReadBackWithItsPendingAppliedStatus() {
        val config = config(7)
        io { db.lockConfigDao().insert(config) }
        val stored = io { db.lockConfigDao().getGarlaTec(systemId) }.single()
        assertEquals(config, stored)
        // assertArrayEquals compares the nested byte arrays by content, which checks that each
        // payload's bytes survived storage.
        assertArrayEquals(config.payloads.toTypedArray(), stored.payloads.toTypedArray())
        assertEquals(config.metadata, stored.metadata)
        // With no pending row for access point 7, the joined status reads NEED_TO_BE_APPLIED.
        assertEquals(Status.NEED_TO_BE_APPLIED, db.lockConfigDao().loadLockConfigAndStatus(systemId, 7).first()!!.status)

        val pending = LockConfigPendingApplied(systemId, config.doorName, 7, config.doorId, UUID.randomUUID(), "v1", time, UUID.randomUUID(), Status.UPLOAD_NEEDED)
        // The pending row is written through keyDao but read back through lockConfigDao's joined
        // queries, which tie it to the config by system and access point 7.
        io { db.keyDao().insert(pending) }
        val withStatus = db.lockConfigDao().loadLockConfigAndStatus(systemId, 7).first()!!
        assertEquals(pending, withStatus.pendingApplied)
        assertEquals(Status.UPLOAD_NEEDED, withStatus.status)
        assertEquals(listOf(pending), db.lockConfigDao().loadGarlaTecAndStatus(systemId).first()!!.map { it.pendingApplied })
        assertEquals(listOf(pending), db.keyDao().loadPendingApplied(systemId).first())
        // Access point 8 has no config, so the joined query gives null.
        assertNull(db.lockConfigDao().loadLockConfigAndStatus(systemId, 8).first())
    }

    @Test
    fun aSyncDeletesUpdatesAndInsertsConfigsAndSettlesPendingRows() {
        val (gone, kept) = config(1) to config(2)
        io { db.lockConfigDao().insertAll(listOf(gone, kept)) }
        io { db.keyDao().insert(LockConfigPendingApplied(systemId, "Door 2", 2, kept.doorId, UUID.randomUUID(), "v1", time, UUID.randomUUID(), Status.UPLOAD_NEEDED)) }

        // deleteAll returns the number of rows it removed.
        assertEquals(1, io { db.lockConfigDao().deleteAll(listOf(gone)) })
        // updateAll counts only rows that exist. kept is updated to v2, while config 9 was never
        // stored and is not inserted, so the count is 1.
        assertEquals(1, io { db.lockConfigDao().updateAll(listOf(kept.copy(version = "v2"), config(9))) })
        // insertAll returns one row id per inserted config.
        assertEquals(1, io { db.lockConfigDao().insertAll(listOf(config(3))) }.size)
        assertEquals(listOf("2 v2", "3 v1"), io { db.lockConfigDao().getGarlaTec(systemId) }.map { "${it.accessPointId} ${it.version}" }.sorted())

        // replaceStatus moves every UPLOAD_NEEDED row of the system to UPLOAD_ERROR.
        io { db.keyDao().replaceStatus(systemId, Status.UPLOAD_NEEDED, Status.UPLOAD_ERROR) }
        assertEquals(listOf(Status.UPLOAD_ERROR), db.keyDao().loadPendingApplied(systemId).first()!!.map { it.status })
        io { db.keyDao().updateStatus(systemId, 2, Status.UPLOADED) }
        // Once a row is UPLOADED it no longer shows in loadPendingApplied, as the empty list
        // asserts.
        assertEquals(emptyList<LockConfigPendingApplied>(), db.keyDao().loadPendingApplied(systemId).first())
        // The first delete removes the one uploaded row; the second finds none and returns 0.
        assertEquals(1, io { db.keyDao().deleteWithStatus(systemId, Status.UPLOADED) })
        assertEquals(0, io { db.keyDao().deleteWithStatus(systemId, Status.UPLOADED) })
    }

    @Test
    fun aUserIsFoundByItsSystemAndUsername() {
        val firmware = FirmwareInfo(VersionLock(3, 0, 61, 0), Uri.parse("/data/fw/3.0.61.0.3gf"))
        val user = User(systemId, "tech1", UUID.randomUUID(), "tech@example.org", "technician", 42,
            UserFirmwares(firmware, firmware, firmware), CryptoKeys(byteArrayOf(1), byteArrayOf(2), byteArrayOf(3), byteArrayOf(4)),
            "Europe/Stockholm", "Hotel")
        io { db.userDao().insert(user) }

        // Credentials are the system id as a string together with the username.
        val found = io { db.userDao().findByCredentials(systemId.toString(), "tech1") }!!
        assertEquals(user, found)
        assertArrayEquals(byteArrayOf(4), found.cryptoKeys.encMediaBindingKey)
        assertEquals(user, db.userDao().observeByCredentials(systemId.toString(), "tech1").first())
        assertNull(io { db.userDao().findByCredentials(systemId.toString(), "other") })
        // Inserting the same user again is refused; io surfaces the refusal as a failure whose
        // cause is the SQLiteConstraintException.
        val duplicate = runCatching { io { db.userDao().insert(user) } }.exceptionOrNull()
        assertTrue(duplicate?.cause is SQLiteConstraintException)

        io { db.userDao().deleteAll() }
        assertNull(io { db.userDao().findByCredentials(systemId.toString(), "tech1") })
    }

    @Test
    fun appLogRowsAreAddedCountedTrimmedAndCleared() = runBlocking {
        val dao = db.appLogDao()
        dao.insert(AppLog(date = "2024-03-01", text = "first"), AppLog(date = "2024-03-01", text = "second"))
        dao.insert(AppLog(date = "2024-03-02", text = "third"))
        assertEquals(3, dao.count())
        // getAll lists the rows newest first, so third, which has the later date and was inserted
        // last, leads.
        assertEquals(listOf("third", "second", "first"), dao.getAll().map { it.text })

        // deleteOlderThan(2) keeps the two newest rows, which here drops first.
        dao.deleteOlderThan(2)
        assertEquals(listOf("third", "second"), dao.getAll().map { it.text })
        dao.deleteAll()
        assertEquals(0, dao.count())
    }

    @Test
    fun aCancelListForTheSameAccessPointIsReplaced() {
        val dao = db.cancelListDao()
        io { dao.insert(CancelList(systemId, 1, arrayListOf(CancelledKey(11, time)))) }
        // A second list for access point 1 replaces the first instead of adding to it, and a list
        // may be empty, as for access point 2.
        io { dao.insert(CancelList(systemId, 1, arrayListOf(CancelledKey(12, time), CancelledKey(13, time))), CancelList(systemId, 2, arrayListOf())) }

        val lists = dao.getCancelLists(systemId.toString()).first()!!.sortedBy { it.accessPointId }
        assertEquals(listOf(1, 2), lists.map { it.accessPointId })
        assertEquals(listOf(12, 13), lists[0].cancelData.map { it.registrationNumber })
        // isEqual compares instants only, so a change of zone or offset through storage does not
        // fail the check.
        assertTrue(lists[0].cancelData[0].expirationTime.isEqual(time))

        io { dao.clear() }
        assertEquals(emptyList<CancelList>(), dao.getCancelLists(systemId.toString()).first())
    }

    @Test
    fun aLockInfoIsStoredReplacedAndDeleted() {
        // Builds a LockInfo that differs from call to call only by lockState and a fresh lock
        // UUID.
        fun info(lockState: Int) = LockInfo(time, systemId,
            LockParameters(5, LockTime(true, time), ProductionParameters(3, 1, "1.2", time),
                BatteryState(4500, 4200, BatteryState.AlarmState.WARNING, 1),
                10, 20, 30, 40, 1, lockState, true, false, 0, 0x85, 6, 7, 100, 200, UUID.randomUUID(), 1000),
            FirmwareVersions(VersionLock(3, 1, 2, 4), null, null))
        val dao = db.lockInfoDao()
        io { dao.insert(info(1)) }
        val second = info(2)
        // Inserting again for the same system replaces the earlier row, which is what the single
        // below requires.
        io { dao.insert(second) }

        val stored = dao.getLockInfos(systemId.toString()).first()!!.single()
        assertTrue(stored.createdDate.isEqual(time))
        assertEquals(2, stored.lockParameters.lockState)
        assertEquals(second.lockParameters.lockUuid, stored.lockParameters.lockUuid)
        assertEquals(second.lockParameters.lockTime, stored.lockParameters.lockTime)
        assertEquals(second.lockParameters.productionParameters, stored.lockParameters.productionParameters)
        assertEquals(second.lockParameters.batteryState, stored.lockParameters.batteryState)
        assertEquals(FirmwareVersions(VersionLock(3, 1, 2, 4), null, null), stored.firmwares)

        io { dao.delete(stored) }
        assertEquals(emptyList<LockInfo>(), dao.getLockInfos(systemId.toString()).first())
    }

    @Test
    fun aLockLogReadoutIsStoredReplacedAndGoesWithItsConfig() {
        val config = config(4)
        io { db.lockConfigDao().insert(config) }
        fun readout() = LockLogReadout(systemId, 4, UUID.randomUUID(), time, "3.1.2.4", config.doorId, UUID.randomUUID(), listOf(ByteArray(16) { it.toByte() }))
        val dao = db.lockLogReadoutDao()
        io { dao.insert(readout()) }
        val second = readout()
        io { dao.insert(second) }
        // The second readout for access point 4 replaces the first.
        assertEquals(listOf(second), dao.observeBySystemId(systemId.toString()).first())

        // deleteBySystemAndAccessPoint reports the one row it removed.
        assertEquals(1, io { dao.deleteBySystemAndAccessPoint(systemId.toString(), 4) })
        assertEquals(emptyList<LockLogReadout>(), dao.observeBySystemId(systemId.toString()).first())
        io { dao.insert(second) }
        // Deleting the config also removes its readout, as the empty result afterwards asserts.
        io { db.lockConfigDao().deleteAll(listOf(config)) }
        assertEquals(emptyList<LockLogReadout>(), dao.observeBySystemId(systemId.toString()).first())
    }
}
