/*
 * Shows an array of LeaveType in a spinner, each as black text of its leave code. Both the closed
 * spinner and its drop-down build a new TextView on every call, so no recycled view is used and
 * the layout resource passed in only reaches the superclass.
 */
package com.JALRELOR.ADCC.Control;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.JALRELOR.ADCC.DataStructure.LeaveType;

public class MBSpinnerAdapter extends ArrayAdapter<LeaveType> {
	private Context context;
	private LeaveType[] values;

	public MBSpinnerAdapter(Context context, int textViewResourceId,
			LeaveType[] values) {

		super(context, textViewResourceId, values);

		this.context = context;
		this.values = values;
	}

	/**
	 * Count and items come from the stored array, the same one handed to the superclass.
	 */
	public int getCount() {
		return values.length;
	}

	public LeaveType getItem(int position) {
		return values[position];
	}

	public long getItemId(int position) {
		return position;
	}

	// This is for the "passive" state of the spinner
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView label = new TextView(context);
		label.setTextColor(Color.BLACK);

		label.setText(values[position].GetLeaveCode());

		return label;
	}

	// And here is when the "chooser" is popped up
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		TextView label = new TextView(context);
		label.setTextColor(Color.BLACK);
		label.setText(values[position].GetLeaveCode());

		return label;
	}
}
