// Stand-in for the Google Mobile Ads SDK (README: stubs/), under the minified names the screens call.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.v;

/** Native ad options. */
public class c_2 {
    public static class a_2 {
        public a_2 g(v videoOptions) {
            return this;
        }

        public c_2 a() {
            return new c_2();
        }
    }
}
