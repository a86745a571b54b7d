/*
 * Shows a date picker dialog that opens on the current date and passes the chosen date to a
 * listener. The activity and listener can be set through datetime. When the fragment attaches,
 * onAttach overwrites both with the attached activity, so that activity must itself implement
 * OnDateSetListener or attaching throws.
 */
package com.JALRELOR.ADCC.Control;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment
{
	private DatePickerDialog.OnDateSetListener _cpListener;
	private Activity _cpActivity;

	public void datetime(Activity pActivity,
			DatePickerDialog.OnDateSetListener pListerner)
	{
		this._cpActivity = pActivity;
		this._cpListener = pListerner;
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		this._cpActivity = activity;
		try
		{
			_cpListener = (DatePickerDialog.OnDateSetListener) activity;
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException(activity.toString()
					+ " must implement OnDateSetListener");
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// Calendar months are zero-based, and DatePicker.updateDate expects them that way too.
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog datePickerDialog = new DatePickerDialog(
				this._cpActivity, this._cpListener, day, month, year);
		// The picker is moved to today's date explicitly
		datePickerDialog.getDatePicker().updateDate(year, month, day);
		datePickerDialog.show();
		return datePickerDialog;
	}
}
