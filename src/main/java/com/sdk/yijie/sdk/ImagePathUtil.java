/*
 * Lazily built singleton plus static helpers. Three checks on a Uri's authority tell which
 * document provider it comes from, and getDataColumn queries a content Uri for its file path.
 */
package com.sdk.yijie.sdk;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Helps turn a picked image's content Uri into a file path.
 */
public final class ImagePathUtil {

	private static ImagePathUtil instance;

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized ImagePathUtil getInstance() {
		if (instance == null) {
			instance = new ImagePathUtil();
		}
		return instance;
	}

	public static boolean isExternalStorageDocument(Uri uri) {
		return "com.android.externalstorage.documents".equals(uri.getAuthority());
	}

	public static boolean isDownloadsDocument(Uri uri) {
		return "com.android.providers.downloads.documents".equals(uri.getAuthority());
	}

	public static boolean isMediaDocument(Uri uri) {
		return "com.android.providers.media.documents".equals(uri.getAuthority());
	}

	/**
	 * The _data column (file path) of the first row the query finds, or null.
	 */
	public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		if (uri == null) {
			return null;
		}
		final String column = "_data";
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[] { column }, selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				int index = cursor.getColumnIndex(column);
				// getColumnIndex gives -1 when the provider lacks the column, and that case falls
				// through to null.
				if (index >= 0) {
					return cursor.getString(index);
				}
			}
		} catch (RuntimeException e) {
			Logger.log("getDataColumn failed: " + e);
		} finally {
			// Runs on every exit, including the early return of the path, so the cursor is always
			// closed.
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}
