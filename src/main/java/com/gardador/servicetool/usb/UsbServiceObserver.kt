/*
 * Ties UsbService to an activity's lifecycle: onCreate starts and binds the service, and onDestroy
 * unbinds it. The service reference arrives through the binder callback and is used by the
 * sub-activity methods, which do nothing until it is set. The owner must be an AppCompatActivity,
 * otherwise the casts throw ClassCastException.
 */
package com.gardador.servicetool.usb

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import logging.Logger

class UsbServiceObserver(): DefaultLifecycleObserver {
    private var service : UsbService? = null

    /**
     * Guards against binding twice or unbinding when not bound.
     */
    private var bound : Boolean = false
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            Logger.info("UsbService connected")
            // The cast works only for the in-process LocalBinder that UsbService returns.
            this@UsbServiceObserver.service = (service as UsbService.LocalBinder).service
        }

        // Called only when the connection is lost unexpectedly; bound stays true, so onDestroy
        // still unbinds.
        override fun onServiceDisconnected(arg0: ComponentName) {
            Logger.info("UsbService disconnected")
            service = null
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        Logger.info("UsbServiceObserver onDestroy")
        if(bound) {
            (owner as AppCompatActivity).unbindService(serviceConnection)
            bound = false
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        val activity: Activity = owner as AppCompatActivity
        Logger.info("UsbServiceObserver onCreate")
        if(!bound) {
            val startIntent = Intent(activity, UsbService::class.java)
            // Started as well as bound, so the service keeps running after the activity unbinds.
            activity.startService(startIntent)
            activity.bindService(
                startIntent,
                serviceConnection,
                Context.BIND_AUTO_CREATE
            )
            bound = true
        }
    }

    /**
     * Both methods are ignored while the service is not yet connected.
     */
    fun startSubActivity(subActivityClass: Class<out AppCompatActivity>) {
        service?.clearSubActivity(subActivityClass)
    }
    fun stopSubActivity(subActivityClass: Class<out AppCompatActivity>) {
        service?.setSubActivity(subActivityClass)
    }


}
