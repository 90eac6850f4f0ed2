/*
 * Wraps Toast.makeText: show and showNotice use the long duration, and showInfo and showWarning
 * the short one. Call them on a thread with a Looper, as Toast needs one.
 */
package com.garrirex.lottoauto;

import android.content.Context;
import android.widget.Toast;

/** Shows the screens' messages as toasts. */
public class ToastHelper {
	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	public static void showInfo(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showNotice(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	public static void showWarning(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
