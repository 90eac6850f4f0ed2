/*
 * Keeps the app's SQLite database of past draws and generated games. The first open runs onCreate,
 * which makes both tables and loads each non-blank line of the lotto_draws resource as one draw
 * row. Call open() before any insert or query, because those use the db field that open() sets,
 * and it is null until then. The queries read the latest round, the highest game sequence and the
 * latest draw joined into one string.
 */
package com.garrirex.lottoauto;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The app's database: past draws (filled from res/raw/lotto_draws when the database is created)
 * and the games the screens generate.
 */
public class LottoGenerator extends SQLiteOpenHelper {
	private final Context context;
	private SQLiteDatabase db;

	public LottoGenerator(Context context) {
		super(context, "lotto.db", null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE draws (round INTEGER PRIMARY KEY, date TEXT, n1 INTEGER, n2 INTEGER, n3 INTEGER, n4 INTEGER, n5 INTEGER, n6 INTEGER, bonus INTEGER)");
		db.execSQL("CREATE TABLE games (id INTEGER PRIMARY KEY AUTOINCREMENT, grp INTEGER, seq INTEGER, src INTEGER, opt INTEGER, n1 INTEGER, n2 INTEGER, n3 INTEGER, n4 INTEGER, n5 INTEGER, n6 INTEGER, stat INTEGER, seedtm TEXT, seedofs TEXT)");
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
			context.getResources().openRawResource(R.raw.lotto_draws), StandardCharsets.UTF_8))) {
			String line;
			while ((line = in.readLine()) != null) {
				if (!line.trim().isEmpty()) {
					// Each line must hold nine whitespace-separated values in column order: round,
					// date, six numbers and bonus, as in "1127 20240706 10 15 24 30 31 37 32".
					db.execSQL("INSERT INTO draws VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", line.trim().split("\\s+"));
				}
			}
		} catch (IOException e) {
			// SQLiteOpenHelper runs onCreate in a transaction that it commits only on success, so
			// this throw leaves no tables behind and the next open tries again.
			throw new IllegalStateException("lotto_draws could not be read", e);
		}
	}

	/**
	 * Empty: a higher version number in the constructor would leave both tables and their rows
	 * unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void open() {
		db = getWritableDatabase();
	}

	public void insertGame(int grp, int seq, int src, int opt, int n1, int n2, int n3, int n4, int n5, int n6, int stat, String seedTime, String seedOffset) {
		db.execSQL("INSERT INTO games (grp, seq, src, opt, n1, n2, n3, n4, n5, n6, stat, seedtm, seedofs) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
			new Object[] {grp, seq, src, opt, n1, n2, n3, n4, n5, n6, stat, seedTime, seedOffset});
	}

	public Integer getLastRound() {
		// IFNULL makes an empty table give 0, so queryInt always finds one row.
		return queryInt("SELECT IFNULL(MAX(round), 0) FROM draws");
	}

	public Integer getLastSequence() {
		return queryInt("SELECT IFNULL(MAX(seq), 0) FROM games");
	}

	/** The latest draw as "round m date m n1 m ... m n6 m bonus", or "" with none. */
	public String getLastWinNumbers() {
		// The columns are joined with the letter m, for example
		// "1127m20240706m10m15m24m30m31m37m32".
		return queryLastDraw("round || 'm' || date || 'm' || n1 || 'm' || n2 || 'm' || n3 || 'm' || n4 || 'm' || n5 || 'm' || n6 || 'm' || bonus");
	}

	/** The latest draw as "round m date", or "" with none. */
	public String getLastRoundInfo() {
		return queryLastDraw("round || 'm' || date");
	}

	private String queryLastDraw(String fields) {
		try (Cursor c = db.rawQuery("SELECT " + fields + " FROM draws ORDER BY round DESC LIMIT 1", null)) {
			return c.moveToFirst() ? c.getString(0) : "";
		}
	}

	private int queryInt(String sql) {
		try (Cursor c = db.rawQuery(sql, null)) {
			c.moveToFirst();
			// Only safe for single-row aggregate queries like the two above; an empty result would
			// make getInt fail.
			return c.getInt(0);
		}
	}
}
