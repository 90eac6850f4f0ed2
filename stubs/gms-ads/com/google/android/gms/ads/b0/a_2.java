// Stand-in for the Google Mobile Ads SDK (README: stubs/), under the minified names the screens call.
package com.google.android.gms.ads.b0;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.f;
import com.google.android.gms.ads.l;

/** Interstitial ad: loads at once; shown, its user closes it at once. */
public class a_2 {
    private l callback;

    public static void a(Context context, String adUnitId, f request, b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.b(new a_2()));
    }

    public void b(l callback) {
        this.callback = callback;
    }

    public void d(Activity activity) {
        if (callback != null) {
            callback.d();
            callback.a();
        }
    }
}
