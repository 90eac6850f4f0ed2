// Stand-in for the Google Mobile Ads SDK (README: stubs/), under the minified names the screens call.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.n;

/** Shows an ad's media content; the stand-in has none to draw. */
public class MediaView extends FrameLayout {
    private n mediaContent;

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaContent(n mediaContent) {
        this.mediaContent = mediaContent;
    }
}
