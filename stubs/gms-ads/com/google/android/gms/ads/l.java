// Stand-in for the Google Mobile Ads SDK (README: stubs/), under the minified names the screens call.
package com.google.android.gms.ads;

/** Full-screen content callback: a() closed, b(error) failed to show, d() shown. */
public class l {
    public void a() {
    }

    public void b(a_2 adError) {
    }

    public void d() {
    }
}
