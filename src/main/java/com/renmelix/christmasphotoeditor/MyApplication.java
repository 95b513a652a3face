/*
 * Initializes the ads SDK once per app process, using the app id from string resources, before any
 * activity is created.
 */
package com.renmelix.christmasphotoeditor;

import android.app.Application;

import unnamed.MobileAds;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.getInstance().initialize(this, getString(R.string.admob_app_id), null);
    }
}
