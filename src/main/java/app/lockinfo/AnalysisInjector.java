/*
 * Static setters that write a CableMonitor and a ViewModelProvider.Factory into an
 * AnalyzeFragment's fields; each call sets one field, so the two can run in either order.
 */
package app.lockinfo;

import androidx.lifecycle.ViewModelProvider;

import com.assaabloy.hospitality.vostio.ui.analysis.AnalyzeFragment;

import app.usb.connection.CableMonitor;

public final class AnalysisInjector {
    public static void injectSession(AnalyzeFragment instance, CableMonitor session) {
        instance.usbConnection = session;
    }

    public static void injectViewModelFactory(AnalyzeFragment instance,
                                              ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
