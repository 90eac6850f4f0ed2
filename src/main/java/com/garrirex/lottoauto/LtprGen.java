/*
 * Drives a lottery number generation screen: the user marks candidate numbers on 45 ball buttons,
 * sets numbers to put first (fixed) and numbers to leave out (excluded) through dialogs, picks a
 * game count, and each press of the generate button builds that many six-number games and stores
 * them through LottoGenerator. The marked numbers live in the string field selectedText and are
 * saved in the private preferences file "myPref", so onCreate and onResume rebuild the button
 * states from it. A background RecommendTask fetches recommendation data, stores it in the same
 * preferences, and turns it into a new marked selection and game count. Native and interstitial
 * ads are loaded alongside; after a generation the screen either finishes directly or, from the
 * second counted generation on, shows the interstitial whose callbacks finish it.
 */
package com.garrirex.lottoauto;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.f;
import com.google.android.gms.ads.l;
import com.google.android.gms.ads.m;
import com.google.android.gms.ads.n;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.v;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Apart from RecommendTask.doInBackground, every listener, dialog callback and task callback here
 * runs on the UI thread, which is what lets them read and write the fields below without any
 * locking.
 */
public class LtprGen extends AppCompatActivity {
	/**
	 * The six working lists are static, so any instances of this activity share them; every use in
	 * this class clears a list before filling it. gameNumbers holds one game during generation and
	 * the recommended picks in RecommendTask.
	 */
	private static ArrayList<Integer> gameNumbers = new ArrayList<Integer>();
	private static ArrayList<Integer> selectedNumbers = new ArrayList<Integer>();
	private static ArrayList<Integer> shufflePool = new ArrayList<Integer>();
	private static ArrayList<Integer> priorityPool = new ArrayList<Integer>();
	private static ArrayList<Integer> fixedNumbers = new ArrayList<Integer>();
	private static ArrayList<Integer> excludedNumbers = new ArrayList<Integer>();

	private Spinner countSpinner;
	private Spinner showCountSpinner;
	private Spinner notShowCountSpinner;
	private Button recommendButton;

	private CheckBox fixedRuleCheck;
	private CheckBox excludedRuleCheck;
	private TextView genButton;
	private ScrollView scrollView;
	private com.google.android.gms.ads.b0.a_2 interstitialAd;
	private com.google.android.gms.ads.nativead.b_2 nativeAd;
	/**
	 * Debounce timestamps in SystemClock.elapsedRealtime milliseconds. lastClickTime is shared by
	 * the count spinner, both rule buttons and the recommend button, so a click on any one of them
	 * blocks the others for 1500 ms as well.
	 */
	private long lastClickTime = 0;
	private long lastShowClickTime = 0;
	private long lastNotShowClickTime = 0;
	private long lastGenClickTime = 0;
	/**
	 * Number of games from the last generation, parsed from countSpinner; saveCreateLog writes it,
	 * so it has to be set before that call.
	 */
	private int gameCount = 1;
	private LottoGenerator generator;
	/**
	 * Seed parts for the current game: seedTime is the wall clock when the game starts and
	 * seedOffset is its zero-based index, so games started in the same millisecond still get seeds
	 * one apart, e.g. T and T+1.
	 */
	private Long seedTime, seedOffset;
	/**
	 * While the ball buttons are live, each marked number is wrapped in its own dots, e.g.
	 * ".3..17.", so a lookup of ".1." cannot match inside 17; saveFixedValue rewrites it to the
	 * stored form "3.17".
	 */
	private String selectedText;
	/**
	 * Working copy for showRuleDialog in the same dot-wrapped form; ruleMode says which list it
	 * edits, 1 for fixed and 2 for excluded.
	 */
	private String dialogValue;
	private int ruleMode;

	/**
	 * Called from the interstitial callbacks and from showAdThenFinish when no ad is loaded.
	 */
	private void finishActivity() {
		finish();
	}

	/**
	 * Binds the ad's fields to the views of the ad_unified_gen layout that loadNativeAd inflates,
	 * hiding or showing each view according to what the ad returns.
	 */
	private void populateNativeAdView(com.google.android.gms.ads.nativead.b_2 nativeAd, NativeAdView adView) {
		MediaView mediaViewAd = adView.findViewById(R.id.ad_media);
		// Set the media view.
		adView.setMediaView(mediaViewAd);
		// Any ImageView the media view adds for itself gets adjustViewBounds, so its box follows
		// the drawable's proportions instead of being stretched.
		mediaViewAd.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {

			@Override
			public void onChildViewRemoved(View parent, View child) {
			}

			@Override
			public void onChildViewAdded(View parent, View child) {
				if (child instanceof ImageView) {
					((ImageView) child).setAdjustViewBounds(true);
				}
			}
		});

		// Set other ad assets.
		adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
		adView.setBodyView(adView.findViewById(R.id.ad_body));
		adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
		adView.setIconView(adView.findViewById(R.id.ad_app_icon));
		adView.setPriceView(adView.findViewById(R.id.ad_price));
		adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
		adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

		String vtit = nativeAd.e();
		// Puts a zero-width space after every character except the last, e.g. "abc" becomes a,
		// ZWSP, b, ZWSP, c, so the TextView may wrap at any character before the end ellipsis
		// applies.
		vtit = vtit.replaceAll(".(?!$)", "$0" + "\u200B");
		((TextView) adView.getHeadlineView()).setText(vtit);
		((TextView) adView.getHeadlineView()).setEllipsize(TextUtils.TruncateAt.END);
		adView.getMediaView().setMediaContent(nativeAd.g());

		// A null c() makes the body INVISIBLE, which still keeps its space in the layout, unlike
		// the advertiser view below, which uses GONE.
		if (nativeAd.c() == null) {
			adView.getBodyView().setVisibility(View.INVISIBLE);
		} else {
			adView.getBodyView().setVisibility(View.VISIBLE);
			((TextView) adView.getBodyView()).setText(nativeAd.c());
			// The plain text set just above is replaced at once by this zero-width-space version.
			vtit = nativeAd.c();
			vtit = vtit.replaceAll(".(?!$)", "$0" + "\u200B");
			((TextView) adView.getBodyView()).setText(vtit);
			((TextView) adView.getBodyView()).setEllipsize(TextUtils.TruncateAt.END);
		}

		if (nativeAd.d() == null) {
			adView.getCallToActionView().setVisibility(View.INVISIBLE);
		} else {
			adView.getCallToActionView().setVisibility(View.VISIBLE);
			((TextView) adView.getCallToActionView()).setText(nativeAd.d());
		}

		n mediaContent = nativeAd.g();
		mediaViewAd.setVisibility(View.VISIBLE);
		// The icon view starts GONE and is shown only in the branch below, where it takes the
		// place of the media view: when b() is true, f() is non-null and a() is below 0.8.
		adView.getIconView().setVisibility(View.GONE);
		if (mediaContent.b() && nativeAd.f() != null) {
			if (mediaContent.a() < 0.8) {
				mediaViewAd.setVisibility(View.GONE);
				((ImageView) adView.getIconView()).setImageDrawable(nativeAd.f().a());
				adView.getIconView().setVisibility(View.VISIBLE);
			}
		}
		// Price and star rating are hidden whatever the ad holds.
		adView.getPriceView().setVisibility(View.GONE);
		adView.getStarRatingView().setVisibility(View.GONE);

		if (nativeAd.b() == null) {
			adView.getAdvertiserView().setVisibility(View.GONE);
		} else {
			((TextView) adView.getAdvertiserView()).setText(nativeAd.b());
			adView.getAdvertiserView().setVisibility(View.VISIBLE);
		}

