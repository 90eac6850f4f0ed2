// Stand-in for the Google Mobile Ads SDK (README: stubs/), under the minified names the screens call.
package com.google.android.gms.ads.b0;

import com.google.android.gms.ads.m;

/** Interstitial load callback: a(error) failed, b(ad) loaded. */
public class b_2 {
    public void a(m adError) {
    }

    public void b(a_2 interstitialAd) {
    }
}
