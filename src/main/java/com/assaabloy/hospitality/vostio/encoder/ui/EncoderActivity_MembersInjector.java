/*
 * Stateless static setters that write four EncoderActivity fields directly, so those fields must
 * not be private, and since each just overwrites its field the calls may come in any order.
 */
package com.assaabloy.hospitality.vostio.encoder.ui;

import androidx.lifecycle.ViewModelProvider;
import app.setup.SetupNavigator;
import app.usb.connection.CableMonitor;
import com.assaabloy.hospitality.vostio.encoder.operation.EncoderOperationServiceObserver;

/**
 * Field setters for EncoderActivity.
 */
public final class EncoderActivity_MembersInjector {
    public static void injectEncoderOperationServiceObserver(EncoderActivity instance, EncoderOperationServiceObserver encoderOperationServiceObserver) {
        instance.encoderOperationServiceObserver = encoderOperationServiceObserver;
    }

    public static void injectViewModelFactory(EncoderActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectSetupNavigator(EncoderActivity instance, SetupNavigator setupNavigator) {
        // The SetupNavigator goes into the field named navigationController.
        instance.navigationController = setupNavigator;
    }

    public static void injectUsbConnectionManager(EncoderActivity instance, CableMonitor usbConnectionManager) {
        // The CableMonitor goes into the field named usbConnection.
        instance.usbConnection = usbConnectionManager;
    }
}
