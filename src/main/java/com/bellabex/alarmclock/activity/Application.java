/*
 * Registers the application object with AdClient at process start, printing and continuing past
 * any NullPointerException from that call.
 */
package com.bellabex.alarmclock.activity;

import android.support.multidex.MultiDexApplication;

import com.android.client.AdClient;

public class Application extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            AdClient.onApplicationCreate(this);
        } catch (NullPointerException exception) {
            exception.printStackTrace();
        }

    }
}
