/*
 * Keeps one row per blocked lookup in a single SQLite table and answers count queries over it.
 * insert writes rows and getAll reads them back as CacheItem objects. The counting methods share
 * countBetween, which counts rows whose time lies in a half-open range. Day boundaries come from
 * dayStart, which uses the device's default calendar and time zone. Each method opens the database
 * through SQLiteOpenHelper, and this class keeps no handle of its own.
 */
package com.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 拦截记录库：一张表，每次拦截一行（域名、包名、时间）
 */
public class CacheDatabaseHelper extends SQLiteOpenHelper {
	private static final String TABLE = "intercept";
	/**
	 * Milliseconds in 24 hours, the width of each bucket in getDailyCounts.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	public CacheDatabaseHelper(Context context) {
		// The file is cache.db at schema version 1, the only version onCreate builds.
		super(context, "cache.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The column order id, host, package, time is what getAll reads by position 0 to 3.
		db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, host TEXT, package TEXT, time INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public long insert(String host, String packageName, long time) {
		ContentValues values = new ContentValues();
		values.put("host", host);
		values.put("package", packageName);
		values.put("time", time);
		// Returns the new row id, or -1 when SQLiteDatabase.insert fails.
		return getWritableDatabase().insert(TABLE, null, values);
	}

	/**
	 * All records, newest first.
	 */
	public List<CacheItem> getAll() {
		List<CacheItem> items = new ArrayList<CacheItem>();
		// Sorting by id after time puts the later insert first when two rows share a time.
		try (Cursor c = getReadableDatabase().query(TABLE, null, null, null, null, null, "time DESC, id DESC")) {
			while (c.moveToNext()) {
				// Columns are read by index, so this relies on the column order from onCreate.
				items.add(new CacheItem(c.getLong(0), c.getString(1), c.getString(2), c.getLong(3)));
			}
		}
		return items;
	}

	public int getTotalCount() {
		return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE);
	}

	public int getTodayCount() {
		// With Long.MAX_VALUE as the upper bound, everything from local midnight onward is
		// counted, including rows stamped later than now.
		return countBetween(dayStart(System.currentTimeMillis()), Long.MAX_VALUE);
	}

	/**
	 * Blocks per day for the last days days, today last.
	 */
	public int[] getDailyCounts(int days) {
		int[] counts = new int[days];
		long today = dayStart(System.currentTimeMillis());
		for (int i = 0; i < days; i++) {
			// With days = 7, i = 0 gives six days before today and i = 6 gives today, so the last
			// slot is today.
			long start = today - (days - 1 - i) * DAY;
			// Each bucket covers [start, start + DAY).
			counts[i] = countBetween(start, start + DAY);
		}
		return counts;
	}

	private int countBetween(long from, long to) {
		// Counts rows with from <= time < to, passing both bounds as bound string arguments.
		return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE, "time >= ? AND time < ?",
				new String[] {String.valueOf(from), String.valueOf(to)});
	}

	public int deleteById(long id) {
		return getWritableDatabase().delete(TABLE, "id = ?", new String[] {String.valueOf(id)});
	}

	public int deleteByPackage(String packageName) {
		// Removes every row for the package; rows stored with an empty package match only an empty
		// argument.
		return getWritableDatabase().delete(TABLE, "package = ?", new String[] {packageName});
	}

	public int deleteAll() {
		return getWritableDatabase().delete(TABLE, null, null);
	}

	/**
	 * Truncates the time to local midnight of the same day in the default time zone.
	 */
	private static long dayStart(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}
}
