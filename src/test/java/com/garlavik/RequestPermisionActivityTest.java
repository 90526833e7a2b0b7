/*
 * Launches RequestPermisionActivity from the package's launch intent and plays the user's part:
 * granting or refusing permissions, pressing the explanation dialog's button and coming back from
 * settings. Requests arrive from the activity's Timer threads, so await polls each condition while
 * draining the main looper, for at most five seconds. Exceptions on those threads are captured in
 * setUp and rethrown in tearDown, after both timers are cancelled.
 */
package com.garlavik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.Window;
import android.widget.Button;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The gate as the launcher starts it, with the Timer threads it polls from. */
@RunWith(RobolectricTestRunner.class)
public class RequestPermisionActivityTest {
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Set from any thread by the default handler; compareAndSet keeps only the first failure.
     */
    private final AtomicReference<Throwable> timerFailure = new AtomicReference<>();
    private Application app;
    private ActivityController<RequestPermisionActivity> controller;
    private RequestPermisionActivity gate;

    @Before
    public void setUp() {
        // An exception on a Timer thread would otherwise only end that thread.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> timerFailure.compareAndSet(null, e));
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        if (gate != null) {
            // Cancelling keeps the polling threads from outliving this test.
            StartApp.stopTimers(gate);
        }
        Thread.setDefaultUncaughtExceptionHandler(null);
        // Turns a failure on a Timer thread into a failure of this test.
        if (timerFailure.get() != null) {
            throw new AssertionError("a Timer thread failed", timerFailure.get());
        }
    }

    @Test
    public void asksForEachPermissionInTurnThenHandsOverToMainActivity() {
        launch();
        assertTrue(gate.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        // Grants are made on the shadow application, not through onRequestPermissionsResult, so
        // the activity must notice them by checking again.
        awaitRequestFor(PHONE);
        shadowOf(app).grantPermissions(PHONE);
        awaitRequestFor(STORAGE);
        shadowOf(app).grantPermissions(STORAGE);
        // Finishing follows the grant asynchronously, hence await rather than a direct assertion.
        await("the gate finishing", gate::isFinishing);
        assertStarted(MainActivity.class.getName());
    }

    @Test
    public void withBothPermissionsHeldGoesStraightToMainActivity() {
        shadowOf(app).grantPermissions(PHONE, STORAGE);
        launch();
        // A null last request proves nothing was asked for when both permissions are already held.
        assertNull(shadowOf(gate).getLastRequestedPermission());
        assertTrue(gate.isFinishing());
        assertStarted(MainActivity.class.getName());
    }

    @Test
    public void refusedPhoneStateStopsPollingAndFallsBackToAppDetails() throws InterruptedException {
        launch();
        awaitRequestFor(PHONE);
        // Two names but one result: the assertion below requires the activity to ignore this reply
        // and show no dialog.
        gate.onRequestPermissionsResult(1, new String[]{PHONE, STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull("arrays of different lengths are ignored", ShadowAlertDialog.getLatestAlertDialog());

        gate.onRequestPermissionsResult(1, new String[]{PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        Thread.sleep(50); // a tick already running when the timer was cancelled ends
        // Snapshot after the cancellation; a request from a still-running timer would replace it
        // within the next 300 ms.
        ShadowActivity.PermissionsRequest last = shadowOf(gate).getLastRequestedPermission();
        Thread.sleep(300);
        assertSame("no request after the refusal", last, shadowOf(gate).getLastRequestedPermission());
        AlertDialog dialog = assertDialogNames("设备信息权限");

        // Makes unhandled intents throw and installs only the system app-details screen, so the
        // press must fall through to that screen.
        StartApp.likeAPhoneWithoutVendorApps(app);
        Intent started = press(dialog);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", started.getAction());
        assertEquals("package:com.garlavik", started.getDataString());

        shadowOf(app).grantPermissions(PHONE, STORAGE); // in the settings screen
        // This lifecycle walk reproduces the return from settings, where the activity must check
        // again.
        controller.pause().stop().restart().resume();
        assertTrue("the gate checks again on return", gate.isFinishing());
        assertStarted(MainActivity.class.getName());
    }

    @Test
    public void refusedStorageOpensAnInstalledVendorApp() {
        shadowOf(app).grantPermissions(PHONE);
        launch();
        awaitRequestFor(STORAGE);
        gate.onRequestPermissionsResult(1, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = assertDialogNames("存储空间权限");

        // Registered below as a launcher activity so its package resolves as installed with a main
        // entry.
        ComponentName vivo = new ComponentName("com.iqoo.secure", "com.iqoo.secure.MainActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(vivo);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(vivo, launcher);
        // Drops the earlier permission-request intents so press reads the intent the button
        // starts.
        shadowOf(app).clearNextStartedActivities();

        assertEquals(vivo, press(dialog).getComponent());
    }

    private void launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage("com.garlavik");
        assertEquals(RequestPermisionActivity.class.getName(), launch.getComponent().getClassName());
        // setup runs create through resume, so any polling the activity begins during startup is
        // already running.
        controller = Robolectric.buildActivity(RequestPermisionActivity.class, launch).setup();
        gate = controller.get();
    }

    /**
     * Waits until the newest request names the permission, then requires it to be the only one
     * requested.
     */
    private void awaitRequestFor(String permission) {
        await("a request for " + permission, () -> {
            ShadowActivity.PermissionsRequest last = shadowOf(gate).getLastRequestedPermission();
            return last != null && last.requestedPermissions[0].equals(permission);
        });
        assertArrayEquals(new String[]{permission}, shadowOf(gate).getLastRequestedPermission().requestedPermissions);
    }

    private static void await(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("no " + what + " within 5 s", System.currentTimeMillis() < deadline);
            // Runs tasks queued on the main looper, so work posted from other threads executes
            // between checks.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The started intents come newest first; the gate's own permission requests are among them. */
    private void assertStarted(String className) {
        // Every intent read is removed from the record; those with no explicit component are
        // skipped.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && className.equals(i.getComponent().getClassName())) {
                return;
            }
        }
        throw new AssertionError(className + " was not started");
    }

    private static AlertDialog assertDialogNames(String permission) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The title must match exactly; the message only has to contain the permission's name.
        assertEquals("权限申请", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains(permission));
        return dialog;
    }

    private Intent press(AlertDialog dialog) {
        // The confirming button is the negative one; its label is checked before clicking.
        Button ok = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("确定", ok.getText().toString());
        ok.performClick();
        // Runs whatever the click posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the newest started intent is read, so callers clear older ones first where that
        // matters.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        return started;
    }
}
