/*
 * Retrofit interface for the backend, covering registration, system info and keys, firmware, lock
 * configs, cancel lists, lock reports, push tokens and encoders. Every method returns LiveData
 * holding an ApiResponse, so a failure arrives as a value instead of an exception. The paths have
 * no leading slash, so Retrofit resolves them against the base URL's path. Headers for identity
 * and correlation are added per request by the OkHttp interceptor.
 */
package app.data

import androidx.lifecycle.LiveData
import app.api.ApiResponse
import com.gardador.servicetool.common_android.api.dto.CancelListDto
import com.gardador.servicetool.common_android.api.dto.EncoderCloudGetFirmwareDto
import com.gardador.servicetool.common_android.api.dto.EncoderCloudGetInfoDto
import com.gardador.servicetool.common_android.api.dto.EncoderCloudPostSetupDto
import com.gardador.servicetool.common_android.api.dto.EncoderCloudSetupBodyDto
import com.gardador.servicetool.common_android.api.dto.FirmwareBinaryResponseDto
import com.gardador.servicetool.common_android.api.dto.FirmwaresInfoDto
import com.gardador.servicetool.common_android.api.dto.LockConfigDto
import com.gardador.servicetool.common_android.api.dto.LockConfigResponseDto
import com.gardador.servicetool.common_android.api.dto.LockInfoDto
import com.gardador.servicetool.common_android.api.dto.LockLogDto
import com.gardador.servicetool.common_android.api.dto.PostAppliedDto
import com.gardador.servicetool.common_android.api.dto.RegistrationNumberDto
import com.gardador.servicetool.common_android.api.dto.RequestSystemCryptoKeysDto
import com.gardador.servicetool.common_android.api.dto.SystemCryptoKeysResponseDto
import com.gardador.servicetool.common_android.api.dto.SystemInfoDto
import com.gardador.servicetool.common_android.api.dto.TokenDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Path
import java.util.UUID

/**
 * The backend of the signed-in user's system (Retrofit). Each call starts when its LiveData is
 * first observed and emits one [ApiResponse].
 */
interface ConnectorService {
    @GET("registration-number")
    fun getRegistrationNumber(): LiveData<ApiResponse<RegistrationNumberDto>>

    @GET("system")
    fun getSystemInfo(): LiveData<ApiResponse<SystemInfoDto>>

    @POST("system/crypto-keys")
    fun requestSystemCryptoKeys(@Body request: RequestSystemCryptoKeysDto): LiveData<ApiResponse<SystemCryptoKeysResponseDto>>

    @GET("firmwares/latest")
    fun fetchLatestFirmware(): LiveData<ApiResponse<FirmwaresInfoDto>>

    /**
     * The version string is path-encoded into the URL, so characters such as '/' cannot add path
     * segments.
     */
    @GET("firmwares/{version}")
    fun downloadFirmware(@Path("version") version: String): LiveData<ApiResponse<FirmwareBinaryResponseDto>>

    @GET("lock-configs")
    fun getGarlaTec(): LiveData<ApiResponse<LockConfigResponseDto>>

    /**
     * The UUID is inserted through its toString form, the same text form UuidConverter stores.
     */
    @GET("lock-configs/{doorId}")
    fun getLockConfig(@Path("doorId") doorId: UUID): LiveData<ApiResponse<LockConfigDto>>

    /**
     * Posts the applied state for one door config. The answer is that door's config as the backend
     * now has it.
     */
    @POST("lock-configs/{doorId}/applied")
    fun postApplied(@Path("doorId") doorId: UUID, @Body applied: PostAppliedDto): LiveData<ApiResponse<LockConfigDto>>

    @GET("cancel-lists")
    fun getCancelLists(): LiveData<ApiResponse<List<CancelListDto>>>

    @POST("lock-infos")
    fun postLockInfo(@Body lockInfo: LockInfoDto): LiveData<ApiResponse<Unit>>

    @POST("lock-logs")
    fun postLockLog(@Body lockLog: LockLogDto): LiveData<ApiResponse<Unit>>

    @POST("push-tokens")
    fun registerToken(@Body token: TokenDto): LiveData<ApiResponse<Unit>>

    @HTTP(method = "DELETE", path = "push-tokens", hasBody = true)
    fun unregisterToken(@Body token: TokenDto): LiveData<ApiResponse<Unit>>

    @GET("encoders/firmware")
    fun getFirmware(): LiveData<ApiResponse<EncoderCloudGetFirmwareDto?>>

    @GET("encoders/{encoderId}")
    fun getEncoderInfo(@Path("encoderId") encoderId: String): LiveData<ApiResponse<EncoderCloudGetInfoDto?>>

    /**
     * Both the encoder id in the path and the setup body are required. A null DTO in the answer
     * means the backend returned no content.
     */
    @POST("encoders/{encoderId}/setup")
    fun postEncoderSetup(@Path("encoderId") encoderId: String, @Body setup: EncoderCloudSetupBodyDto): LiveData<ApiResponse<EncoderCloudPostSetupDto?>>
}
