/*
 * Runs a real app start on Robolectric and reports where it ends. The test points the region
 * settings at a local backend server unless they were given. It sets up the providers and the key
 * store the process would normally have, and gives the package one signing certificate. With
 * start.usb it adds a USB device or accessory and turns the launch into an attach intent. It then
 * starts each service or activity the app asks for in turn, keeping the last activity still alive
 * as the screen. It prints that screen's visible texts and renders it to a PNG.
 */
package com.assaabloy.hospitality.vostio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.startup.InitializationProvider;
import androidx.test.core.app.ApplicationProvider;
import com.google.firebase.provider.FirebaseInitProvider;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import standin.AndroidKeyStoreStandIn;
import standin.BackendServer;
import standin.encoder.EncoderState;
import standin.encoder.StandInEncoder;
import standin.lock.LockState;
import standin.lock.StandInLock;

/**
 * Starts the app on the Robolectric host: the Application of the manifest, its launcher activity (with
 * -Dstart.usb=device a stand-in lock on an FTDI cable, with -Dstart.usb=accessory the stand-in encoder
 * attached), then whatever the app starts from there; prints the visible texts of the screen it ends on
 * and saves it as target/start.png. Not in the normal suite:  mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = ServiceToolApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Only when baseUrl is unset are all three region settings filled, so a run given -D
        // values keeps them as they are.
        if (System.getProperty("region.EMEA.baseUrl") == null) { // the region's settings, unless given: the backend stand-in here
            // The server's own baseUrl is what the app is given, whatever address it bound.
            System.setProperty("region.EMEA.baseUrl", BackendServer.start(new File("stubs/data/backend.json"), 0).baseUrl());
            System.setProperty("region.EMEA.userPoolId", "stand-in-pool");
            System.setProperty("region.EMEA.clientId", "service-tool");
        }
        // what the host does at the process' start (Robolectric creates no manifest providers)
        Robolectric.setupContentProvider(FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");
        // Both providers are created before the launcher activity, in the same order as the host
        // would at process start.
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        // Installed before any component starts, so every key store call the app makes reaches it.
        AndroidKeyStoreStandIn.install();
        // the APK as installed here carries no signing info: it gets one certificate, not one of those expected
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signingInfo = new SigningInfo();
        shadowOf(info.signingInfo).setSignatures(new Signature[] {new Signature("3082010a0282010100c0ffee")});
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        UsbManager usbManager = (UsbManager) app.getSystemService(Context.USB_SERVICE);
        // The empty default matches neither branch below, which leaves a plain launcher start.
        String usb = System.getProperty("start.usb", "");
        if (usb.equals("device")) {
            UsbDevice device = Shadow.newInstanceOf(UsbDevice.class);
            // mName is what getDeviceName() returns, and the lock is plugged under that name
            // below.
            ReflectionHelpers.setField(device, "mName", "/dev/bus/usb/001/001");
            ReflectionHelpers.setField(device, "mVendorId", 0x0403);
            ReflectionHelpers.setField(device, "mProductId", 0x77BA);
            // true grants permission for the device at the same time as adding it.
            shadowOf(usbManager).addOrUpdateUsbDevice(device, true);
            StandInLock.plug(device.getDeviceName(), LockState.load(getClass().getResourceAsStream("/standin/lock-a.properties")));
            // Only the action and extra change. The launcher component stays, so the attach intent
            // still goes to the launcher activity.
            intent.setAction(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device);
        } else if (usb.equals("accessory")) {
            UsbAccessory accessory = new UsbAccessory("maker", "encoder", "card encoder", "1", "uri", "serial");
            new StandInEncoder(EncoderState.load(getClass().getResourceAsStream("/standin/encoder.properties")))
                    .plug(new File(RuntimeEnvironment.getTempDirectory().createIfNotExists("usb-accessory").toFile(), "usb-accessory-file"));
            shadowOf(usbManager).grantPermission(accessory);
            intent.setAction(UsbManager.ACTION_USB_ACCESSORY_ATTACHED).putExtra(UsbManager.EXTRA_ACCESSORY, accessory);
        }

        // the launcher, then each service and activity the app starts in turn, as Android would
        Activity shown = null;
        // At most 10 starts. The loop also ends when next() finds nothing within its wait.
        for (int step = 0; intent != null && step < 10; step++) {
            // Without a component, the intent is resolved through the package manager and pinned
            // to the activity it matches.
            if (intent.getComponent() == null) { // an implicit intent goes where the manifest's filters send it
                intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
            }
            Class<?> target = Class.forName(intent.getComponent().getClassName());
            System.out.println("Start: " + target.getName() + (intent.getAction() != null ? " (" + intent.getAction() + ")" : ""));
            if (Service.class.isAssignableFrom(target)) {
                // The service is created and given one start command, with startId set to the loop
                // step.
                Robolectric.buildService(target.asSubclass(Service.class), intent).create().startCommand(0, step);
            } else {
                Activity activity = Robolectric.buildActivity(target.asSubclass(Activity.class), intent).setup().get();
                // An activity that finishes during setup is not kept, so shown stays on the last
                // one still on screen.
                if (!activity.isFinishing()) shown = activity;
            }
            intent = next(app);
        }

        View root = shown.getWindow().getDecorView();
        System.out.println("Screen: " + shown.getClass().getName());
        printTexts(root);
        // The bitmap is the decor view's laid-out size. With w360dp-h640dp at xhdpi (2 px per dp),
        // the screen is 720 by 1280 pixels. NATIVE graphics mode is what makes draw() put real
        // pixels in it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/start.png");
        try (FileOutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Saved " + out.getAbsolutePath());
    }

    /** The next service or activity the app asked for, waiting a little for background work. */
    private static Intent next(Application app) throws InterruptedException {
        // Up to 100 rounds with a 20 ms sleep each, roughly two seconds of waiting before null
        // ends the start loop.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Services are taken before activities, so a service asked for in the same round
            // starts first.
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) return service;
            Intent activity = shadowOf(app).getNextStartedActivity();
            if (activity != null) return activity;
            Thread.sleep(20);
        }
        return null;
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so one check skips a
        // whole hidden subtree.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
