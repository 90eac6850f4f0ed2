package com.garrirex.lottoauto;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import recmserver.RecmServer;

/** What the screen tests share: preferences, the database, time, background tasks and the server. */
abstract class ScreenTestBase {
	static final Path DRAWS = Path.of("src/main/res/raw/lotto_draws.txt");
	/** The numbers drawn in DRAWS. */
	static final Set<Integer> DRAWN = numbers("2.6.7.10.12.14.15.19.24.26.27.30.31.32.33.37.38.39.40.42.44");

	final PausedExecutorService background = new PausedExecutorService();
	HttpServer server;

	@Before
	public void setUpHost() {
		ShadowPausedAsyncTask.overrideExecutor(background);
		// A device has been up for a while: the screens drop taps within 1.5 s of the clock's start.
		pass(2);
	}

	@After
	public void tearDownHost() {
		if (server != null) {
			server.stop(0);
		}
		System.clearProperty("lotto.server");
	}

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	static SharedPreferences prefs() {
		return context().getSharedPreferences("myPref", Context.MODE_PRIVATE);
	}

	static void pass(int seconds) {
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** Runs the screen's pending background task, then what it posts back. */
	void finishBackgroundWork() {
		background.runAll();
		shadowOf(getMainLooper()).idle();
	}

	void startServer(Path draws) throws IOException {
		server = RecmServer.start(draws, 0, 3, 2, 5);
		System.setProperty("lotto.server", "http://127.0.0.1:" + server.getAddress().getPort());
	}

	static void pointAtNoServer() throws IOException {
		try (ServerSocket free = new ServerSocket(0)) {
			System.setProperty("lotto.server", "http://127.0.0.1:" + free.getLocalPort());
		}
	}

	static Set<Integer> numbers(String dotted) {
		Set<Integer> set = new HashSet<>();
		for (String s : dotted.split("[.]")) {
			set.add(Integer.parseInt(s));
		}
		return set;
	}

	/** Six distinct numbers from 1 to 45, sorted. */
	static void assertValidGame(int[] game) {
		for (int i = 1; i <= 6; i++) {
			assertTrue(game[i] >= 1 && game[i] <= 45);
			assertTrue(i == 1 || game[i] > game[i - 1]);
		}
	}

	/** Each stored game as {seq, n1 .. n6}. */
	static List<int[]> games() {
		LottoGenerator generator = new LottoGenerator(context());
		generator.open();
		List<int[]> games = new ArrayList<>();
		try (Cursor c = generator.getReadableDatabase().rawQuery("SELECT seq, n1, n2, n3, n4, n5, n6 FROM games", null)) {
			while (c.moveToNext()) {
				int[] row = new int[7];
				for (int i = 0; i < 7; i++) {
					row[i] = c.getInt(i);
				}
				games.add(row);
			}
		}
		return games;
	}
}
