package app.util

/**
 * Requires at least 8 characters with an upper, lower, digit and one of the listed ASCII symbols.
 */
fun String.isStrongPassword(): Boolean {
    if (this.length < 8)
        return false
    if (!"[A-Z]".toRegex().containsMatchIn(this))
        return false
    if (!"[a-z]".toRegex().containsMatchIn(this))
        return false
    if (!"[0-9]".toRegex().containsMatchIn(this))
        return false
    return "[!\"#\$%&'()*+,-./:;<>=?@\\[\\]{}^_`~\\]+\$]".toRegex().containsMatchIn(this)
}

/**
 * Letters, marks, symbols, numbers and punctuation only, so any whitespace makes the text invalid.
 */
private val allowedCharsPattern = "[\\p{L}\\p{M}\\p{S}\\p{N}\\p{P}]+".toRegex()

fun String.isValidText(): Boolean {
    return this.isNotBlank() && allowedCharsPattern.matches(this)
}
