// Stand-in for the ad service's client, which is not rebuilt here: no network, no real ads. The
// banner is a plain placeholder view and a full-screen ad is only logged.
package com.android.client;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Lifecycle and tracking calls do nothing here, the config is always "{}", and one banner from the
 * stored application context is shared until closeBanner drops it.
 */
public class AdClient {
    private static Context context;
    private static View banner;

    public static void onApplicationCreate(Context applicationContext) {
        context = applicationContext;
    }

    public static void onCreate(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause() {
    }

    public static void onStart() {
    }

    public static void onStop() {
    }

    public static void onDestroy() {
    }

    public static View getBannerView(String tag) {
        if (banner == null) {
            TextView view = new TextView(context);
            view.setText("Ad");
            view.setBackgroundColor(Color.LTGRAY);
            banner = view;
        }
        return banner;
    }

    public static void closeBanner(String tag) {
        if (banner != null && banner.getParent() != null) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
        banner = null;
    }

    public static void showFullAd(String tag) {
        Log.i("AdClient", "full-screen ad " + tag);
    }

    public static void trackEvent(String category, String action, String label, int value) {
    }

    public static String getAdConfig() {
        return "{}";
    }
}
