/*
 * Keeps logged-in accounts in one SQLite table of fansdk.db, keyed by PUID, with each enum stored
 * as its name text. saveAccount writes an account and selectAccounts reads them all back, newest
 * first. Each call opens the database and closes it again before returning.
 */
package com.zenvabex.sdk.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts that logged in on this device, newest login first.
 */
public class AccountDAO extends SQLiteOpenHelper {
	private static final String DB_NAME = "fansdk.db";
	private static final String TABLE = "account";

	public AccountDAO(Context context) {
		// Schema version 1. onUpgrade does nothing, so raising this number keeps the old table as
		// it is.
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (PUID TEXT PRIMARY KEY, src TEXT, srcuid TEXT, registertype TEXT, registeracc TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public List<Account> selectAccounts() {
		List<Account> accounts = new ArrayList<Account>();
		SQLiteDatabase db = getReadableDatabase();
		// rowid DESC puts the newest insert first. A replace deletes the old row and inserts a new
		// one, so a re-saved account gets a higher rowid and moves to the front.
		Cursor cursor = db.query(TABLE, new String[] { "PUID", "src", "srcuid", "registertype", "registeracc" }, null, null, null, null, "rowid DESC");
		try {
			while (cursor.moveToNext()) {
				Account account = new Account();
				account.setPUID(cursor.getString(0));
				// valueOf needs the exact name of a constant; any other text throws
				// IllegalArgumentException.
				account.setSrc(QuickRegisterType.valueOf(cursor.getString(1)));
				account.setSrcUID(cursor.getString(2));
				// A NULL registertype column means an unbound account, so the type stays null.
				if (!cursor.isNull(3)) {
					account.setRegisterType(RegisterType.valueOf(cursor.getString(3)));
				}
				account.setRegisterAcc(cursor.getString(4));
				accounts.add(account);
			}
		} finally {
			cursor.close();
			db.close();
		}
		return accounts;
	}

	/**
	 * Keeps the account (replacing the one with the same PUID) as the newest login.
	 */
	public void saveAccount(Account account) {
		ContentValues values = new ContentValues();
		values.put("PUID", account.getPUID());
		values.put("src", account.getSrc().toString());
		values.put("srcuid", account.getSrcUID());
		// A null type is stored as SQL NULL, which selectAccounts reads back as a null type.
		values.put("registertype", account.getRegisterType() == null ? null : account.getRegisterType().toString());
		values.put("registeracc", account.getRegisterAcc());
		SQLiteDatabase db = getWritableDatabase();
		try {
			db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		} finally {
			db.close();
		}
	}
}
