/*
 * Launches the app from its manifest launcher entry and answers each system permission request it
 * makes, as the answer property says. A loop drains Robolectric's record of started activities:
 * permission requests go to answer, which grants on the shadow application and delivers the result
 * back; the first other intent is started as the next screen; a refusal instead presses the
 * explanation dialog's button. stopTimers and likeAPhoneWithoutVendorApps are shared with
 * RequestPermisionActivityTest.
 */
package com.garlavik;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Button;

import java.util.Timer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android does, with Robolectric as Android, and plays the system's permission
 * dialog as the user chose: mvn -q test -Dtest=StartApp [-Danswer=allow|deny]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        // Only the exact value deny refuses; an absent or any other value allows.
        boolean allow = !"deny".equals(System.getProperty("answer", "allow"));
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("launcher starts " + launch.getComponent().getClassName());
        Activity gate = startAsAndroid(launch);
        try {
            // Each pass handles one started intent or, when none is queued, runs the main looper
            // and sleeps so the activity's Timer threads can act.
            for (long deadline = System.currentTimeMillis() + 5000; System.currentTimeMillis() < deadline; ) {
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next == null) {
                    shadowOf(getMainLooper()).idle();
                    Thread.sleep(20);
                } else if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                    Activity shown = startAsAndroid(next);
                    System.out.println("shown: " + shown.getClass().getName() + "; gate finished: " + gate.isFinishing());
                    return;
                } else if (!answer(app, gate, next, allow)) {
                    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                    System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
                    // Set up before the click so an unresolvable intent throws and the app-details
                    // screen is the one that resolves.
                    likeAPhoneWithoutVendorApps(app);
                    Button ok = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    ok.performClick();
                    shadowOf(getMainLooper()).idle();
                    System.out.println("pressed " + ok.getText() + "; started " + shadowOf(app).getNextStartedActivity().toUri(0));
                    return;
                }
            }
            throw new AssertionError("nothing reached MainActivity or the dialog within 5 s");
        } finally {
            stopTimers((RequestPermisionActivity) gate);
        }
    }

    /** Stops the gate's polling, which would otherwise outlive the run. */
    static void stopTimers(RequestPermisionActivity gate) {
        // Either timer may still be null if the activity never started it.
        for (Timer timer : new Timer[]{gate.mTimer_CheckPhoneState, gate.mTimer_CheckStorage}) {
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    /** An intent that nothing handles throws, and Android's own app-details screen is installed. */
    static void likeAPhoneWithoutVendorApps(Application app) {
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "com.android.settings.applications.InstalledAppDetails";
        // Resolves exactly the app-details intent for this package, with data package:<name>, to
        // the system settings component.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", app.getPackageName(), null)), settings);
        // With checking on, starting an activity that no installed component handles throws
        // instead of being recorded.
        shadowOf(app).checkActivities(true);
        shadowOf(app).clearNextStartedActivities();
    }

    private static Activity startAsAndroid(Intent intent) throws ClassNotFoundException {
        // The component's class is loaded by name; asSubclass throws ClassCastException if it is
        // not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Answers one permission request on the main thread, as Android does; false when refused. */
    private static boolean answer(Application app, Activity gate, Intent request, boolean allow) {
        // The requested names travel in the request intent's extra, as the system permission
        // screen receives them.
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        boolean granted = true;
        for (int i = 0; i < names.length; i++) {
            // Only permissions not yet held are asked about; with deny, nothing is granted.
            if (app.checkSelfPermission(names[i]) != PackageManager.PERMISSION_GRANTED) {
                System.out.println("the app asks for " + names[i] + ": " + (allow ? "allow" : "deny"));
                if (allow) {
                    shadowOf(app).grantPermissions(names[i]);
                }
            }
            // Results are read back after any grant, so a permission already held reports granted
            // even under deny; for names {PHONE} with deny, results is {PERMISSION_DENIED} and
            // granted ends false.
            results[i] = app.checkSelfPermission(names[i]);
            granted &= results[i] == PackageManager.PERMISSION_GRANTED;
        }
        Intent result = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // Delivers the names and results as the outcome of that request intent, which the activity
        // receives as its permission result.
        shadowOf(gate).receiveResult(request, Activity.RESULT_OK, result);
        return granted;
    }
}
