/*
 * On app creation, stores the Application in a static field, then runs a setup call only when a
 * check on it passes, catching its exceptions.
 */
package com.velriza.lib.plugin;

import android.app.Application;

import m.z.hn;
import m.z.jl;

public class BaseApplication extends Application {

    public static void init(Application application) {
        hn.a = application;

        if (hn.a(application)) {
            try {
                // A failing setup call is caught here instead of propagating out of onCreate and
                // aborting app startup.
                hn.a();
            } catch (Exception e) {
                jl.a(e);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        init(this);
    }

}
