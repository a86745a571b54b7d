/*
 * Holds process-wide static slots for database, cursor, statement, content-values and intent
 * objects, plus two helpers for two-finger touch gestures that read pointers 0 and 1 of a
 * MotionEvent.
 */
package com.JALRELOR.ADCC.Core;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.JALRELOR.ADCC.Data.MBTableStructure;

public class MBGlobalObjects {

	public static long QueryResult;
	public static MBTableStructure _ObjDBManagement;
	public static SQLiteDatabase _ObjSQLLiteDatabase;
	public static Cursor _ObjCursor;
	public static SQLiteStatement _ObjStatement;
	public static ContentValues _ObjContentValues;
	public static Intent _OpenIntent;

	/**
	 * Euclidean distance between the first two pointers, so the event must carry at least two;
	 * pointers at (0,0) and (3,4) give 5.
	 */
	public static float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Writes the midpoint into the caller's PointF rather than returning a new one.
	 */
	public static void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

}
