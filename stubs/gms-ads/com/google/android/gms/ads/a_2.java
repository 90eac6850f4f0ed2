// Stand-in for the Google Mobile Ads SDK (README: stubs/), under the minified names the screens call.
package com.google.android.gms.ads;

/** An ad error. */
public class a_2 {
}
