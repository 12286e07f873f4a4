package com.customer.basmalah;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import bpoindevice.DeviceKeyStore;
import bpoindevice.FingerprintSensor;

/**
 * Runs the app as Android would: BPoinApp, then the manifest's launcher activity, against the
 * backend stand-in at the base-URL setting (-Dbpoin.baseUrl, default the app's own). Each screen
 * it reaches is written to target/screens as a PNG and its visible texts. Not part of the tests:
 * mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = FingerprintSensor.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Installed before any activity is built, so the app's first AndroidKeyStore call already
        // reaches DeviceKeyStore.
        DeviceKeyStore.install();
        // The user allows location, and the device is in Bandung, on Western Indonesian Time.
        Screens.locate(-6.9147, 107.6098);
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Jakarta"));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // This is the first launcher activity the package manager resolves; get(0) throws when the
        // manifest declares none.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        // Setting the class makes the intent explicit, so getComponent() below is not null on the
        // first pass.
        Intent intent = launch.setClassName(app, launcher.activityInfo.name);
        // Five screens at most; the run ends early once started() gives null.
        for (int screen = 1; intent != null && screen <= 5; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            Screens.settle(4000);
            // Screen 2 of class X is saved as 2-X, so the files sort in the order the screens were
            // reached.
            String name = screen + "-" + type.getSimpleName();
            Screens.save(activity, name);
            System.out.println("screen " + name + ": " + Screens.texts(activity));
            intent = Screens.started();
        }
    }
}
