/*
 * Extends AndroidInjector for ServiceToolApplication; its nested Builder takes the Application,
 * and build() then returns the component.
 */
package app.di2;

import android.app.Application;

import com.assaabloy.hospitality.vostio.ServiceToolApplication;

import dagger.android.AndroidInjector;

public interface ServiceToolAppComponent extends AndroidInjector<ServiceToolApplication> {

    interface Builder {
        Builder application(Application application);
        ServiceToolAppComponent build();
    }
}
