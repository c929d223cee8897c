package app.util

object StringValidators {

/**
 * Needs at least 8 characters with an ASCII uppercase letter, a lowercase letter, a digit and a
 * symbol from the listed set.
 */
fun isStrongPassword(text: String): Boolean {
    if (text.length < 8)
        return false
    if (!"[A-Z]".toRegex().containsMatchIn(text))
        return false
    if (!"[a-z]".toRegex().containsMatchIn(text))
        return false
    if (!"[0-9]".toRegex().containsMatchIn(text))
        return false
    return "[!\"#\$%&'()*+,-./:;<>=?@\\[\\]{}^_`~\\]+\$]".toRegex().containsMatchIn(text)
}

private val allowedCharsPattern = "[\\p{L}\\p{M}\\p{S}\\p{N}\\p{P}]+".toRegex()

/**
 * Rejects blank text and any text containing spaces or control characters, since only letters,
 * marks, symbols, numbers and punctuation match.
 */
fun isValidText(text: String): Boolean {
    return text.isNotBlank() && allowedCharsPattern.matches(text)
}
}
