/*
 * Sets five fields of EncoderOperationService, one per static method; the names do not always
 * match what they set. injectUsbConnectionManager fills connectionProvider with a CableMonitor,
 * and injectNotificationHelper fills requestQueue with a RequestQueue. injectAppExecutors and
 * injectVostioEncryptor fill executors and encryptor. The methods keep no state and check nothing,
 * so each field takes whatever is passed, null included, and a second call replaces it.
 */
package com.assaabloy.hospitality.vostio.encoder.operation;

import android.app.NotificationManager;

import com.gardador.servicetool.common_android.util.VostioEncryptor;

import app.core2.AppExecutors;
import app.parse.RequestQueue;
import app.usb.connection.CableMonitor;

/**
 * Dagger's field injection for EncoderOperationService: each method sets one of its fields.
 */
public final class EncoderOperationService_MembersInjector {

    /**
     * The private constructor leaves the class without instances; only its static methods are
     * called.
     */
    private EncoderOperationService_MembersInjector() {
    }

    public static void injectNotificationManager(EncoderOperationService instance, NotificationManager notificationManager) {
        instance.notificationManager = notificationManager;
    }

    public static void injectAppExecutors(EncoderOperationService instance, AppExecutors appExecutors) {
        instance.executors = appExecutors;
    }

    public static void injectUsbConnectionManager(EncoderOperationService instance, CableMonitor usbConnectionManager) {
        instance.connectionProvider = usbConnectionManager;
    }

    public static void injectNotificationHelper(EncoderOperationService instance, RequestQueue requestQueue) {
        instance.requestQueue = requestQueue;
    }

    public static void injectVostioEncryptor(EncoderOperationService instance, VostioEncryptor vostioEncryptor) {
        instance.encryptor = vostioEncryptor;
    }
}
