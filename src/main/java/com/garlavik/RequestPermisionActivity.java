/*
 * Keeps the app behind two runtime permissions, reading phone state and then writing to external
 * storage, and opens MainActivity once both are held. On M and later, CheckPhoneState polls on a
 * Timer and asks for the permission again on each tick until it is granted. It then hands off to
 * CheckStorage, which does the same before calling GotoUnity. onRequestPermissionsResult watches
 * for denials: it cancels the matching timer and shows a dialog whose button leads to a settings
 * screen through GotoPermissionSettings. Coming back from that screen fires onRestart, which
 * starts the chain again from the phone-state step, and the two timer fields are the state that
 * the lifecycle methods and the denial handler share.
 */
package com.garlavik;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Window;

import java.util.Timer;
import java.util.TimerTask;

public class RequestPermisionActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Set to this in onCreate. GotoPermissionSettings uses it for the package manager, for the
     * package name and for startActivity.
     */
    private RequestPermisionActivity context;
    /**
     * Passed as the request code for both permission requests. onRequestPermissionsResult never
     * reads the code and tells the two requests apart by permission name.
     */
    private final static int REQUEST_READ_PHONE_STATE =1;

    /**
     * A new timer is created each time a check finds its permission missing. The fields stay null
     * until then, so onRestart and onDestroy test for null before they cancel.
     */
    Timer mTimer_CheckPhoneState;
    Timer mTimer_CheckStorage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It has to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        context = this;
        setContentView(R.layout.activity_checkup);
        // Starts the chain. CheckPhoneState either ends in MainActivity straight away or leaves a
        // polling timer running.
        CheckPhoneState();
    }

    /**
     * Back from the settings screen that ShowError opens. A denial stopped polling, so the chain
     * starts again; any timer still running is stopped first so that only one chain runs.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (mTimer_CheckPhoneState != null) mTimer_CheckPhoneState.cancel();
        if (mTimer_CheckStorage != null) mTimer_CheckStorage.cancel();
        CheckPhoneState();
    }

    /**
     * A timer left running would keep asking for permissions for a closed screen and could still
     * open MainActivity.
     */
    @Override
    protected void onDestroy() {
        if (mTimer_CheckPhoneState != null) mTimer_CheckPhoneState.cancel();
        if (mTimer_CheckStorage != null) mTimer_CheckStorage.cancel();
        super.onDestroy();
    }

    /**
     * First step of the chain. Below M there are no runtime permissions, so it opens MainActivity
     * at once and skips the storage check. If the permission is already held it moves on to
     * CheckStorage; otherwise it starts the polling timer.
     */
    private void CheckPhoneState() {

        Log.i("cytx" , ("check " + Manifest.permission.READ_PHONE_STATE) );

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                //当前未授权,去申请
                Log.i("cytx" , ("未授权,去授权" + Manifest.permission.READ_PHONE_STATE) );

                mTimer_CheckPhoneState = new Timer();
                // Runs on the Timer's own thread, not on the UI thread. When the grant is seen,
                // CheckStorage and everything it calls are reached from that thread.
                TimerTask checkTask = new TimerTask() {
                    @Override
                    public void run() {
                        Log.i("cytx" , "check request permission result every 1s " +Manifest.permission.READ_PHONE_STATE);


                        // Issued again on every tick. It stops only when the grant is seen, when
                        // a denial cancels the timer, or when the screen restarts or is destroyed.
                        ActivityCompat.requestPermissions(RequestPermisionActivity.this,
                                new String[]{Manifest.permission.READ_PHONE_STATE},
                                REQUEST_READ_PHONE_STATE);

                        // The check after the request sees the grant only once the user has
                        // accepted the system dialog. Until then each tick just logs and waits for
                        // the next one.
                        if (ContextCompat.checkSelfPermission(RequestPermisionActivity.this, Manifest.permission.READ_PHONE_STATE)
                                == PackageManager.PERMISSION_GRANTED)
                        {
                            Log.i(
                                    "cytx" ,
                                    "request permission PERMISSION_GRANTED----------------------------------------------- "+  Manifest.permission.READ_PHONE_STATE);
                            // Cancelling from inside the task stops any later ticks, so
                            // CheckStorage is entered once per timer.
                            mTimer_CheckPhoneState.cancel();

                            CheckStorage();
                        }
                        else
                        {
                            Log.i(
                                "cytx" ,
                                "request permission PERMISSION not GRANTED "+  Manifest.permission.READ_PHONE_STATE);
                        }
                    }
                };

                // poll every 100 ms until the permission is granted
                mTimer_CheckPhoneState.schedule(checkTask, 0, 100);
            }
            else {
                //已经授权
                Log.i("cytx" , ("已授权..." + Manifest.permission.READ_PHONE_STATE) );
                CheckStorage();
            }
        }
        else {
            //6.0以下直接获取
            Log.d("cytx","版本<=8.0");
            GotoUnity();
        }
    }

    /**
     * Second step, shaped like CheckPhoneState but for write access to external storage; on
     * success it opens MainActivity. When it is called from the phone-state task, that timer has
     * already been cancelled, so the two polls do not overlap.
     */
    private void CheckStorage() {

        Log.i("cytx" , "check "+ Manifest.permission.WRITE_EXTERNAL_STORAGE );

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                //当前未授权,去申请
                Log.i("cytx" , "未授权,去授权 " + Manifest.permission.WRITE_EXTERNAL_STORAGE );

                mTimer_CheckStorage = new Timer();
                TimerTask checkTask = new TimerTask() {
                    @Override
                    public void run() {
                        Log.i("cytx" , "check request permission result every 1s " + Manifest.permission.WRITE_EXTERNAL_STORAGE );

                        // Uses the same request code as the phone-state request. The result
                        // handler matches on the permission string instead.
                        ActivityCompat.requestPermissions(RequestPermisionActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                REQUEST_READ_PHONE_STATE);

                        if (ContextCompat.checkSelfPermission(RequestPermisionActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED)
                        {
                            Log.i(
                                    "cytx" ,
                                    "request permission PERMISSION_GRANTED----------------------------------------------- " + Manifest.permission.WRITE_EXTERNAL_STORAGE );
                            // Stopped before GotoUnity so that this timer starts MainActivity only
                            // once.
                            mTimer_CheckStorage.cancel();

                            GotoUnity();
                        }
                        else
                        {
                            Log.i(
                                    "cytx" ,
                                    "request permission PERMISSION not GRANTED " + Manifest.permission.WRITE_EXTERNAL_STORAGE );
                        }
                    }
                };

                // poll every 100 ms until the permission is granted
                mTimer_CheckStorage.schedule(checkTask, 0, 100);
            }
            else {
                //已经授权
                Log.i("cytx" , "已授权..." + Manifest.permission.WRITE_EXTERNAL_STORAGE );

                GotoUnity();
            }
        }
        else {
            //6.0以下直接获取
            Log.d("cytx","版本<=8.0");

            GotoUnity();
        }
    }

    /**
     * Builds a one-button dialog that names the denied permission. Its only action opens a
     * settings screen, and the chain resumes through onRestart when the user returns.
     */
    private  void ShowError(String permissionName){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("权限申请");
        builder.setMessage("请在设置中开启" + permissionName + ",以正常游戏。");
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                GotoPermissionSettings();
            }
        });
       builder.show();

    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If the lengths differ, index i would not be valid for both arrays, so the result is
        // ignored. An interrupted request arrives with both arrays empty and passes through the
        // loop with no effect.
        if(permissions.length != grantResults.length){
            return;
        }
        for (int i = 0; i < grantResults.length; i++) {
            Log.d("cytx","onRequestPermissionsResult "+"requestCode:"+requestCode+" permissions:"+permissions[i]+" grantResults:"+grantResults[i]);
            // Only denials are handled here; grants are picked up by the polling timers. Both
            // permission tests run on each entry, so one callback can stop either timer.
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {

                if(permissions[i].equals(Manifest.permission.READ_PHONE_STATE) )
                {
                    // No null check is needed here: a phone-state result needs a phone-state
                    // request, and that request is only issued from the timer's task, so the field
                    // is already set. The same holds for the storage timer below.
                    mTimer_CheckPhoneState.cancel();
                    ShowError("设备信息权限");
                }

                if(permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) )
                {
                    mTimer_CheckStorage.cancel();
                    ShowError("存储空间权限");
                }
            }
        }
    }

    /**
     * Tries permission screens from the most specific to the generic one and stops at the first
     * that opens.
     */
    private void GotoPermissionSettings(){

        try {
            // Open App Permission Settings(iQOO/vivo的APP权限管理界面)
            Intent i = context.getPackageManager().getLaunchIntentForPackage("com.iqoo.secure");
            // getLaunchIntentForPackage returns null when the package is not installed, so these
            // first two checks fall through without an exception.
            if (i != null){
                context.startActivity(i);
                return;
            }
            // Open original App Permission Settings(oppo的APP权限管理界面)
            Intent j = context.getPackageManager().getLaunchIntentForPackage("com.oppo.safe");
            if (j != null){
                context.startActivity(j);
                return;
            }

            // Open original App Permission Settings(小米的APP权限管理界面)
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity"));
            intent.putExtra("extra_pkgname", context.getPackageName());
            // The next three intents name components that may not exist on the device. In that
            // case startActivity throws ActivityNotFoundException, and the empty catch moves on to
            // the next candidate.
            try {
                context.startActivity(intent);
                return;
            } catch (Exception e) {
            }

            // Open original App Permission Settings(魅族的APP权限管理界面)
            Intent intent1 = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent1.addCategory(Intent.CATEGORY_DEFAULT);
            intent1.putExtra("packageName", context.getPackageName());
            try {
                context.startActivity(intent1);
                return;
            } catch (Exception e) {
            }

            // Open original App Permission Settings(华为手机的APP权限管理界面)
            Intent intent2 = new Intent();
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent2.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity"));
            try {
                context.startActivity(intent2);
                return;
            } catch (Exception e) {
            }

            // Open original App Settings of Application Properties(该APP原生设置页面)
            Intent intent3 = new Intent();
            intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // On GINGERBREAD and later this opens the platform's details page for this app,
            // addressed by a URI of the form package:<this package name>.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                intent3.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent3.setData(Uri.fromParts("package", context.getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                intent3.setAction(Intent.ACTION_VIEW);
                intent3.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                intent3.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
            }
            // Has no try of its own. If it throws, the outer catch only prints the stack trace and
            // no screen opens.
            context.startActivity(intent3);

            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Last step of each path that succeeds. finish() removes this screen from the back stack, so
     * Back from MainActivity does not return here, and onDestroy cancels any timer that is left.
     */
    private void GotoUnity(){
        Intent intent=new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        finish();

     }
}
