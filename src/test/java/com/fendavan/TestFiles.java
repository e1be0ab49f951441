package com.fendavan;

import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Files that the tests make: zips and SQLite dbs. */
public final class TestFiles {

	/** A zip of name/content pairs, the content text or bytes. */
	public static byte[] zip(Object... entries) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			// Entries alternate name and content. An odd count throws on the last name, and
			// content that is neither byte[] nor String throws ClassCastException.
			for (int i = 0; i < entries.length; i += 2) {
				zip.putNextEntry(new ZipEntry((String) entries[i]));
				zip.write(entries[i + 1] instanceof byte[] ? (byte[]) entries[i + 1] : ((String) entries[i + 1]).getBytes(StandardCharsets.UTF_8));
			}
		}
		return bytes.toByteArray();
	}

	/** A db at the path, made by the statements. */
	public static File db(File file, String... statements) {
		// Folders are made first, since SQLite will not create them.
		file.getParentFile().mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		for (String statement : statements) {
			// Statements run in order, with no transaction.
			db.execSQL(statement);
		}
		db.close();
		return file;
	}
}
