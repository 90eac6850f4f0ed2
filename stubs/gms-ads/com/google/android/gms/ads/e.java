// Stand-in for the Google Mobile Ads SDK (README: stubs/), under the minified names the screens call.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.b_2;

/** Ad loader: a(request) delivers one placeholder native ad on the main thread. */
public class e {
    private final b_2.c_2 listener;

    e(b_2.c_2 listener) {
        this.listener = listener;
    }

    public void a(f request) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(new b_2()));
    }

    public static class a_2 {
        private b_2.c_2 listener;

        public a_2(Context context, String adUnitId) {
        }

        public a_2 c(b_2.c_2 listener) {
            this.listener = listener;
            return this;
        }

        public a_2 g(com.google.android.gms.ads.nativead.c_2 options) {
            return this;
        }

        public a_2 e(c_2 adListener) {
            return this;
        }

        public e a() {
            return new e(listener);
        }
    }
}
