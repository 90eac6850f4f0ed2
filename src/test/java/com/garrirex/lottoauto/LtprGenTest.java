/*
 * Drives the LtprGen screen under Robolectric, with prefs, clock, background work, server and the
 * games table taken from ScreenTestBase. The tests check that saved preferences come back as
 * spinner positions, ball tags and rule boxes. They also check that marks, count dialogs and rule
 * dialogs save what they show. Generation is checked through the rows it writes to the games
 * table. Recommendation is checked through what the local RecmServer sends back.
 */
package com.garrirex.lottoauto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.nativead.b_2;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LtprGenTest extends ScreenTestBase {
	/**
	 * The activity opened last; view and ball read from it, so they follow a reopen.
	 */
	private LtprGen screen;

	/**
	 * One second of main-looper time lets posted work run, such as the native ad load, before the
	 * test looks at the screen.
	 */
	private LtprGen open() {
		screen = Robolectric.setupActivity(LtprGen.class);
		pass(1);
		return screen;
	}

	private TextView view(int id) {
		return screen.findViewById(id);
	}

	private TextView ball(int number) {
		// Looks up the view by the resource name btnMark plus the number, so ball 12 is
		// R.id.btnMark12.
		return view(screen.getResources().getIdentifier("btnMark" + number, "id", screen.getPackageName()));
	}

	/**
	 * A tag of 1 means marked and 0 means unmarked, as the assertions use it.
	 */
	private Object ballTag(int number) {
		return ball(number).getTag();
	}

	private void clickBall(int number) {
		ball(number).performClick();
	}

	/**
	 * Searches the dialog's own views, because its balls use the same btnMark ids as the screen's.
	 */
	private static void clickInDialog(AlertDialog dialog, int... numbers) {
		for (int number : numbers) {
			dialog.findViewById(dialog.getContext().getResources().getIdentifier("btnMark" + number, "id", dialog.getContext().getPackageName())).performClick();
		}
	}

	private static void confirm(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// idleFor(0) runs the tasks that are due now, so the dialog's result reaches the screen
		// before the checks.
		pass(0);
	}

	private int position(int spinnerId) {
		return ((Spinner) screen.findViewById(spinnerId)).getSelectedItemPosition();
	}

	private static boolean holds(int[] game, int number) {
		// Index 0 is seq, so indices 1 to 6 are the game's numbers.
		return Arrays.stream(game, 1, 7).anyMatch(n -> n == number);
	}

	@Test
	public void opensWithSavedStateAndAdAndUpOrBackCloses() {
		// Counts are saved as strings and shown at position count minus one: "7" gives 6, "9"
		// gives 8 and "4" gives 3. FixedValue "3.17" marks balls 3 and 17.
		prefs().edit().putString("createdGameCount", "7").putInt("radAutoManual", 1).putString("spnShowCount", "9")
			.putString("spnNotShowCount", "4").putString("FixedValue", "3.17").putInt("UserOutedCheck", 0)
			.putString("UserFixedValue", "1.2").putString("UserOutedValue", "44").commit();
		open();

		assertEquals(6, position(R.id.spnCnt));
		assertEquals(8, position(R.id.spnShowCnt));
		assertEquals(3, position(R.id.spnNotShowCnt));
		assertTrue(((RadioButton) ((RadioGroup) screen.findViewById(R.id.radAutoManual)).getChildAt(1)).isChecked());
		assertEquals(1, ballTag(3));
		assertEquals(1, ballTag(17));
		assertEquals(0, ballTag(1));
		assertEquals(0, ballTag(7));
		assertTrue(((CheckBox) view(R.id.ckxRuleFixed)).isChecked());
		assertFalse(((CheckBox) view(R.id.ckxRuleOuted)).isChecked());
		assertEquals("1.2", view(R.id.txtRuleFixedValue).getText().toString());
		assertEquals("44", view(R.id.txtRuleOutedValue).getText().toString());

		NativeAdView ad = (NativeAdView) ((FrameLayout) screen.findViewById(R.id.frameAdsHolder)).getChildAt(0);
		// Zero-width spaces are removed before the headline is compared with the ad's e() text.
		assertEquals(new b_2().e(), ((TextView) ad.getHeadlineView()).getText().toString().replace("\u200B", ""));
		assertTrue(((ScrollView) screen.findViewById(R.id.layScrollView)).getScrollY() > 0);
		assertTrue((screen.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

		// Up finishes the first screen, so a fresh one is opened to check back as well.
		shadowOf(screen).clickMenuItem(android.R.id.home);
		assertTrue(screen.isFinishing());
		open().onBackPressed();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void marksAndUnmarksBalls() {
		open();
		clickBall(5);
		clickBall(12);
		clickBall(40);
		// A second click on 5 unmarks it, so the saved marks are "12.40", dot-joined in ascending
		// order.
		clickBall(5);
		assertEquals(0, ballTag(5));
		assertEquals(1, ballTag(12));

		view(R.id.btnGenLottoNumber).performClick();
		assertEquals("12.40", prefs().getString("FixedValue", null));
	}

	@Test
	public void countDialogsSetTheirSpinners() {
		open();
		// Each case is {spinner id, ball to tap}; tapping ball 9 must select position 8.
		int[][] cases = {{R.id.spnCnt, 9}, {R.id.spnShowCnt, 18}, {R.id.spnNotShowCnt, 2}};
		for (int[] c : cases) {
			// A touch-down, not a click, is what opens the spinner's ball dialog.
			screen.findViewById(c[0]).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			clickInDialog(dialog, c[1]);
			confirm(dialog);
			assertEquals(c[1] - 1, position(c[0]));
		}
	}

	@Test
	public void ruleCheckBoxesToggleAndPersist() {
		open();
		// Clicking the label toggles its box as clicking the box does; both start checked, so both
		// end at 0.
		view(R.id.txtRuleFixed).performClick();
		view(R.id.ckxRuleOuted).performClick();
		assertEquals(0, prefs().getInt("UserFixedCheck", 1));
		assertEquals(0, prefs().getInt("UserOutedCheck", 1));

		open();
		assertFalse(((CheckBox) view(R.id.ckxRuleFixed)).isChecked());
		assertFalse(((CheckBox) view(R.id.ckxRuleOuted)).isChecked());
		view(R.id.txtRuleOuted).performClick();
		assertEquals(1, prefs().getInt("UserOutedCheck", 0));
	}

	@Test
	public void ruleDialogsSaveMarksAndRefuseTheTwentySixthExclusion() {
		open();
		view(R.id.btnRuleOutedEnter).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// Balls 1 to 25 are accepted. The 26th is refused with a toast and stays untagged, and
		// tapping 3 again unmarks it, so 24 numbers are saved.
		for (int n = 1; n <= 25; n++) {
			clickInDialog(dialog, n);
		}
		clickInDialog(dialog, 26);
		assertEquals("제외수는 25개까지만 선택할 수 있습니다.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, dialog.findViewById(R.id.btnMark26).getTag());
		clickInDialog(dialog, 3);
		confirm(dialog);
		String outed = "1.2.4.5.6.7.8.9.10.11.12.13.14.15.16.17.18.19.20.21.22.23.24.25";
		assertEquals(outed, view(R.id.txtRuleOutedValue).getText().toString());
		assertEquals(outed, prefs().getString("UserOutedValue", null));

		pass(2);
		view(R.id.btnRuleFixedEnter).performClick();
		dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		clickInDialog(dialog, 1);
		// After clear, txtGet1st marks the latest draw's six numbers and txtGetBonus adds its
		// bonus. This gives the sorted "10.15.24.30.31.32.37".
		dialog.findViewById(R.id.txtClearNum).performClick();
		dialog.findViewById(R.id.txtGet1st).performClick();
		dialog.findViewById(R.id.txtGetBonus).performClick();
		confirm(dialog);
		assertEquals("10.15.24.30.31.32.37", view(R.id.txtRuleFixedValue).getText().toString());
		assertEquals("10.15.24.30.31.32.37", prefs().getString("UserFixedValue", null));
	}

	@Test
	public void generatesTheChosenGamesForTheNextRound() {
		// A user-fixed 7 must appear even though 7 is excluded, and marked 5 must not, because the
		// exclusion wins. Each game is stamped 1128, one past the last stored round.
		prefs().edit().putString("UserFixedValue", "7").putString("UserOutedValue", "5.7.8.9")
			.putString("FixedValue", "3.5.11").putString("createdGameCount", "4").commit();
		open();
		view(R.id.btnGenLottoNumber).performClick();
		pass(1);

		assertEquals("로또번호가 생성 되었습니다", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		List<int[]> games = games();
		assertEquals(4, games.size());
		for (int[] game : games) {
			assertEquals(1128, game[0]);
			assertValidGame(game);
			assertTrue(holds(game, 3) && holds(game, 7) && holds(game, 11));
			assertFalse(holds(game, 5) || holds(game, 8) || holds(game, 9));
		}
	}

	@Test
	public void sevenOrMoreCandidatesGiveSixOfThemFixedFirst() {
		// There are eight candidates, more than six, so each game takes the fixed 40 plus five of
		// the other seven.
		prefs().edit().putString("UserFixedValue", "40").putString("FixedValue", "1.2.3.4.5.6.8")
			.putString("createdGameCount", "3").commit();
		open();
		shadowOf(screen).clickMenuItem(R.id.action_gen);
		pass(1);
		Set<Integer> candidates = numbers("1.2.3.4.5.6.8.40");
		for (int[] game : games()) {
			assertValidGame(game);
			assertTrue(holds(game, 40));
			Arrays.stream(game, 1, 7).forEach(n -> assertTrue(candidates.contains(n)));
		}
	}

	@Test
	public void secondGenerationEndsThroughTheInterstitial() {
		// A count of 1 makes this generation go through the interstitial. It closes at once,
		// finishes the screen and resets the count to 0.
		prefs().edit().putInt("userClickCount", 1).commit();
		open();
		view(R.id.btnGenLottoNumber).performClick();
		pass(1);
		assertTrue(screen.isFinishing());
		assertEquals(0, prefs().getInt("userClickCount", -1));
	}

	@Test
	public void menuClearEmptiesTheMarks() {
		prefs().edit().putString("FixedValue", "3.17").commit();
		open();
		shadowOf(screen).clickMenuItem(R.id.action_gen_clear);
		assertEquals("", prefs().getString("FixedValue", null));
		assertEquals(0, ballTag(3));
	}

	@Test
	public void recommendationMarksTheServersNumbersThenUsesWhatIsStored() throws Exception {
		// The server runs with 3 drawn and 2 undrawn numbers and 5 games, so 5 balls are marked
		// and the spinner shows position 4. trver is the last date plus "0001".
		startServer(DRAWS);
		open();
		view(R.id.btnShowRecm).performClick();
		finishBackgroundWork();

		assertEquals("추천번호 받기가 완료 되었습니다. 로또번호 생성을 진행하십시오.", ShadowToast.getTextOfLatestToast());
		assertEquals("202407060001", prefs().getString("trver", null));
		Set<Integer> marked = numbers(prefs().getString("FixedValue", ""));
		assertEquals(3, marked.stream().filter(DRAWN::contains).count());
		assertEquals(5, marked.size());
		assertEquals(4, position(R.id.spnCnt));
		marked.forEach(n -> assertEquals(1, ballTag(n)));

		// The second request carries the stored trver, so the server sends an empty list and the
		// screen falls back on what it stored.
		pass(2);
		view(R.id.btnShowRecm).performClick();
		finishBackgroundWork();
		assertEquals("추천번호 작업이 완료 되었습니다. 로또번호 생성을 진행하십시오.", ShadowToast.getTextOfLatestToast());
		assertEquals(5, numbers(prefs().getString("FixedValue", "")).size());
	}

	@Test
	public void manualRecommendationCapsTheCountsAtTheLists() throws Exception {
		Path oneDraw = Files.createTempFile("draws", ".txt");
		// Only indices 2 to 7 are counted, so bonus 32 is not a drawn number. With 6 drawn
		// numbers, the asked 18 is capped at 6, plus 2 undrawn makes 8.
		Files.writeString(oneDraw, "1127 20240706 10 15 24 30 31 37 32\n");
		startServer(oneDraw);
		prefs().edit().putInt("radAutoManual", 1).putString("spnShowCount", "18").putString("spnNotShowCount", "2").commit();
		open();
		view(R.id.btnShowRecm).performClick();
		finishBackgroundWork();

		Set<Integer> marked = numbers(prefs().getString("FixedValue", ""));
		assertTrue(marked.containsAll(numbers("10.15.24.30.31.37")));
		assertEquals(8, marked.size());
	}

	@Test
	public void recommendationWithNoServerAndNothingStoredIsNotReady() throws Exception {
		// Nothing listens on the chosen port, so the request fails; with nothing stored,
		// FixedValue stays empty.
		pointAtNoServer();
		open();
		view(R.id.btnShowRecm).performClick();
		finishBackgroundWork();
		assertEquals("추천번호 준비중입니다. 잠시 후 다시 받으세요. 인터넷 연결에 문제가 없는지 확인바랍니다.", ShadowToast.getTextOfLatestToast());
		assertEquals("", prefs().getString("FixedValue", ""));
	}
}
