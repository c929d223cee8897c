/*
 * Marker annotation with SOURCE retention, so it exists only in source and is absent at runtime.
 */
package com.gardador.servicetool.common_android.api.dto

@Retention(AnnotationRetention.SOURCE)
annotation class DoorType
