package annotation

/**
 * Marker annotation for methods, retained at runtime.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class MethodMarker
