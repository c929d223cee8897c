/*
 * Provides a Handler on the SecurityActivity's main Looper, so posted work runs on the main
 * thread.
 */
package app.di.factories;

import android.os.Handler;

import com.assaabloy.hospitality.vostio.security.SecurityActivity;

public class HandlerModule {

    public Handler provideHandler(SecurityActivity activity) {
        return new Handler(activity.getMainLooper());
    }
}
