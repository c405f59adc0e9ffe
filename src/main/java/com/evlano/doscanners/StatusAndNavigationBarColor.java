package com.evlano.doscanners;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status and navigation bars black, like the screens' action bars.
 */
public class StatusAndNavigationBarColor {

    public void changeStatusAndNavigationBarColor(Activity activity, Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.BLACK);
        window.setNavigationBarColor(Color.BLACK);
    }
}
