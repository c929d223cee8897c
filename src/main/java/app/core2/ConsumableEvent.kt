package app.core2

import java.util.Objects

/**
 * Wraps content that should be handled only once.
 */
class ConsumableEvent<out T>(val content: T) {

    private var hasBeenHandled = false

    /**
     * Returns the content unless it was already handled; marks it as handled when [markAsHandled] is set.
     */
    fun getContentIfNotHandled(markAsHandled: Boolean = true): T? {
        // A handled event always yields null, so only the first consuming caller sees the content.
        return if (hasBeenHandled) {
            null
        } else {
            // Passing false lets a caller peek at the content without stopping a later consumer
            // from getting it.
            if (markAsHandled)
                hasBeenHandled = true
            content
        }
    }

    /**
     * Returns the content if it was not handled yet and marks it as handled.
     */
    fun consumeContent(): T? = getContentIfNotHandled()

    /**
     * Equality and hash include the handled flag, so the same content compares unequal once one
     * copy has been consumed.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConsumableEvent<*>) return false

        return hasBeenHandled == other.hasBeenHandled && content == other.content
    }

    override fun hashCode(): Int {
        return Objects.hash(hasBeenHandled, content)
    }

    override fun toString(): String {
        return "Event{" +
                "hasBeenHandled=" + hasBeenHandled +
                ", content=" + content +
                '}'
    }
}
