package com.garrirex.lottoauto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
	}
}
