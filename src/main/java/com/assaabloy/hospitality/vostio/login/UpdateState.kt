/*
 * States an app update check can report, including still loading.
 */
package com.assaabloy.hospitality.vostio.login

enum class UpdateState {
    UPDATE_REQUIRED,
    LOADING,
    NO_UPDATE_NEEDED,
    UNKNOWN
}
