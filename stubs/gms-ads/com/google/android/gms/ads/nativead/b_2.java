// Stand-in for the Google Mobile Ads SDK (README: stubs/), under the minified names the screens call.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.n;

/** A native ad with placeholder texts, no icon and media content with no video. */
public class b_2 {
    public void a() {
    }

    public String b() {
        return "Stand-in advertiser";
    }

    public String c() {
        return "Placeholder ad body";
    }

    public String d() {
        return "Open";
    }

    public String e() {
        return "Ad stand-in";
    }

    public a_2 f() {
        return null;
    }

    public n g() {
        return new n(16f / 9f, false);
    }

    /** An ad image. */
    public abstract static class a_2 {
        public abstract Drawable a();
    }

    /** Called with each native ad loaded. */
    public interface c_2 {
        void a(b_2 nativeAd);
    }
}
