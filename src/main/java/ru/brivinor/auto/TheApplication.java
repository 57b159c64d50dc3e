/*
 * Publishes the process's application context through a static getter once the framework creates
 * the Application.
 */
package ru.brivinor.auto;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application. It keeps the application context for code that has no context of its
 * own, such as NetworkUtilities.
 */
public class TheApplication extends Application {

    /**
     * Null until onCreate runs.
     */
    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context lives as long as the process, so holding it statically keeps no
        // activity alive.
        mContext = getApplicationContext();
    }

    public static Context getContext() {
        return mContext;
    }
}
