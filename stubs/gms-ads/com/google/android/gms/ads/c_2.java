// Stand-in for the Google Mobile Ads SDK (README: stubs/), under the minified names the screens call.
package com.google.android.gms.ads;

/** Ad listener: k(error) when a load fails. */
public class c_2 {
    public void k(m adError) {
    }
}
