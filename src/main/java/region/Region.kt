/*
 * Reads region settings from system properties keyed by the area name. Instances are made only
 * through the companion, from an Area or from a login Code.
 */
package region

/**
 * The backend region a technician signs in to. Stored in the preferences by its area's name.
 */
class Region private constructor(private val area: Area) {
    enum class Area { EMEA }

    /** The login screen names a region by code; each code is the area of the same name. */
    enum class Code { EMEA }

    fun area(): Area = area

    /** The backend's base URL, from the setting `region.<AREA>.baseUrl` (a system property). */
    fun baseUrl(): String = setting("baseUrl")

    /** The sign-in user pool's id and app client id, from `region.<AREA>.userPoolId` and `.clientId`. */
    fun userPoolId(): String = setting("userPoolId")

    fun clientId(): String = setting("clientId")

    private fun setting(name: String): String {
        val key = "region.${area.name}.$name"
        // The property is read anew on each call: area EMEA with name baseUrl gives key
        // region.EMEA.baseUrl, and an unset property throws IllegalStateException.
        return System.getProperty(key) ?: throw IllegalStateException("setting $key is not set")
    }

    companion object factory {
        @JvmStatic
        fun fromArea(area: Area): Region = Region(area)

        @JvmStatic
        fun fromCode(code: Code): Region = Region(Area.valueOf(code.name))
    }
}
