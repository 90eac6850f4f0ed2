/*
 * Drives the LtprRecm screen under Robolectric. It checks the next-round header, the button, the
 * native ad, and that up or back close the screen. A run fetches recommended numbers from the
 * local RecmServer and saves them as FixedValueRecm. It then writes five games holding all of
 * them, and the interstitial finishes the screen. With no server, the games are still valid.
 */
package com.garrirex.lottoauto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LtprRecmTest extends ScreenTestBase {

	@Test
	public void opensWithNextRoundAndAdAndUpCloses() {
		LtprRecm screen = Robolectric.setupActivity(LtprRecm.class);
		pass(1);

		assertEquals("제 1128 회 로또예상번호", ((TextView) screen.findViewById(R.id.txtTopText)).getText().toString());
		Button button = screen.findViewById(R.id.btnGenLottoNumber);
		assertTrue(button.isEnabled());
		assertEquals("추천번호 받기", button.getText().toString());
		FrameLayout ads = screen.findViewById(R.id.AdsHolder);
		assertTrue(ads.getChildAt(0) instanceof NativeAdView);
		assertTrue((screen.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

		shadowOf(screen).clickMenuItem(android.R.id.home);
		assertTrue(screen.isFinishing());
		screen = Robolectric.setupActivity(LtprRecm.class);
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
	}

	/**
	 * Opens the screen, taps the button, then runs the background fetch and what it posts back to
	 * the main thread.
	 */
	private LtprRecm runOnce() {
		LtprRecm screen = Robolectric.setupActivity(LtprRecm.class);
		pass(1);
		screen.findViewById(R.id.btnGenLottoNumber).performClick();
		finishBackgroundWork();
		return screen;
	}

	@Test
	public void storesGamesOnTheRecommendedNumbersThenShowsTheInterstitial() throws Exception {
		startServer(DRAWS);
		LtprRecm screen = runOnce();
		assertEquals("추천번호 받기가 완료 되었습니다. 생성된 로또번호 확인하세요.", ShadowToast.getTextOfLatestToast());
		Set<Integer> fixed = numbers(prefs().getString("FixedValueRecm", ""));
		assertEquals(3, fixed.stream().filter(DRAWN::contains).count());
		assertEquals(5, fixed.size());

		// The interstitial is posted after the fetch, so time must pass before the screen
		// finishes.
		pass(1);
		assertTrue(screen.isFinishing());
		List<int[]> games = games();
		assertEquals(5, games.size());
		for (int[] game : games) {
			// The first run writes seq 1 and the second writes seq 2; get(9) is the last of the
			// second five.
			assertEquals(1, game[0]);
			assertValidGame(game);
			List<Integer> numbers = new ArrayList<>();
			Arrays.stream(game, 1, 7).forEach(numbers::add);
			assertTrue(numbers.containsAll(fixed));
		}

		screen = runOnce();
		pass(1);
		assertTrue(screen.isFinishing());
		assertEquals(0, prefs().getInt("userClickCountRecm", -1));
		assertEquals(2, games().get(9)[0]);
	}

	@Test
	public void withNoServerAndNothingStoredItIsNotReadyAndGamesAreRandom() throws Exception {
		pointAtNoServer();
		LtprRecm screen = runOnce();
		assertEquals("추천번호 준비중입니다. 잠시 후 다시 받으세요. 인터넷 연결에 문제가 없는지 확인바랍니다.", ShadowToast.getTextOfLatestToast());
		pass(1);
		assertTrue(screen.isFinishing());
		List<int[]> games = games();
		assertEquals(5, games.size());
		games.forEach(ScreenTestBase::assertValidGame);
	}
}
