/*
 * Callers call createDataBase, then openDataBase, then query with Qoutes, and finally close.
 * createDataBase copies the bundled file byte for byte only when nothing exists at the database
 * path, so an existing copy is never replaced by the asset. openDataBase opens that file directly
 * rather than through getWritableDatabase, and keeps its own handle in dataBase, which Qoutes
 * needs.
 */
package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The quotes database. It ships as the asset quotes.db and is copied to the app's databases
 * folder on first use. Its user_version is 1, so the helper neither creates nor upgrades it.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	static final String DB_NAME = "quotes.db";
	Context context;
	SQLiteDatabase dataBase;

	public DataBaseHelper(Context context) {
		super(context, DB_NAME, null, 1);
		this.context = context;
	}

	/** Copies the asset into place unless an earlier call already did. */
	public void createDataBase() throws IOException {
		File file = context.getDatabasePath(DB_NAME);
		if (file.exists()) {
			return;
		}
		// mkdirs creates the databases folder, which may not exist yet on a fresh install.
		file.getParentFile().mkdirs();
		InputStream inputStream = context.getAssets().open(DB_NAME);
		OutputStream outputStream = new FileOutputStream(file);
		byte[] buffer = new byte[8192];
		int length;
		// read returns -1 at the end of the stream, which ends the copy. Up to 8 KB is copied per
		// pass.
		while ((length = inputStream.read(buffer)) > 0) {
			outputStream.write(buffer, 0, length);
		}
		outputStream.close();
		inputStream.close();
	}

	public void openDataBase() {
		dataBase = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	/** All quotes as (id, text) rows. */
	public Cursor Qoutes() {
		// The caller owns the returned cursor and closes it.
		return dataBase.rawQuery("SELECT id, text FROM quotes", null);
	}

	/** Closes the database that openDataBase opened, as well as the helper's own. */
	@Override
	public synchronized void close() {
		// dataBase is null when openDataBase was never called.
		if (dataBase != null) {
			dataBase.close();
		}
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
