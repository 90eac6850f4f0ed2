// Stand-in for the Google Mobile Ads SDK (README: stubs/), under the minified names the screens call.
package com.google.android.gms.ads;

/** Video options. */
public class v {
    public static class a_2 {
        public a_2 b(boolean startMuted) {
            return this;
        }

        public v a() {
            return new v();
        }
    }
}
