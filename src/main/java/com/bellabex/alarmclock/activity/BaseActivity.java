/*
 * Forwards each activity lifecycle callback — create, start, resume, pause, stop and destroy — to
 * AdClient after the framework's own handling, so every screen extending this class reports its
 * state without code of its own. onWindowFocusChanged only calls super, leaving subclasses such as
 * AddAlarmActivity to add behaviour there.
 */
package com.bellabex.alarmclock.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.android.client.AdClient;
import com.zhy.autolayout.AutoLayoutActivity;

public class BaseActivity extends AutoLayoutActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdClient.onCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdClient.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdClient.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        AdClient.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AdClient.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdClient.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
