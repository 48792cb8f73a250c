/*
 * Application subclass whose onCreate runs only the platform's default setup.
 */
package com.dormerix.game.mi;

import android.app.Application;

public class MiAdApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
