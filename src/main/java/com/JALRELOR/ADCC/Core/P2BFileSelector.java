package com.JALRELOR.ADCC.Core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.widget.Toast;

import java.io.File;

public class P2BFileSelector {

	private Activity p2bActivity;

	public P2BFileSelector(Activity p2bActivity) {
		this.p2bActivity = p2bActivity;
	}

	/**
	 * The caller's intent is reused and mutated; the caller's own result handler must check
	 * request code 1. If no activity can handle it, a short toast is shown instead.
	 */
	public void Select_File(Intent intent) {
		intent.setType("*/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		try {
			p2bActivity.startActivityForResult(
					Intent.createChooser(intent, "Select a File to Upload"), 1);
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(p2bActivity.getApplicationContext(),
					"Please install a File Manager.", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Rejections are reported through centred toasts from Utilis, and callers detect them by slot
	 * 0 being null.
	 */
	public String[] onActivityResult(Intent data) {

		Cursor returnCursor = null;

		// [0] file content, [1] file name, [2] file extension
		String[] mUriValue = new String[3];

		Uri uri = data.getData();
		String uriString = uri.toString();
		File myFile = new File(uri.getPath());
		if (uriString.startsWith("content://")) {
			returnCursor = p2bActivity.getContentResolver().query(uri, null,
					null, null, null);
			// A null or empty cursor leaves all slots null.
			if (returnCursor != null && returnCursor.moveToFirst()) {
				String fileName = returnCursor
						.getString(returnCursor
								.getColumnIndex(OpenableColumns.DISPLAY_NAME));
				int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
				// An unknown (null) size reads as 0.
				long fileSize = returnCursor.getLong(sizeIndex);
				// The limit is 1,000,000 bytes, checked with a strict greater-than, so exactly
				// 1,000,000 passes and 1,048,576 is refused.
				if (fileSize > 1000000) {
					Utilis.showCenterToastMessage(p2bActivity.getApplicationContext(),
							"File size should not exceed 1MB ");
				} else {
					// Takes the text after the last dot; with no dot, lastIndexOf gives -1 and the
					// whole name becomes the extension, e.g. "scan.PDF" gives "PDF" and "README"
					// gives "README".
					String file_ext = fileName.substring(fileName
							.lastIndexOf(".") + 1);
					// Only these six exact lower-case extensions are refused, so any other one,
					// including "TXT", is accepted.
					if (file_ext.equals("txt") || file_ext.equals("mp3")
							|| file_ext.equals("mp4")
							|| file_ext.equals("xlsx")
							|| file_ext.equals("rar") || file_ext.equals("zip")) {
						Utilis.showCenterToastMessage(p2bActivity
								.getApplicationContext(),
								"Only Photos and PDF files can be selected ");
					} else {
						
						// Slot 0 holds the content string produced by Utilis.getbyteStringFile for
						// this URI.
						mUriValue[0] = Utilis.getbyteStringFile(p2bActivity, uri);
						mUriValue[1] = fileName;
						mUriValue[2] = file_ext;

					}

				}
			}

			// Closed after every outcome of the content branch, once the checks have completed.
			if (returnCursor != null)
				returnCursor.close();

		} else if (uriString.startsWith("file://")) {

			String filename = myFile.getName();
			// File.length() returns 0 for a missing file, so such a file passes the size check.
			long file_size = myFile.length();
			if (file_size > 1000000) {
				Utilis.showCenterToastMessage(p2bActivity.getApplicationContext(),
						"File size should not exceed 1MB ");
			} else {

				String file_ext = filename.substring(filename.lastIndexOf(".") + 1);
				if (file_ext.equals("txt") || file_ext.equals("mp3")
						|| file_ext.equals("mp4") || file_ext.equals("xlsx")
						|| file_ext.equals("rar") || file_ext.equals("zip")) {
					Utilis.showCenterToastMessage(p2bActivity.getApplicationContext(),
							"Only Photos and PDF files can be selected ");
				} else {
				
					mUriValue[0] = Utilis.getbyteStringFile(p2bActivity, uri);
					mUriValue[1] = filename;
					mUriValue[2] = file_ext;
				}

			}
		}
		return mUriValue;
	}

}
