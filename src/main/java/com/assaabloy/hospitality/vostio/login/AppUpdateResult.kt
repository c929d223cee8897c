/*
 * Pairs optional Play Core update info with the app's own update state.
 */
package com.assaabloy.hospitality.vostio.login

import com.google.android.play.core.appupdate.AppUpdateInfo

class AppUpdateResult(
    val appUpdateInfo: AppUpdateInfo?,
    val appUpdateResult: UpdateState
)
