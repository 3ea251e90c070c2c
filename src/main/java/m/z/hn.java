/*
 * Start-up helpers. One tells whether the current process is the app's main process; the other
 * lays out the SDK's files folder and loads the config. The static field a must hold the
 * Application before a() runs, since the folder paths here and every SharedPreferences lookup in
 * the SDK come from it.
 */
package m.z;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import java.io.File;

import app.ads.AdConfigManager;
import app.ads.AdResources;
import app.ads.GlobalSettings;

public class hn {

    public static Application a;

    /**
     * True only in the app's main process, whose name is the package name.
     */
    public static boolean a(Application application) {
        ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        // Finds this process by pid; when no entry matches, the result is false.
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return application.getPackageName().equals(info.processName);
            }
        }
        return false;
    }

    public static void a() {
        // A files dir of /data/x/files gives /data/x/files/velriza/, with icons in
        // /data/x/files/velriza/icon/.
        String dir = a.getFilesDir() + "/velriza/";
        AdResources.iconDir = dir + "icon/";
        // mkdirs also creates the velriza folder. Its result is ignored, so if it fails, icon
        // lookups simply find nothing.
        new File(AdResources.iconDir).mkdirs();
        AdResources.selfFilePath = dir + "self.json";
        AdResources.configFilePath = dir + "config.json";
        // The paths are set before load so that it reads the right config.json, and enabled is set
        // only after the config is in place.
        AdConfigManager.getInstance().load();
        GlobalSettings.enabled = true;
    }
}
