package region

/**
 * The backend region a technician signs in to. Stored in the preferences by its area's name.
 */
class Region private constructor(private val area: Area) {
    enum class Area { EMEA }

    /** The login screen names a region by code; each code is the area of the same name. */
    enum class Code { EMEA }

    fun area(): Area = area

    companion object factory {
        @JvmStatic
        fun fromArea(area: Area): Region = Region(area)

        @JvmStatic
        fun fromCode(code: Code): Region = Region(Area.valueOf(code.name))
    }
}
