/*
 * Reads the metrics of an Activity's default display once, at construction, and answers size,
 * density and dp/pixel conversions from that snapshot. The constructor throws ClassCastException
 * for any context that is not an Activity, because init needs the Activity's window manager.
 */
package org.telmelin.ingresswatchface.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {

    private Context mContext;
    private DisplayMetrics metrics;

    public DisplayUtils(Context context) {
        if (context instanceof Activity) {
            mContext = context;
            init();
        } else {
            throw new ClassCastException("Context must be instance of Activity");
        }
    }

    private void init() {
        metrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    public int getScreenWidth() {
        return metrics.widthPixels;
    }

    public int getScreenHeight() {
        return metrics.heightPixels;
    }

    public int getScreenDensity() {
        return metrics.densityDpi;
    }

    public float getScaledScreenDensity() {
        return metrics.scaledDensity;
    }

    public float convertDpToPixel(float dp) {
        // 160 dpi is the baseline where one dp is one pixel; at 320 dpi, 10 dp gives 10 * 2 = 20
        // px.
        return dp * (metrics.densityDpi / 160f);
    }

    public float convertPixelsToDp(float px){
        return px / (metrics.densityDpi / 160f);
    }

    public int getResourceHeightForScreen(int in) {
        // The cast applies to the density alone, so it is truncated before multiplying:
        // scaledDensity 2.75 with in 10 gives 2 * 10 = 20.
        return (int) getScaledScreenDensity() * in;
    }

    public int getResourceWidthForScreen(int in) {
        return (int) getScaledScreenDensity() * in;
    }
}
