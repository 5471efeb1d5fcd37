/*
 * Stores the application context in a static field once the app starts.
 */
package com.torrano.iubrowser;

import android.app.Application;
import android.content.Context;

public class KefanContext extends Application
{
    /**
     * Null until onCreate has run.
     */
    public static Context appContext;
    @Override
    public void onCreate()
    {
        super.onCreate();

        appContext = getApplicationContext();
    }
}
