/*
 * Builds a User for a login by starting four independent requests through a ConnectorService
 * (registration number, firmwares, system crypto keys and system info) and merging their results
 * into one MediatorLiveData. Each handler stores its piece in a shared UserDraft and calls
 * publishUser, which emits success only once every required piece is present. A failed request
 * instead emits an error resource. Crypto keys are requested with the public key of a freshly
 * generated InstanceCert, decrypted with its private key, then re-encrypted through
 * VostioEncryptor before being kept.
 */
package com.assaabloy.hospitality.vostio.login

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.gardador.servicetool.common_android.LoadState
import com.gardador.servicetool.common_android.api.dto.RegistrationNumberDto
import com.gardador.servicetool.common_android.api.dto.RequestSystemCryptoKeysDto
import com.gardador.servicetool.common_android.api.dto.SystemCryptoKeysResponseDto
import com.gardador.servicetool.common_android.api.dto.SystemInfoDto
import com.gardador.servicetool.common_android.cryptokey.CryptoKeys
import com.gardador.servicetool.common_android.db.entity.InstanceCert
import com.gardador.servicetool.common_android.db.entity.User
import com.gardador.servicetool.common_android.db.entity.UserFirmwares
import com.gardador.servicetool.common_android.util.VostioEncryptor
import app.core2.Resource
import crypto.XChaChaDecryptor
import app.data.ConnectorService
import firmware.FirmwareRepository
import logging.Logger
import app.api.ApiResponse
import org.threeten.bp.ZoneId as ZoneIds
import app.util.TemplateRenderer
import java.util.NoSuchElementException
import java.util.UUID

/**
 * context supplies the localized error strings, vostioEncryptor re-encrypts the decrypted system
 * keys, and firmwareRepository performs the firmware load.
 */
