/*
 * Shows a time picker preset to the current hour and minute, in 24-hour mode when the device uses
 * it. The host activity must implement TimePickerDialog.OnTimeSetListener and receives the chosen
 * time; onAttach casts it and otherwise throws a ClassCastException naming the activity.
 */
package com.JALRELOR.ADCC.Control;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;

import java.util.Calendar;

public class TimePickerFragment extends DialogFragment {

	private Activity _cpActivity;
	
	private TimePickerDialog.OnTimeSetListener _cpListener;
	
	@Override
	public void onAttach(Activity cpActivity){
		
		super.onAttach(cpActivity);
		
		this._cpActivity = cpActivity;
		
		try {
			
			_cpListener = ((TimePickerDialog.OnTimeSetListener) this._cpActivity);
			
		} catch (ClassCastException e) {
			
			throw new ClassCastException(this._cpActivity.toString() + " must implement OnTimeSetListener");
		}
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstatneState){
		
		final Calendar c = Calendar.getInstance();
		
		// HOUR_OF_DAY gives 0 to 23, the range TimePickerDialog expects whatever the display mode.
		int hour = c.get(Calendar.HOUR_OF_DAY);
		
		int minute = c.get(Calendar.MINUTE);
		
		return new TimePickerDialog(this._cpActivity, this._cpListener, hour, minute, DateFormat.is24HourFormat(getActivity()));
	}
}