		// This method tells the Google Mobile Ads SDK that you have finished populating
		// your native ad view with this native ad.
		adView.setNativeAd(nativeAd);
	}

	/**
	 * Requests one native ad. The callback can arrive after the activity is gone, which is why it
	 * checks isDestroyed before touching any view.
	 */
	private void loadNativeAd() {
		com.google.android.gms.ads.e.a_2 builder = new com.google.android.gms.ads.e.a_2(this, "YOUR_NATIVE_AD_UNIT_ID");
		builder.c(new com.google.android.gms.ads.nativead.b_2.c_2() {

			@Override
			public void a(com.google.android.gms.ads.nativead.b_2 nativeAd_) {
				// isDestroyed needs API 17, hence the SDK_INT check; on a destroyed activity the
				// new ad gets a() and is not kept.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN && isDestroyed()) {
					nativeAd_.a();
					return;
				}
				// Any earlier ad gets a() before the field is replaced, so only the newest one is
				// held and onDestroy deals with just that one.
				if (nativeAd != null) {
					nativeAd.a();
				}
				nativeAd = nativeAd_;
				FrameLayout frameLayout = findViewById(R.id.frameAdsHolder);
				NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_gen, null);
				populateNativeAdView(nativeAd, adView);
				// Emptying the holder first makes a later load replace the previous ad view
				// instead of stacking beneath it.
				frameLayout.removeAllViews();
				frameLayout.addView(adView);

				scrollView = findViewById(R.id.layScrollView);
				// Posted with a delay instead of run at once because the new child has not been
				// measured when addView returns, and fullScroll works from the current content
				// height.
				scrollView.postDelayed(new Runnable() {
					@Override
					public void run() {
						scrollView.fullScroll(ScrollView.FOCUS_DOWN);
					}
				}, 500L);
			}
		});

		v videoOptions = new v.a_2().b(true).a();
		com.google.android.gms.ads.nativead.c_2 adOptions = new com.google.android.gms.ads.nativead.c_2.a_2().g(videoOptions).a();
		builder.g(adOptions);

		// The error callback is empty, so a failed native load leaves the holder showing whatever
		// it had before.
		com.google.android.gms.ads.e builderAd = builder.e(new com.google.android.gms.ads.c_2() {
			@Override
			public void k(m adError) {
			}
		}).a();

		builderAd.a(new f.a_2().c());
	}

	/**
	 * Loads an interstitial asynchronously into interstitialAd. A failed load sets the field to
	 * null, so the generate button's null check tries again on its next press.
	 */
	public void loadInterstitialAd() {
		com.google.android.gms.ads.b0.a_2.a(this, "YOUR_INTERSTITIAL_AD_UNIT_ID",
			new f.a_2().c(), new com.google.android.gms.ads.b0.b_2() {
				@Override
				public void a(m adError) {
					interstitialAd = null;
				}

				@Override
				public void b(com.google.android.gms.ads.b0.a_2 interstitialAd_) {
					interstitialAd = interstitialAd_;
					// Of these callbacks, a() and b() clear the reference and finish the activity,
					// which is how a shown interstitial, or one that fails to show, ends this
					// screen. d() only clears the reference.
					interstitialAd
						.b(new l() {
							@Override
							public void a() {
								super.a();
								interstitialAd = null;

								finishActivity();
							}

							@Override
							public void b(com.google.android.gms.ads.a_2 adError) {
								super.b(adError);
								interstitialAd = null;

								finishActivity();
							}

							@Override
							public void d() {
								super.d();
								interstitialAd = null;
							}

						});
				}
			});
	}

	/**
	 * Returns the index of the last item equal to myText, or 4 when none matches, so a stored
	 * value missing from the list selects the fifth item. equals compares the adapter's item
	 * object with the String, so only String items can match.
	 */
	private int findItemIndex(Spinner mySpinner, String myText) {
		int index = 4;
		for (int i = 0; i <= mySpinner.getCount() - 1; i++) {
			if (mySpinner.getItemAtPosition(i).equals(myText)) {
				index = i;
			}
		}
		return index;
	}

	/**
	 * Records today as yyyyMMdd under LotCreDate, sets LotCreOpt to 1 and stores gameCount as a
	 * string, which restoreSpinnerState and onResume use to reselect the same count. commit writes
	 * to disk before returning.
	 */
	private void saveCreateLog() {

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		String today = dateFormat.format(Calendar.getInstance().getTime());
		SharedPreferences spref = getSharedPreferences("myPref", MODE_PRIVATE);
		SharedPreferences.Editor editor = spref.edit();
		editor.putString("LotCreDate", today);
		editor.putInt("LotCreOpt", 1);
		editor.putString("createdGameCount", String.valueOf(gameCount));
		editor.commit();
	}

	// Normalize and save the selected numbers
	private void saveFixedValue() {
		ArrayList<Integer> iList = new ArrayList<Integer>();
		String itmpSel = selectedText;
		// Example: ".3..17." becomes ".3m17." here, "3m17" after the next line, and splits into 3
		// and 17. A single ".5." has no double dot and ends up as "5"; an empty string splits into
		// one empty part that the loop skips, leaving "".
		itmpSel = itmpSel.replaceAll("[.][.]", "m");
		itmpSel = itmpSel.replaceAll("[.]", "");
		String[] splitStr = itmpSel.split("[m]+");
		for (String str : splitStr) {
			try {
				if (!str.isEmpty() && !str.equals("")) {
					iList.add(Integer.parseInt(str));
				}
			} catch (NumberFormatException ignored) {
			}
		}
		// Sorting makes the stored text independent of tap order, so marking 17 before 3 still
		// stores "3.17".
		Collections.sort(iList);
		itmpSel = "";
		for (int icnt = 0; icnt <= iList.size() - 1; icnt++) {
			itmpSel += "." + iList.get(icnt);
		}
		if (itmpSel.length() > 0) {
			itmpSel = itmpSel.substring(1);
		}
		// selectedText now holds the stored form, not the dot-wrapped form the button listeners
		// expect; the generate handler splits this form on runs of dots.
		selectedText = itmpSel;

		SharedPreferences spref = getSharedPreferences("myPref", MODE_PRIVATE);
		SharedPreferences.Editor editor = spref.edit();
		editor.putString("FixedValue", selectedText);
		editor.commit();
	}

	/**
	 * Same conversion as saveFixedValue, plus cnt saved as createdGameCount so the next
	 * restoreSpinnerState selects that game count; RecommendTask passes the gmcnt from its stored
	 * record.
	 */
	private void saveFixedValueWithCount(int cnt) {
		ArrayList<Integer> iList = new ArrayList<Integer>();
		String itmpSel = selectedText;
		itmpSel = itmpSel.replaceAll("[.][.]", "m");
		itmpSel = itmpSel.replaceAll("[.]", "");
		String[] splitStr = itmpSel.split("[m]+");
		for (String str : splitStr) {
			try {
				if (!str.isEmpty() && !str.equals("")) {
					iList.add(Integer.parseInt(str));
				}
			} catch (NumberFormatException ignored) {
			}
		}
		Collections.sort(iList);
		itmpSel = "";
		for (int icnt = 0; icnt <= iList.size() - 1; icnt++) {
			itmpSel += "." + iList.get(icnt);
		}
		if (itmpSel.length() > 0) {
			itmpSel = itmpSel.substring(1);
		}
		selectedText = itmpSel;

		SharedPreferences spref = getSharedPreferences("myPref", MODE_PRIVATE);
		SharedPreferences.Editor editor = spref.edit();
		editor.putString("FixedValue", selectedText);
		editor.putString("createdGameCount", String.valueOf(cnt));
		editor.commit();
	}

	// Save recommendation settings
	private void saveRecommendSettings() {
		// Radio group
		RadioGroup radioGroup = findViewById(R.id.radAutoManual);
		// Position of the checked radio within its group; the counts below are stored only when it
		// is above 0, the same condition under which RecommendTask uses them.
		int index = radioGroup.indexOfChild(radioGroup.findViewById(radioGroup
			.getCheckedRadioButtonId()));
		// Numbers from past winning records
		int showCnt = 5, notshowCnt = 5;
		// A non-numeric spinner item leaves the default of 5.
		try {
			showCnt = Integer.parseInt(showCountSpinner.getItemAtPosition(showCountSpinner.getSelectedItemPosition()).toString());
		} catch (NumberFormatException ignored) {
		}
		try {
			notshowCnt = Integer.parseInt(notShowCountSpinner.getItemAtPosition(notShowCountSpinner.getSelectedItemPosition()).toString());
		} catch (NumberFormatException ignored) {
		}

		SharedPreferences spref = getSharedPreferences("myPref", MODE_PRIVATE);
		SharedPreferences.Editor editor = spref.edit();
		editor.putInt("radAutoManual", index);
		if (index > 0) {
			editor.putString("spnShowCount", String.valueOf(showCnt));
			editor.putString("spnNotShowCount", String.valueOf(notshowCnt));
		}
		editor.commit();
	}

	// Restore spinner selection
	public void restoreSpinnerState() {
		SharedPreferences spref = getSharedPreferences("myPref", MODE_PRIVATE);
		countSpinner.setSelection(findItemIndex(countSpinner, spref.getString("createdGameCount", "5")));
		RadioGroup radioGroup = findViewById(R.id.radAutoManual);
		RadioButton radAutoManual = (RadioButton) radioGroup.getChildAt(spref.getInt("radAutoManual", 0));
		radAutoManual.setChecked(true);
		showCountSpinner.setSelection(findItemIndex(showCountSpinner, spref.getString("spnShowCount", "5")));
		notShowCountSpinner.setSelection(findItemIndex(notShowCountSpinner, spref.getString("spnNotShowCount", "5")));

		selectedText = spref.getString("FixedValue", "");
		selectedText = selectedText.trim();
		if (!selectedText.isEmpty() && !selectedText.equals("")) {
			// Converts the stored form back to dot-wrapped form: "3.17" becomes "3..17" and then
			// ".3..17.".
			selectedText = selectedText.replaceAll("[.]", "..");
			selectedText = "." + selectedText + ".";
		}

		for (int i = 1; i <= 45; i++) {
			// Ids btnMark1 through btnMark45 are looked up by name at run time, so the layout has
			// to define all of them for findViewById to return a button.
			int resId = getResources().getIdentifier("btnMark" + String.valueOf(i), "id", getPackageName());
			Button button = findViewById(resId);
			if (selectedText.contains("." + String.valueOf(i) + ".")) {
				// The tag, 0 or 1, is each button's own marked flag; the click listener reads the
				// tag, not selectedText, to choose between marking and unmarking.
				button.setTag(1);
				button.setBackgroundResource(R.drawable.round_button_dlg_lottoball_active);
				button.setTextColor(Color.parseColor("#FFFFFF"));
			} else {
				button.setTag(0);
				button.setBackgroundResource(R.drawable.round_button_dlg_lottoball);
				button.setTextColor(Color.parseColor("#FF4081"));
			}
			button.invalidate();

			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Marking appends ".n." and unmarking deletes ".n." with a regex built from
					// the button text; the contains checks keep the string from gaining a
					// duplicate or losing something that is not there when tag and text disagree.
					if ((int) v.getTag() == 0) {
						v.setTag(1);
						Button button = (Button) v;
						button.setBackgroundResource(R.drawable.round_button_dlg_lottoball_active);
						button.setTextColor(Color.parseColor("#FFFFFF"));
						if (selectedText.contains("." + button.getText().toString() + ".")) {
							return;
						}
						selectedText = selectedText + "." + button.getText().toString() + ".";
					} else {
						v.setTag(0);
						Button button = (Button) v;
						button.setBackgroundResource(R.drawable.round_button_dlg_lottoball);
						button.setTextColor(Color.parseColor("#FF4081"));
						if (!selectedText.contains("." + button.getText().toString() + ".")) {
							return;
						}
						selectedText = selectedText.replaceAll("[.]" + button.getText().toString() + "[.]", "");
					}

				}
			});
		}
	}

	// Restore exclusion and inclusion number settings
	public void restoreRuleState() {
		SharedPreferences spref = getSharedPreferences("myPref", MODE_PRIVATE);
		int ckxFixed = spref.getInt("UserFixedCheck", 1);
		int ckxOuted = spref.getInt("UserOutedCheck", 1);

		if (ckxFixed == 1) {
			fixedRuleCheck.setChecked(true);
		} else {
			fixedRuleCheck.setChecked(false);
		}
		if (ckxOuted == 1) {
			excludedRuleCheck.setChecked(true);
		} else {
			excludedRuleCheck.setChecked(false);
		}
		fixedRuleCheck.invalidate();
		excludedRuleCheck.invalidate();

		// The rule values are shown in stored form, e.g. "4.19"; the generate handler parses these
		// TextViews, not the preferences.
		String txtFixed = spref.getString("UserFixedValue", "");
		TextView tText = findViewById(R.id.txtRuleFixedValue);
		tText.setText(txtFixed);

		String txtOuted = spref.getString("UserOutedValue", "");
		tText = findViewById(R.id.txtRuleOutedValue);
		tText.setText(txtOuted);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.ltpr_gen, menu);
		return true;
	}

	@Override
	public boolean onSupportNavigateUp() {
		onBackPressed();
		return true;
	}

	/**
	 * Order matters here: every view field is looked up and its listener set before
	 * restoreSpinnerState and restoreRuleState read them, and generator is opened here and closed
	 * in onDestroy.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ltpr_gen);

		loadNativeAd();

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		// generator has to be open before the generate handler calls getLastRound and insertGame
		// and before the rule dialog calls getLastWinNumbers.
		generator = new LottoGenerator(this);
		generator.open();

		// Select lottery count
		countSpinner = findViewById(R.id.spnCnt);
		// Returning true consumes the touch so the spinner's own dropdown never opens; a dialog
		// picks the value instead. Every MotionEvent of one gesture arrives here, and the 1500 ms
		// guard keeps the down and up events from opening two dialogs.
		countSpinner.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (SystemClock.elapsedRealtime() - lastClickTime < 1500) {
					return true;
				}
				lastClickTime = SystemClock.elapsedRealtime();
				showCountDialog();
				return true;
			}

		});

		// Display frequent numbers
		showCountSpinner = findViewById(R.id.spnShowCnt);
		showCountSpinner.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (SystemClock.elapsedRealtime() - lastShowClickTime < 1500) {
					return true;
				}
				lastShowClickTime = SystemClock.elapsedRealtime();
				showDisplayCountDialog(1);
				return true;
			}

		});

		// Display infrequent numbers
		notShowCountSpinner = findViewById(R.id.spnNotShowCnt);
		notShowCountSpinner.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (SystemClock.elapsedRealtime() - lastNotShowClickTime < 1500) {
					return true;
				}
				lastNotShowClickTime = SystemClock.elapsedRealtime();
				showDisplayCountDialog(2);
				return true;
			}
		});

		// Enable or disable inclusion numbers
		fixedRuleCheck = findViewById(R.id.ckxRuleFixed);
		fixedRuleCheck
			.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
											 boolean isChecked) {
					// Persists the flag at once as 1 or 0, so restoreRuleState sees the latest
					// choice on the next start.
					if (buttonView.getId() == R.id.ckxRuleFixed) {
						SharedPreferences spref = getSharedPreferences(
							"myPref", MODE_PRIVATE);
						SharedPreferences.Editor editor = spref.edit();
						if (isChecked) {
							editor.putInt("UserFixedCheck", 1);
						} else {
							editor.putInt("UserFixedCheck", 0);
						}
						editor.commit();
					}
				}
			});
		// Tapping the label toggles the checkbox through performClick, which also fires the change
		// listener above.
		TextView txtBtnFixed = findViewById(R.id.txtRuleFixed);
		txtBtnFixed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fixedRuleCheck.performClick();
			}
		});

		// Enable or disable exclusion numbers
		excludedRuleCheck = findViewById(R.id.ckxRuleOuted);
		excludedRuleCheck
			.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
											 boolean isChecked) {
					if (buttonView.getId() == R.id.ckxRuleOuted) {
						SharedPreferences spref = getSharedPreferences(
							"myPref", MODE_PRIVATE);
						SharedPreferences.Editor editor = spref.edit();
						if (isChecked) {
							editor.putInt("UserOutedCheck", 1);
						} else {
							editor.putInt("UserOutedCheck", 0);
						}
						editor.commit();
					}
				}
			});
		TextView txtBtnOuted = findViewById(R.id.txtRuleOuted);
		txtBtnOuted.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				excludedRuleCheck.performClick();
			}
		});

		// Button to enter inclusion numbers
		TextView btnRuleFixedEnter = findViewById(R.id.btnRuleFixedEnter);
		btnRuleFixedEnter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SystemClock.elapsedRealtime() - lastClickTime < 1500) {
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();
				showRuleDialog(1);
			}
		});

		// Button to enter exclusion numbers
		TextView btnRuleOutedEnter = findViewById(R.id.btnRuleOutedEnter);
		btnRuleOutedEnter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SystemClock.elapsedRealtime() - lastClickTime < 1500) {
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();
				showRuleDialog(2);
			}
		});

		// *************************** End generation settings

		// *************************** Start recommendation logic
		restoreSpinnerState();
		restoreRuleState();

		// Settings are saved before the task starts; onPostExecute reads the radio and spinners
		// again on its own.
		recommendButton = findViewById(R.id.btnShowRecm);
		recommendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SystemClock.elapsedRealtime() - lastClickTime < 1500) {
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();
				saveRecommendSettings();
				new RecommendTask().execute();
			}
		});
		// *************************** End recommendation logic

		// *************************** Start generation logic
		genButton = findViewById(R.id.btnGenLottoNumber);
		// Runs the whole generation synchronously on the UI thread, then one second later restores
		// the button and either finishes or shows the interstitial.
		genButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int i;

				// This check runs before the debounce, so even a suppressed double tap can start a
				// reload when the previous ad failed or was cleared.
				if (interstitialAd == null) {
					loadInterstitialAd();
				}
				if (SystemClock.elapsedRealtime() - lastGenClickTime < 1500) {
					return;
				}
				lastGenClickTime = SystemClock.elapsedRealtime();
				genButton.setEnabled(false);
				genButton.setText("\ubc88\ud638 \uc0dd\uc131 \uc911 ...");
				genButton.setBackgroundResource(R.drawable.round_button_lottoball_new_disable);
				genButton.invalidate();
				// saveFixedValue has to run first: it turns selectedText into the "3.17" form that
				// the split below expects, giving 3 and 17.
				saveFixedValue();
				selectedNumbers.clear();
				if (selectedText.trim().length() > 0) {
					String[] nList = selectedText.split("[.]+");
					for (String s : nList) {
						try {
							if (!s.isEmpty() && !s.equals("")) {
								selectedNumbers.add(Integer.parseInt(s));
							}
						} catch (NumberFormatException ignored) {
						}
					}
				}
				fixedNumbers.clear();
				// An unchecked rule box leaves its list empty, so the saved values are ignored
				// without being erased.
				if (fixedRuleCheck.isChecked()) {
					String allText = ((TextView) findViewById(R.id.txtRuleFixedValue)).getText().toString();
					if (allText.trim().length() > 0) {
						String[] nList = allText.split("[.]+");
						for (String s : nList) {
							try {
								if (!s.isEmpty() && !s.equals("")) {
									fixedNumbers.add(Integer.parseInt(s));
								}
							} catch (NumberFormatException ignored) {
							}
						}
					}
				}

				excludedNumbers.clear();
				if (excludedRuleCheck.isChecked()) {
					String allText = ((TextView) findViewById(R.id.txtRuleOutedValue)).getText().toString();
					if (allText.trim().length() > 0) {
						String[] nList = allText.split("[.]+");
						for (String s : nList) {
							try {
								if (!s.isEmpty() && !s.equals("")) {
									excludedNumbers.add(Integer.parseInt(s));
								}
							} catch (NumberFormatException ignored) {
							}
						}
					}
				}

				// Every game from this press is stored under the round after the last one
				// generator returns.
				int nextRound = generator.getLastRound().intValue() + 1;
				// A non-numeric item falls back to 5 games.
				try {
					gameCount = Integer.parseInt(countSpinner.getItemAtPosition(countSpinner.getSelectedItemPosition()).toString());
				} catch (NumberFormatException ignored) {
					gameCount = 5;
				}

				// ************************ Generation logic
				for (int ig = 1; ig <= gameCount; ig++) {
					gameNumbers.clear();
					seedTime = System.currentTimeMillis();
					seedOffset = (long) (ig - 1);

					if (fixedNumbers.size() > 0) {
						for (int fi = 0; fi < fixedNumbers.size(); fi++)
							gameNumbers.add(fixedNumbers.get(fi));
					}

					for (int ri = 0; ri < selectedNumbers.size(); ri++) {
						if ((excludedNumbers.size() > 0 && excludedNumbers.contains(selectedNumbers.get(ri))) || (gameNumbers.size() > 0 && gameNumbers.contains(selectedNumbers.get(ri)))) {
						} else {
							gameNumbers.add(selectedNumbers.get(ri));
						}
					}

					// Each draw creates a new Random with the same seed, so within one game the
					// calls replay one sequence and each returns the first value in it not yet
					// used; the same seed and the same starting numbers reproduce the game.
					if (gameNumbers.size() < 6) {
						for (i = gameNumbers.size(); i < 6; i++) {
							if (excludedNumbers.size() > 0) {
								gameNumbers.add(pickRandomExcluding(1, 45, gameNumbers, excludedNumbers, seedTime + seedOffset));
							} else {
								gameNumbers.add(pickRandom(1, 45, gameNumbers, seedTime + seedOffset));
							}
						}
					} else if (gameNumbers.size() > 6) {
						shufflePool.clear();
						for (i = 0; i < gameNumbers.size(); i++) {
							shufflePool.add(gameNumbers.get(i));
						}

						// These shuffles are seeded from System.nanoTime, not from seedTime and
						// seedOffset, so games taken through this branch cannot be rebuilt from
						// the stored seeds.
						Collections.shuffle(shufflePool, new Random(System.nanoTime()));
						Collections.shuffle(shufflePool, new Random(System.nanoTime()));

						priorityPool.clear();
						if (fixedNumbers.size() > 0) {
							if (fixedNumbers.size() < 7) {
								for (int fi = 0; fi < fixedNumbers.size(); fi++)
									priorityPool.add(fixedNumbers.get(fi));
								for (int fi = 0; fi < shufflePool.size(); fi++)
									if (!priorityPool.contains(shufflePool.get(fi))) {
										priorityPool.add(shufflePool.get(fi));
									}
							}
						}

						gameNumbers.clear();
						for (i = 0; i < 6; i++) {
							if (priorityPool.size() > 0) {
								gameNumbers.add(priorityPool.get(i));
							} else {
								gameNumbers.add(shufflePool.get(i));
							}
						}
					}
					// Sorted ascending so insertGame receives the six numbers in order.
					Collections.sort(gameNumbers);

					// seedTime and seedOffset are passed as strings; the constant arguments are
					// the same for every game.
					generator.insertGame(0, nextRound, 1, 3, gameNumbers.get(0), gameNumbers.get(1), gameNumbers.get(2),
						gameNumbers.get(3), gameNumbers.get(4), gameNumbers.get(5), 1,
						Long.toString(seedTime), Long.toString(seedOffset));
				}
				saveCreateLog();

				// new Handler() binds to the current looper, here the main one, so the delayed
				// Runnable runs on the UI thread one second later.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						genButton.setEnabled(true);
						genButton.setText("로또번호 생성");
						genButton.setBackgroundResource(R.drawable.round_button_lottoball_new);
						SharedPreferences spref = getSharedPreferences("myPref", MODE_PRIVATE);
						// userClickCount counts generations across launches; showAdThenFinish
						// resets it only when an ad is actually shown, so while none is loaded it
						// keeps growing and each later press tries again.
						int userClickCount = spref.getInt("userClickCount", 0);
						userClickCount++;
						SharedPreferences.Editor editor = spref.edit();
						editor.putInt("userClickCount", userClickCount);
						editor.commit();
						// Show the interstitial from the second generation on
						if (userClickCount >= 2) {
							showAdThenFinish();
						} else {
							ToastHelper.showInfo(getApplicationContext(), "로또번호가 생성 되었습니다");
							finish();
						}
					}
				}, 1000);

			}
		});
		// *************************** End generation logic

		countSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				// Restyles the spinner's displayed view, its child 0, each time a value is
				// selected; the null checks cover a call made before that view exists.
				if (parent != null) {
					if (parent.getChildAt(0) != null) {
						((TextView) parent.getChildAt(0)).setTextColor(Color.parseColor("#FFFFFF"));
						((TextView) parent.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		showCountSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (parent != null) {
					if (parent.getChildAt(0) != null) {
						((TextView) parent.getChildAt(0)).setTextColor(Color.parseColor("#FFFFFF"));
						((TextView) parent.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		notShowCountSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (parent != null) {
					if (parent.getChildAt(0) != null) {
						((TextView) parent.getChildAt(0)).setTextColor(Color.parseColor("#FFFFFF"));
						((TextView) parent.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Loaded at creation so an interstitial may already be ready when a generation reaches
		// showAdThenFinish.
		loadInterstitialAd();

		// Puts the generate button into its idle state: enabled, with its normal label and
		// background.
		genButton.setEnabled(true);
		genButton.setText("로또번호 생성");
		genButton.setBackgroundResource(R.drawable.round_button_lottoball_new);
		genButton.invalidate();
	}

	// Recommendation: load from preferences
	@Override
	protected void onResume() {
		// Repeats what restoreSpinnerState does, so returning to the screen re-reads myPref; on
		// first start this runs right after onCreate, so the state is restored twice.
		super.onResume();

		SharedPreferences spref = getSharedPreferences("myPref", MODE_PRIVATE);

		countSpinner.setSelection(findItemIndex(countSpinner, spref.getString("createdGameCount", "5")));
		RadioGroup radioGroup = findViewById(R.id.radAutoManual);
		RadioButton radAutoManual = (RadioButton) radioGroup.getChildAt(spref.getInt("radAutoManual", 0));
		radAutoManual.setChecked(true);
		showCountSpinner.setSelection(findItemIndex(showCountSpinner, spref.getString("spnShowCount", "5")));
		notShowCountSpinner.setSelection(findItemIndex(notShowCountSpinner, spref.getString("spnNotShowCount", "5")));

		selectedText = spref.getString("FixedValue", "");
		selectedText = selectedText.trim();
		if (!selectedText.isEmpty() && !selectedText.equals("")) {
			selectedText = selectedText.replaceAll("[.]", "..");
			selectedText = "." + selectedText + ".";
		}

		for (int i = 1; i <= 45; i++) {
			int resId = getResources().getIdentifier("btnMark" + String.valueOf(i), "id", getPackageName());
			Button button = findViewById(resId);
			if (selectedText.contains("." + String.valueOf(i) + ".")) {
				button.setTag(1);
				button.setBackgroundResource(R.drawable.round_button_dlg_lottoball_active);
				button.setTextColor(Color.parseColor("#FFFFFF"));
			} else {
				button.setTag(0);
				button.setBackgroundResource(R.drawable.round_button_dlg_lottoball);
				button.setTextColor(Color.parseColor("#FF4081"));
			}
			button.invalidate();

			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if ((int) v.getTag() == 0) {
						v.setTag(1);
						Button button = (Button) v;
						button.setBackgroundResource(R.drawable.round_button_dlg_lottoball_active);
						button.setTextColor(Color.parseColor("#FFFFFF"));
						if (selectedText.contains("." + button.getText().toString() + ".")) {
							return;
						}
						selectedText = selectedText + "." + button.getText().toString() + ".";
					} else {
						v.setTag(0);
						Button button = (Button) v;
						button.setBackgroundResource(R.drawable.round_button_dlg_lottoball);
						button.setTextColor(Color.parseColor("#FF4081"));
						if (!selectedText.contains("." + button.getText().toString() + ".")) {
							return;
						}
						selectedText = selectedText.replaceAll("[.]" + button.getText().toString() + "[.]", "");
					}
				}
			});
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The generate item goes through the button's own click handler, including its debounce
		// and ad logic.
		if (item.getItemId() == R.id.action_gen) {
			genButton.performClick();
			return true;
		}
		if (item.getItemId() == R.id.action_gen_clear) {
			// Clearing empties selectedText, repaints all 45 buttons unmarked and saves an empty
			// FixedValue; the trim and wrap steps do nothing on an empty string.
			selectedText = "";
			selectedText = selectedText.trim();
			if (!selectedText.isEmpty() && !selectedText.equals("")) {
				selectedText = selectedText.replaceAll("[.]", "..");
				selectedText = "." + selectedText + ".";
			}
			refreshBallButtons();
			saveFixedValue();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Returns a value in 1 to high - low + 1 that is not in useList, 1 to 45 for the calls here;
	 * the same seed and useList always give the same value. The loop only ends if some value in
	 * range is free, which holds here since at most five numbers are in use when it is called.
	 */
	public int pickRandom(int low, int high, ArrayList<Integer> useList, Long stm) {
		Random rn = new Random(stm);
		int range = high - low + 1;
		int tmp = rn.nextInt(range) + 1;
		while (useList.contains(tmp)) {
			tmp = rn.nextInt(range) + 1;
		}
		return tmp;
	}

	/**
	 * Like pickRandom but also skips excludeList; with at most 25 excluded numbers from
	 * showRuleDialog and at most five in use, at least 15 values remain free.
	 */
	public int pickRandomExcluding(int low, int high, ArrayList<Integer> useList, ArrayList<Integer> excludeList, Long stm) {
		Random rn = new Random(stm);
		int range = high - low + 1;
		int tmp = rn.nextInt(range) + 1;
		while (useList.contains(tmp) || excludeList.contains(tmp)) {
			tmp = rn.nextInt(range) + 1;
		}
		return tmp;
	}

	// Recommendation: fetch data
	private class RecommendTask extends AsyncTask<String, String, JSONObject> {
		String gameMsg = null;

		// Disable the buttons while fetching
		@Override
		protected void onPreExecute() {
			recommendButton.setEnabled(false);
			recommendButton.setText("\ucd94\ucc9c\ubc88\ud638 \ubc1b\uae30 \uc911 ...");
			recommendButton.invalidate();
			genButton.setEnabled(false);
			genButton.setText("\ucd94\ucc9c\ubc88\ud638 \uc0dd\uc131 \uc911 ...");
			genButton.setBackgroundResource(R.drawable.round_button_lottoball_new_disable);
			genButton.invalidate();
			super.onPreExecute();
		}

		@Override
		protected JSONObject doInBackground(String... args) {
			JsonRequester requester = new JsonRequester();

			// Server URL
			String httpUrl = "https://lotto-server.example/calgrp/lottoautowinrecm.php";

			// JSON request parameters
			String lastVerNum = getSharedPreferences("myPref", MODE_PRIVATE).getString("trver", "200101010001");
			String timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("tr", lastVerNum);
			params.put("tim", timestamp);

			return requester.makeHttpRequest(httpUrl, "GET", params);
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			// Radio group
			RadioGroup radioGroup = findViewById(R.id.radAutoManual);
			// The radio and spinners are read here, after the network call, so changes made while
			// it ran still count.
			int radioIndex = radioGroup.indexOfChild(radioGroup.findViewById(radioGroup.getCheckedRadioButtonId()));
			int showCnt = 5, notshowCnt = 5;
			try {
				showCnt = Integer.parseInt(showCountSpinner.getItemAtPosition(showCountSpinner.getSelectedItemPosition()).toString());
			} catch (NumberFormatException ignored) {
			}
			try {
				notshowCnt = Integer.parseInt(notShowCountSpinner.getItemAtPosition(notShowCountSpinner.getSelectedItemPosition()).toString());
			} catch (NumberFormatException ignored) {
			}
			int readAll = 0;

			if (json != null) {
				try {
					// Each record writes the same keys, so only the last record of the array stays
					// in myPref; readAll keeps the count only to pick the message. A JSON error
					// midway keeps whatever records were already written.
					JSONArray recommendations = json.getJSONArray("lottoautowinrecm");
					readAll = recommendations.length();
					for (int i = 0; i < recommendations.length(); i++) {
						JSONObject c = recommendations.getJSONObject(i);
						int lotseq = c.getInt("lotseq");
						String lotdate = c.getString("lotdate");
						String shwv = c.getString("shwv");
						String nshv = c.getString("nshv");
						int shwc = c.getInt("shwc");
						int nshc = c.getInt("nshc");
						int gmcnt = c.getInt("gmcnt");
						String trver = c.getString("trver");

						SharedPreferences spref = getSharedPreferences(
							"myPref", MODE_PRIVATE);
						SharedPreferences.Editor editor = spref.edit();
						editor.putInt("lotseq", lotseq);
						editor.putString("lotdate", lotdate);
						editor.putString("shwv", shwv);
						editor.putString("nshv", nshv);
						editor.putInt("shwc", shwc);
						editor.putInt("nshc", nshc);
						editor.putInt("gmcnt", gmcnt);
						editor.putString("trver", trver);
						editor.commit();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			recommendButton.setEnabled(true);
			recommendButton.setText("\ucd94\ucc9c\ubc88\ud638 \ubc1b\uae30");
			genButton.setEnabled(true);
			genButton.setText("로또번호 생성");
			genButton.setBackgroundResource(R.drawable.round_button_lottoball_new);

			// From here on the values come from myPref, not the response, so a failed or empty
			// response still uses a record saved by an earlier run.
			int i = 0;
			SharedPreferences spref = getSharedPreferences("myPref", MODE_PRIVATE);
			int lotseq = spref.getInt("lotseq", 0);
			String lotdate = spref.getString("lotdate", "00000000");
			String shwv = spref.getString("shwv", "");
			String nshv = spref.getString("nshv", "");
			int shwc = spref.getInt("shwc", 0);
			int nshc = spref.getInt("nshc", 0);
			int gmcnt = spref.getInt("gmcnt", 5);
			String trver = spref.getString("trver", "200101010001");

			// Apply UI selection; check length
			if (radioIndex > 0) {
				if (showCnt > shwv.length() / 2) {
					showCnt = shwv.length() / 2;
				}
				if (notshowCnt > nshv.length() / 2) {
					notshowCnt = nshv.length() / 2;
				}
				shwc = showCnt;
				nshc = notshowCnt;
			}
			// lotseq stays 0 until some record has been stored, which leads to the retry message
			// in the else branch instead.
			if (lotseq > 0) {
				// Add shwc numbers from shwv
				gameNumbers.clear();
				shwv = shwv.trim();
				shufflePool.clear();

				// Splits shwv into two-character chunks parsed as numbers, "031227" giving 3, 12
				// and 27; an odd length leaves a last chunk of one character.
				for (i = 0; i < shwv.length(); ) {
					int end = i + 2;
					if (end > shwv.length()) {
						end = shwv.length();
					}
					int intRnum = Integer.parseInt(shwv.substring(i, end));
					shufflePool.add(intRnum);
					i = end;
				}

				Collections.shuffle(shufflePool, new Random(System.nanoTime()));
				Collections.shuffle(shufflePool, new Random(System.nanoTime()));

				// Takes the first shwc entries of the shuffled list.
				for (i = 0; i < shwc; i++) {
					gameNumbers.add(shufflePool.get(i));
				}

				// Add nshc numbers from nshv
				nshv = nshv.trim();
				shufflePool.clear();

				for (i = 0; i < nshv.length(); ) {
					int end = i + 2;
					if (end > nshv.length()) {
						end = nshv.length();
					}
					int intRnum = Integer.parseInt(nshv.substring(i, end));
					shufflePool.add(intRnum);
					i = end;
				}

				Collections.shuffle(shufflePool, new Random(System.nanoTime()));
				Collections.shuffle(shufflePool, new Random(System.nanoTime()));

				for (i = 0; i < nshc; i++) {
					gameNumbers.add(shufflePool.get(i));
				}
				// Rebuilds selectedText in dot-wrapped form, skipping a number already added from
				// the other list. saveFixedValueWithCount then stores it sorted along with gmcnt,
				// and restoreSpinnerState reads both back to repaint the buttons and reselect the
				// spinners.
				selectedText = "";
				for (i = 0; i < gameNumbers.size(); i++) {
					if (!selectedText.contains("." + gameNumbers.get(i).toString() + ".")) {
						selectedText += "." + gameNumbers.get(i).toString() + ".";
					}
				}
				saveFixedValueWithCount(gmcnt);

				restoreSpinnerState();

				// The message depends only on whether this response carried records; both cases
				// reach this branch through a stored lotseq.
				if (readAll > 0) {
					gameMsg = "\ucd94\ucc9c\ubc88\ud638 \ubc1b\uae30\uac00 \uc644\ub8cc \ub418\uc5c8\uc2b5\ub2c8\ub2e4. \ub85c\ub610\ubc88\ud638 \uc0dd\uc131\uc744 \uc9c4\ud589\ud558\uc2ed\uc2dc\uc624.";
				} else {
					gameMsg = "\ucd94\ucc9c\ubc88\ud638 \uc791\uc5c5\uc774 \uc644\ub8cc \ub418\uc5c8\uc2b5\ub2c8\ub2e4. \ub85c\ub610\ubc88\ud638 \uc0dd\uc131\uc744 \uc9c4\ud589\ud558\uc2ed\uc2dc\uc624.";
				}
				ToastHelper.showNotice(getApplicationContext(), gameMsg);
			} else {
				gameMsg = "\ucd94\ucc9c\ubc88\ud638 \uc900\ube44\uc911\uc785\ub2c8\ub2e4. \uc7a0\uc2dc \ud6c4 \ub2e4\uc2dc \ubc1b\uc73c\uc138\uc694. \uc778\ud130\ub137 \uc5f0\uacb0\uc5d0 \ubb38\uc81c\uac00 \uc5c6\ub294\uc9c0 \ud655\uc778\ubc14\ub78d\ub2c8\ub2e4.";
				ToastHelper.showNotice(getApplicationContext(), gameMsg);
			}
		}
	}

	/**
	 * Repaints the 45 ball buttons from the current selectedText and reattaches their toggle
	 * listeners, as restoreSpinnerState does but without reading preferences. selectedText must be
	 * in dot-wrapped form here; an empty string unmarks every button.
	 */
	private void refreshBallButtons() {
		for (int i = 1; i <= 45; i++) {
			int resId = getResources().getIdentifier("btnMark" + String.valueOf(i), "id", getPackageName());
			Button button = findViewById(resId);
			if (selectedText.contains("." + String.valueOf(i) + ".")) {
				button.setTag(1);
				button.setBackgroundResource(R.drawable.round_button_dlg_lottoball_active);
				button.setTextColor(Color.parseColor("#FFFFFF"));
			} else {
				button.setTag(0);
				button.setBackgroundResource(R.drawable.round_button_dlg_lottoball);
				button.setTextColor(Color.parseColor("#FF4081"));
			}
			button.invalidate();

			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if ((int) v.getTag() == 0) {
						v.setTag(1);
						Button button = (Button) v;
						button.setBackgroundResource(R.drawable.round_button_dlg_lottoball_active);
						button.setTextColor(Color.parseColor("#FFFFFF"));
						if (selectedText.contains("." + button.getText().toString() + ".")) {
							return;
						}
						selectedText = selectedText + "." + button.getText().toString() + ".";
					} else {
						v.setTag(0);
						Button button = (Button) v;
						button.setBackgroundResource(R.drawable.round_button_dlg_lottoball);
						button.setTextColor(Color.parseColor("#FF4081"));
						if (!selectedText.contains("." + button.getText().toString() + ".")) {
							return;
						}
						selectedText = selectedText.replaceAll("[.]" + button.getText().toString() + "[.]", "");
					}

				}
			});
		}
	}

	/**
	 * When no interstitial is loaded, the activity finishes directly. Otherwise the count is reset
	 * and the ad is handed to d(), and the a() or b() callback registered in loadInterstitialAd
	 * finishes the activity.
	 */
	private void showAdThenFinish() {
		if (interstitialAd != null) {
			SharedPreferences spref = getSharedPreferences("myPref", MODE_PRIVATE);
			SharedPreferences.Editor editor = spref.edit();
			editor.putInt("userClickCount", 0);
			editor.commit();
			interstitialAd.d(this);
		} else {
			finishActivity();
		}
	}

	/**
	 * Shows 18 single-choice buttons, with the one numbered spinner position + 1 marked at the
	 * start. Pressing a button unmarks all of them and marks it; confirming selects position i - 1
	 * for the first marked button i, so button 5 selects position 4. Cancel leaves the spinner
	 * unchanged.
	 */
	private void showCountDialog() {
		final String iV = String.valueOf(countSpinner.getSelectedItemPosition() + 1);
		final View dialogView = LayoutInflater.from(LtprGen.this).inflate(R.layout.gnwd_ball_dialog, findViewById(R.id.layout_root));

		for (int i = 1; i <= 18; i++) {
			int resId = getResources().getIdentifier("btnMark" + String.valueOf(i), "id", getPackageName());
			Button button = dialogView.findViewById(resId);
			if (iV.equals(String.valueOf(i))) {
				button.setTag(1);
				button.setTextColor(Color.parseColor("#FFFFFF"));
				button.setBackgroundResource(R.drawable.round_button_dlg_lottoball_active);
			} else {
				button.setTag(0);
				button.setTextColor(Color.parseColor("#000000"));
				button.setBackgroundResource(R.drawable.round_button_dlg_lottoball);
			}
			button.invalidate();

			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					for (int i = 1; i <= 18; i++) {
						int resId = getResources().getIdentifier("btnMark" + String.valueOf(i), "id", getPackageName());
						Button button = dialogView.findViewById(resId);
						button.setTag(0);
						button.setTextColor(Color.parseColor("#000000"));
						button.setBackgroundResource(R.drawable.round_button_dlg_lottoball);
						button.invalidate();
					}

					v.setTag(1);
					Button button = (Button) v;
					button.setTextColor(Color.parseColor("#FFFFFF"));
					button.setBackgroundResource(R.drawable.round_button_dlg_lottoball_active);
				}
			});
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(LtprGen.this);
		builder.setTitle("\uc0dd\uc131\uac1c\uc218");
		builder.setIcon(R.drawable.pushtop_blue);
		builder.setView(dialogView);

		builder.setPositiveButton("\ud655\uc778",
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					for (int i = 1; i <= 18; i++) {
						final int resId = getResources().getIdentifier("btnMark" + String.valueOf(i), "id", getPackageName());
						Button button = dialogView.findViewById(resId);
						if ((int) button.getTag() == 1) {
							try {
								countSpinner.setSelection(i - 1);
							} catch (Exception ig) {
								countSpinner.setSelection(0);
							}
							break;
						}
					}
				}
			});

		builder.setNegativeButton("\ucde8\uc18c",
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Do Nothing
				}
			});

		final AlertDialog dialog = builder.create();
		// Outside taps are ignored, so the dialog closes only through its two buttons.
		dialog.setCanceledOnTouchOutside(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		dialog.show();
	}

	// Show inclusion/exclusion rule dialog
	private void showRuleDialog(int buttonMode) {
		ruleMode = buttonMode;
		dialogValue = "";
		if (buttonMode == 1) {
			dialogValue = ((TextView) findViewById(R.id.txtRuleFixedValue)).getText().toString();
		} else if (buttonMode == 2) {
			dialogValue = ((TextView) findViewById(R.id.txtRuleOutedValue)).getText().toString();
		}
		dialogValue = dialogValue.trim();
		if (!dialogValue.isEmpty() && !dialogValue.equals("")) {
			dialogValue = dialogValue.replaceAll("[.]", "..");
			dialogValue = "." + dialogValue + ".";
		}

		final View dialogView = LayoutInflater.from(LtprGen.this).inflate(R.layout.gnwd_ball_45_dialog, findViewById(R.id.layout_root));

		TextView textView = dialogView.findViewById(R.id.txtInfo);
		if (ruleMode == 1) {
			textView.setText("\uace0\uc815\uc218\ub97c 7\uac1c\uc774\uc0c1 \uc120\ud0dd\ud558\uba74 \uace0\uc815\ub418\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.\n\n\uace0\uc815\uc218\uc640 \uc81c\uc678\uc218\uc5d0 \ub3d9\uc77c\ud55c \uc22b\uc790\uac00 \uc120\ud0dd\ub418\uc5b4 \uc788\uc73c\uba74 \uace0\uc815\uc218\uac00 \uc6b0\uc120 \uc801\uc6a9\ub429\ub2c8\ub2e4.");
		} else {
			textView.setText("\uace0\uc815\uc218\uc640 \uc81c\uc678\uc218\uc5d0 \ub3d9\uc77c\ud55c \uc22b\uc790\uac00 \uc120\ud0dd\ub418\uc5b4 \uc788\uc73c\uba74 \uace0\uc815\uc218\uac00 \uc6b0\uc120 \uc801\uc6a9\ub429\ub2c8\ub2e4.");
		}

		for (int i = 1; i <= 45; i++) {
			int resId = getResources().getIdentifier("btnMark" + String.valueOf(i), "id", getPackageName());
			Button button = dialogView.findViewById(resId);
			if (dialogValue.contains("." + String.valueOf(i) + ".")) {
				button.setTag(1);
				button.setBackgroundResource(R.drawable.round_button_dlg_lottoball_active);
				button.setTextColor(Color.parseColor("#FFFFFF"));
			} else {
				button.setTag(0);
				button.setBackgroundResource(R.drawable.round_button_dlg_lottoball);
				button.setTextColor(Color.parseColor("#000000"));
			}
			button.invalidate();

			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if ((int) v.getTag() == 0) {
						// In exclusion mode a new mark is refused once 25 buttons are already
						// marked, so the list holds at most 25 numbers; unmarking has no limit.
						if (ruleMode == 2) {
							int iCnt = 0;
							for (int i = 1; i <= 45; i++) {
								int resId = getResources().getIdentifier("btnMark" + String.valueOf(i), "id", getPackageName());
								Button button = dialogView.findViewById(resId);
								if ((int) button.getTag() == 1) {
									iCnt++;
									if (iCnt >= 25) {
										ToastHelper.showWarning(getApplicationContext(), "\uc81c\uc678\uc218\ub294 25\uac1c\uae4c\uc9c0\ub9cc \uc120\ud0dd\ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4.");
										return;
									}
								}
							}
						}
						v.setTag(1);
						Button button = (Button) v;
						button.setBackgroundResource(R.drawable.round_button_dlg_lottoball_active);
						button.setTextColor(Color.parseColor("#FFFFFF"));
						if (dialogValue.contains("." + button.getText().toString() + ".")) {
							return;
						}
						dialogValue = dialogValue + "." + button.getText().toString() + ".";
					} else {
						v.setTag(0);
						Button button = (Button) v;
						button.setBackgroundResource(R.drawable.round_button_dlg_lottoball);
						button.setTextColor(Color.parseColor("#000000"));
						if (!dialogValue.contains("." + button.getText().toString() + ".")) {
							return;
						}
						dialogValue = dialogValue.replaceAll("[.]" + button.getText().toString() + "[.]", "");
					}

				}
			});
		}

		textView = dialogView.findViewById(R.id.txtClearNum);
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unmarks every button and empties dialogValue; the wrap steps do nothing on the
				// empty string.
				dialogValue = "";
				dialogValue = dialogValue.trim();
				if (!dialogValue.isEmpty() && !dialogValue.equals("")) {
					dialogValue = dialogValue.replaceAll("[.]", "..");
					dialogValue = "." + dialogValue + ".";
				}
				for (int i = 1; i <= 45; i++) {
					int resId = getResources().getIdentifier("btnMark" + String.valueOf(i), "id", getPackageName());
					Button button = dialogView.findViewById(resId);
					if (dialogValue.contains("." + String.valueOf(i) + ".")) {
						button.setTag(1);
						button.setBackgroundResource(R.drawable.round_button_dlg_lottoball_active);
						button.setTextColor(Color.parseColor("#FFFFFF"));
					} else {
						button.setTag(0);
						button.setBackgroundResource(R.drawable.round_button_dlg_lottoball);
						button.setTextColor(Color.parseColor("#000000"));
					}
					button.invalidate();
				}
			}
		});

		textView = dialogView.findViewById(R.id.txtGet1st);
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a result containing "m" is used: it is split on runs of "m" and fields 2
				// through 7 are marked and added to dialogValue, while numbers already marked stay
				// marked.
				String tmpNumbs = generator.getLastWinNumbers();
				if (tmpNumbs.contains("m")) {
					String[] splitStr = tmpNumbs.split("[m]+");
					tmpNumbs = "." + splitStr[2] + "." + splitStr[3] + "." + splitStr[4] + "." + splitStr[5] + "." + splitStr[6] + "." + splitStr[7] + ".";
					for (int i = 1; i <= 45; i++) {
						int resId = getResources().getIdentifier("btnMark" + String.valueOf(i), "id", getPackageName());
						Button button = dialogView.findViewById(resId);
						if (tmpNumbs.contains("." + String.valueOf(i) + ".")) {
							button.setTag(1);
							button.setBackgroundResource(R.drawable.round_button_dlg_lottoball_active);
							button.setTextColor(Color.parseColor("#FFFFFF"));
							if (dialogValue.contains("." + button.getText().toString() + ".")) {
							} else {
								dialogValue = dialogValue + "." + button.getText().toString() + ".";
							}
						}
						button.invalidate();
					}
				}
			}
		});

		textView = dialogView.findViewById(R.id.txtGetBonus);
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same as the handler above, but marks only field 8 of the split string.
				String tmpNumbs = generator.getLastWinNumbers();
				if (tmpNumbs.contains("m")) {
					String[] splitStr = tmpNumbs.split("[m]+");
					tmpNumbs = "." + splitStr[8] + ".";
					for (int i = 1; i <= 45; i++) {
						int resId = getResources().getIdentifier("btnMark" + String.valueOf(i), "id", getPackageName());
						Button button = dialogView.findViewById(resId);
						if (tmpNumbs.contains("." + String.valueOf(i) + ".")) {
							button.setTag(1);
							button.setBackgroundResource(R.drawable.round_button_dlg_lottoball_active);
							button.setTextColor(Color.parseColor("#FFFFFF"));
							if (dialogValue.contains("." + button.getText().toString() + ".")) {
							} else {
								dialogValue = dialogValue + "." + button.getText().toString() + ".";
							}
						}
						button.invalidate();
					}
				}
			}
		});

		AlertDialog.Builder builder = new AlertDialog.Builder(LtprGen.this);
		if (ruleMode == 1) {
			builder.setTitle("\uace0\uc815\uc218 \uc120\ud0dd");
			builder.setIcon(R.drawable.popfixed);
		} else {
			builder.setTitle("\uc81c\uc678\uc218 \uc120\ud0dd");
			builder.setIcon(R.drawable.popouted);
		}
		builder.setView(dialogView);

		builder.setPositiveButton("\ud655\uc778",
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Converts dialogValue to the sorted stored form, e.g. ".19..4." becomes
					// "4.19", then writes it under UserFixedValue or UserOutedValue and into the
					// matching TextView, which is what the generate handler reads.
					dialogValue = dialogValue.replaceAll("[.][.]", "m");
					dialogValue = dialogValue.replaceAll("[.]", "");
					ArrayList<Integer> iList = new ArrayList<Integer>();
					String[] splitStr = dialogValue.split("[m]+");
					for (int i = 0; i < splitStr.length; i++) {
						if (!splitStr[i].isEmpty()) {
							iList.add(Integer.parseInt(splitStr[i]));
						}
					}
					Collections.sort(iList);
					dialogValue = "";
					for (int icnt = 0; icnt <= iList.size() - 1; icnt++) {
						dialogValue += "." + iList.get(icnt);
					}
					if (dialogValue.length() > 0) {
						dialogValue = dialogValue.substring(1);
					}
					if (dialogValue.trim().isEmpty()) {
						dialogValue = "";
					}

					SharedPreferences spref = getSharedPreferences("myPref", MODE_PRIVATE);
					SharedPreferences.Editor editor = spref.edit();
					if (ruleMode == 1) {
						editor.putString("UserFixedValue", dialogValue);
						editor.commit();
						TextView tText = findViewById(R.id.txtRuleFixedValue);
						tText.setText(dialogValue);
					} else if (ruleMode == 2) {
						editor.putString("UserOutedValue", dialogValue);
						editor.commit();
						TextView tText = findViewById(R.id.txtRuleOutedValue);
						tText.setText(dialogValue);
					}
				}
			});

		builder.setNegativeButton("\ucde8\uc18c",
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Do Nothing
				}
			});

		final AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Placed at the top of the window, while the count dialogs are centred.
		dialog.getWindow().getAttributes().gravity = Gravity.TOP;
		dialog.show();
	}

	/**
	 * The same single-choice 18-button picker as showCountDialog, for showCountSpinner in mode 1
	 * or notShowCountSpinner in mode 2; the mode sets both the title and which spinner the confirm
	 * button updates.
	 */
	private void showDisplayCountDialog(int buttonMode) {
		String iV = null;
		final View dialogView = LayoutInflater.from(LtprGen.this).inflate(R.layout.gnwd_ball_spon_dialog, findViewById(R.id.layout_root));

		if (buttonMode == 1) {
			iV = String.valueOf(showCountSpinner.getSelectedItemPosition() + 1);
		} else if (buttonMode == 2) {
			iV = String.valueOf(notShowCountSpinner.getSelectedItemPosition() + 1);
		}
		for (int i = 1; i <= 18; i++) {
			int resId = getResources().getIdentifier("btnMark" + String.valueOf(i), "id", getPackageName());
			Button button = dialogView.findViewById(resId);
			if (iV.equals(String.valueOf(i))) {
				button.setTag(1);
				button.setTextColor(Color.parseColor("#FFFFFF"));
				button.setBackgroundResource(R.drawable.round_button_dlg_lottoball_active);
			} else {
				button.setTag(0);
				button.setTextColor(Color.parseColor("#000000"));
				button.setBackgroundResource(R.drawable.round_button_dlg_lottoball);
			}
			button.invalidate();

			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					for (int i = 1; i <= 18; i++) {
						int resId = getResources().getIdentifier("btnMark" + String.valueOf(i), "id", getPackageName());
						Button button = dialogView.findViewById(resId);
						button.setTag(0);
						button.setTextColor(Color.parseColor("#000000"));
						button.setBackgroundResource(R.drawable.round_button_dlg_lottoball);
						button.invalidate();
					}

					v.setTag(1);
					Button button = (Button) v;
					button.setTextColor(Color.parseColor("#FFFFFF"));
					button.setBackgroundResource(R.drawable.round_button_dlg_lottoball_active);
				}
			});
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(LtprGen.this);
		String shtType = null;
		if (buttonMode == 1) {
			shtType = "\ucd9c\ud604\ubc88\ud638";
		} else if (buttonMode == 2) {
			shtType = "\ubbf8\ucd9c\ud604\ubc88\ud638";
		}
		builder.setTitle(shtType + " \uac1c\uc218");
		builder.setIcon(R.drawable.pushtop_blue);
		builder.setView(dialogView);

		if (buttonMode == 1) {
			builder.setPositiveButton("\ud655\uc778",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						for (int i = 1; i <= 18; i++) {
							final int resId = getResources().getIdentifier("btnMark" + String.valueOf(i), "id", getPackageName());
							Button button = dialogView.findViewById(resId);
							if ((int) button.getTag() == 1) {
								try {
									showCountSpinner.setSelection(i - 1);
								} catch (Exception ig) {
									showCountSpinner.setSelection(0);
								}
								break;
							}
						}
					}
				});
		} else if (buttonMode == 2) {
			builder.setPositiveButton("\ud655\uc778",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						for (int i = 1; i <= 18; i++) {
							final int resId = getResources().getIdentifier("btnMark" + String.valueOf(i), "id", getPackageName());
							Button button = dialogView.findViewById(resId);
							if ((int) button.getTag() == 1) {
								try {
									notShowCountSpinner.setSelection(i - 1);
								} catch (Exception ig) {
									notShowCountSpinner.setSelection(0);
								}
								break;
							}
						}
					}
				});
		}
		builder.setNegativeButton("\ucde8\uc18c",
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Do Nothing
				}
			});

		final AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		dialog.show();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onDestroy() {
		// Gives the held native ad a() and closes generator, pairing with open() in onCreate,
		// before super.onDestroy runs.
		if (nativeAd != null) {
			nativeAd.a();
		}
		generator.close();
		super.onDestroy();
	}
}