class UserProvisioner(
    private val context: Context,
    private val vostioEncryptor: VostioEncryptor,
    private val firmwareRepository: FirmwareRepository
) {
    /**
     * The four requests complete in any order; the draft makes that order irrelevant.
     * MediatorLiveData only observes its sources while it has an active observer, so results flow
     * only once the returned LiveData is observed. Each handler sets its value independently, so
     * if several requests fail, several error values can be emitted, each replacing the last.
     */
    fun loadUser(
        connectorService: ConnectorService,
        systemId: UUID,
        username: String,
        userId: UUID,
        email: String,
        roles: String
    ): LiveData<Resource<User>> {
        val result = MediatorLiveData<Resource<User>>()

        // Shared by all four handlers through their closures; the identity fields are known up
        // front, the rest are filled in as responses arrive.
        val userData = UserDraft(systemId, username, userId, email, roles)

        val regNbrLiveData = connectorService.getRegistrationNumber()
        result.addSource(regNbrLiveData) { fetchResponse ->
            onRegistrationNumberFetched(result, regNbrLiveData, userData, this, fetchResponse)
        }

        val firmwareLiveData = firmwareRepository.updateFirmwares(connectorService)
        result.addSource(firmwareLiveData) { fetchResponse ->
            onFirmwareFetched(result, firmwareLiveData, userData, this, fetchResponse)
        }

        // A new key pair for each call: its public key goes in the request and its private key
        // later decrypts the response. The !! throws NullPointerException if generate returns
        // null.
        val certificate = InstanceCert.generate()!!
        val systemKeyLiveData = connectorService.requestSystemCryptoKeys(RequestSystemCryptoKeysDto(certificate.publicKey))
        result.addSource(systemKeyLiveData) { fetchResponse ->
            onCryptoKeysFetched(result, systemKeyLiveData, this, certificate, userData, fetchResponse)
        }

        val systemInfoLiveData = connectorService.getSystemInfo()
        result.addSource(systemInfoLiveData) { fetchResponse ->
            onSystemInfoFetched(result, systemInfoLiveData, this, userData, fetchResponse)
        }

        return result
    }

    @Throws(NoSuchElementException::class)
    fun decryptCryptoKeys(systemCryptoKeysResponseDto: SystemCryptoKeysResponseDto, privateKey: ByteArray?): CryptoKeys {
        var system: ByteArray? = null
        var cascadeAuth: ByteArray? = null
        var cascadePrivacy: ByteArray? = null
        var mediaBinding: ByteArray? = null

        for (cryptoKey in systemCryptoKeysResponseDto.cryptoKeys) {
            val publicKey = cryptoKey.publicKey
            val decryptor = XChaChaDecryptor(privateKey, publicKey)
            val decryptedKey = decryptor.decrypt(cryptoKey.data)
            when (cryptoKey.name) {
                "System" -> system = decryptedKey.get()
                "MediaBinding" -> mediaBinding = decryptedKey.get()
                "CascadeAuth" -> cascadeAuth = decryptedKey.get()
                "CascadePrivacy" -> cascadePrivacy = decryptedKey.get()
            }
        }

        return if (system == null || cascadeAuth == null || cascadePrivacy == null || mediaBinding == null) {
            Logger.tree.debug(
                "all keys we're not null - system:%b, cascadeAuth:%b, cascadePrivacy:%b, mediaBinding:%b",
                system != null, cascadeAuth != null, cascadePrivacy != null, mediaBinding != null
            )
            throw NoSuchElementException()
        }
        else {
            // The decrypted keys are not stored as they are; CryptoKeys receives the
            // vostioEncryptor output for each of the four.
            val encryptedSystem = vostioEncryptor.encrypt(system)
            val encryptedCascadeAuth = vostioEncryptor.encrypt(cascadeAuth)
            val encryptedCascadePrivacy = vostioEncryptor.encrypt(cascadePrivacy)
            val encryptedMediaBinding = vostioEncryptor.encrypt(mediaBinding)

            CryptoKeys(
                encryptedSystem,
                encryptedCascadeAuth,
                encryptedCascadePrivacy,
                encryptedMediaBinding
            )
        }

    }

    // Publishes the user only once every required part has been fetched
    private fun publishUser(result: MutableLiveData<Resource<User>>, userData: UserDraft) {
        // systemName is not checked here because onSystemInfoFetched sets it in the same step as
        // systemZoneId, and only after isNameValid has passed.
        if (userData.registrationNumber != null && userData.firmwares != null && userData.cryptoKeys != null && userData.systemZoneId != null) {
            val u = User(
                userData.systemId,
                userData.username,
                userData.userId,
                userData.email,
                userData.roles,
                userData.registrationNumber!!,
                userData.firmwares!!,
                userData.cryptoKeys!!,
                userData.systemZoneId!!,
                userData.systemName!!
            )
            result.setValue(Resource.success(u))
        } else {
            // Runs after every handler, so partial states are expected. Only the first missing
            // part in this order is logged; for example, if firmwares arrive first, only "missing
            // regNbr" is written.
            if (userData.registrationNumber == null) {
                Logger.tree.warn("missing regNbr")
            }
            else if (userData.firmwares == null) {
                Logger.tree.warn("missing firmwares")
            }
            else if (userData.cryptoKeys == null) {
                Logger.tree.warn("missing crypto key")
            }
            else if (userData.systemZoneId == null) {
                Logger.tree.warn("missing system zoneId")
            }
        }
    }

    private fun onRegistrationNumberFetched(result: MediatorLiveData<Resource<User>>, regNbrLiveData: LiveData<ApiResponse<RegistrationNumberDto>>, userData: UserDraft, userProvisioner: UserProvisioner, response: ApiResponse<RegistrationNumberDto>) {
        // Detaching first means this handler runs at most once, and later emissions from the
        // request are ignored.
        result.removeSource(regNbrLiveData)
        if (response.isSuccessful) {
            val regNbr = response.body as RegistrationNumberDto?
            userData.registrationNumber = regNbr?.registrationNumber()

            Logger.tree.info("fetched registration number")

            userProvisioner.publishUser(result, userData)
        } else {
            result.setValue(Resource.error(context.getString(R.string.error_registration_number), null))
        }
    }

    private fun onFirmwareFetched(result: MediatorLiveData<Resource<User>>, firmwareLiveData: LiveData<Resource<UserFirmwares>>, userData: UserDraft, userProvisioner: UserProvisioner, state: Resource<UserFirmwares>) {
        // LoadState values other than SUCCESS and ERROR are ignored, and the source stays
        // attached, so the firmware load keeps reporting until it settles.
        when (state.status) {
            LoadState.SUCCESS -> {
                // The source is removed only on a final state, unlike the other handlers, which
                // detach at once.
                result.removeSource(firmwareLiveData)
                userData.firmwares = state.data as UserFirmwares?

                Logger.tree.info("fetched firmware factory reset: ${userData.firmwares?.factoryReset}")
                Logger.tree.info("fetched firmware standard: ${userData.firmwares?.standard}")
                Logger.tree.info("fetched firmware roc: ${userData.firmwares?.roc}")

                userProvisioner.publishUser(result, userData)
            }
            LoadState.ERROR -> {
                result.removeSource(firmwareLiveData)
                result.setValue(Resource.error(context.getString(R.string.error_firmware), null))
            }
            else -> {}
        }
    }

    private fun onCryptoKeysFetched(result: MediatorLiveData<Resource<User>>, systemKeyLiveData: LiveData<ApiResponse<SystemCryptoKeysResponseDto>>, userProvisioner: UserProvisioner, certificate: InstanceCert, userData: UserDraft, response: ApiResponse<SystemCryptoKeysResponseDto>) {
        // Detached before the body is examined, so one response, good or bad, settles this
        // request.
        result.removeSource(systemKeyLiveData)
        val cryptoKeys = response.body as SystemCryptoKeysResponseDto?
        if (response.isSuccessful && cryptoKeys != null) {
            // Only NoSuchElementException, raised when a required key is missing, is mapped to the
            // crypto key error; any other exception from decryption propagates.
            try {
                userData.cryptoKeys = userProvisioner.decryptCryptoKeys(cryptoKeys, certificate.privateKey)

                Logger.tree.info("fetched crypto keys")

                userProvisioner.publishUser(result, userData)
            }
            catch (e: NoSuchElementException) {
                result.setValue(Resource.error(context.getString(R.string.error_crypto_keys), null))
            }
        } else {
            result.setValue(Resource.error(context.getString(R.string.error_crypto_keys), null))
        }
    }

    private fun onSystemInfoFetched(result: MediatorLiveData<Resource<User>>, systemInfoLiveData: LiveData<ApiResponse<SystemInfoDto>>, userProvisioner: UserProvisioner, userData: UserDraft, response: ApiResponse<SystemInfoDto>) {
        result.removeSource(systemInfoLiveData)
        val systemInfo = response.body as SystemInfoDto?
        if (response.isSuccessful && systemInfo != null) {
            // The zone id is checked before the name, so a response with both values invalid
            // reports only the zone id error.
            if (!userProvisioner.isZoneIdValid(systemInfo.zoneId)) {
                val message = TemplateRenderer.render(context.getString(R.string.error_bad_system_zone_id), mapOf("timezoneId" to systemInfo.zoneId))
                val resource = Resource.error<User>(message, null)
                result.setValue(resource)
            }
            else if (!userProvisioner.isNameValid(systemInfo.name)) {
                val message = TemplateRenderer.render(context.getString(R.string.error_bad_system_name), mapOf("systemName" to systemInfo.zoneId))
                val resource = Resource.error<User>(message, null)
                result.setValue(resource)
            }
            else {
                // Both values are set together, and only after both checks pass.
                userData.systemZoneId = systemInfo.zoneId
                userData.systemName = systemInfo.name

                userProvisioner.publishUser(result, userData)
            }
        } else {
            // Reached for a failed response and for a successful one with no body.
            Logger.tree.error(response.errorMessage)
            result.setValue(Resource.error(context.getString(R.string.error_system_info), null))
        }
    }

    private fun isZoneIdValid(zoneId: String?): Boolean {
        return try {
             // Any exception means invalid; for example, "Europe/Stockholm" passes, while a
             // malformed or unknown region id throws and yields false.
             ZoneIds.of(zoneId)
            true
        }
        catch (ex: Exception) {
            false
        }
    }

    private fun isNameValid(name: String?): Boolean {
        // Only null and "" are rejected; a name made only of spaces passes.
        return !(name == null || name.isEmpty())
    }

    // Collects the parts of the user as the separate requests complete
    private inner class UserDraft(
        val systemId: UUID,
        val username: String,
        val userId: UUID,
        val email: String,
        val roles: String,
        var registrationNumber: Long? = null,
        var firmwares: UserFirmwares? = null,
        var cryptoKeys: CryptoKeys? = null,
        var systemZoneId: String? = null,
        var systemName: String? = null
    )
}
