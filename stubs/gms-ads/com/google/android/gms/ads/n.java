// Stand-in for the Google Mobile Ads SDK (README: stubs/), under the minified names the screens call.
package com.google.android.gms.ads;

/** Media content: a() aspect ratio, b() whether it has a video. */
public class n {
    private final float aspectRatio;
    private final boolean hasVideo;

    public n(float aspectRatio, boolean hasVideo) {
        this.aspectRatio = aspectRatio;
        this.hasVideo = hasVideo;
    }

    public float a() {
        return aspectRatio;
    }

    public boolean b() {
        return hasVideo;
    }
}
