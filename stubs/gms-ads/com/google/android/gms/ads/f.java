// Stand-in for the Google Mobile Ads SDK (README: stubs/), under the minified names the screens call.
package com.google.android.gms.ads;

/** An ad request. */
public class f {
    public static class a_2 {
        public f c() {
            return new f();
        }
    }
}
