/*
 * Adapts a list of Reporting_Details to ListView rows showing employee code, name, location code
 * and department. The list passed in is kept by reference as the displayed list, while a private
 * copy of all items taken at construction serves as the source for filtering. ReportingFilter
 * clears the displayed list, refills it from the copy with the items whose name matches, and calls
 * notifyDataSetChanged so the ListView redraws. Because the displayed list is the caller's own
 * object, filtering also changes the caller's list.
 */
package com.JALRELOR.ADCC.Core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.JALRELOR.ADCC.R;

import java.util.ArrayList;
import java.util.Locale;

public class Reporting_Adapter extends BaseAdapter {

	/**
	 * Assigned the caller's list in the constructor, so clearing or adding here affects that list
	 * too.
	 */
	private ArrayList<Reporting_Details> reporting_detais = new ArrayList<Reporting_Details>();
	/**
	 * Snapshot taken at construction; items added to the caller's list afterwards are missing from
	 * it and vanish on the next filter.
	 */
	private ArrayList<Reporting_Details> arrayList = new ArrayList<Reporting_Details>();
	private Context context;

	public Reporting_Adapter(
			ArrayList<Reporting_Details> _ArrayListReporting_Details,
			Context context) {
		this.reporting_detais = _ArrayListReporting_Details;
		// full copy kept for filtering
		this.arrayList = new ArrayList<Reporting_Details>();
		this.arrayList.addAll(reporting_detais);
		this.context = context;
	}

	@Override
	public int getCount() {
		return reporting_detais.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the Reporting_Details at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {

		ReportingHolder _ObjReportingHolder = null;

		// Reuses the recycled row when given; attachToRoot is false because the ListView adds the
		// row itself.
		if (view == null) {

			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			view = inflater.inflate(R.layout.c_reporting_listview, parent,
					false);

		}
		Reporting_Details _ObjReporting_Details = reporting_detais.get(index);

		// A new holder is built on every call and never stored on the view, so the findViewById
		// lookups repeat each time.
		_ObjReportingHolder = new ReportingHolder();
		_ObjReportingHolder.HolderReporting_Details = reporting_detais
				.get(index);
		_ObjReportingHolder.Employee_Code = (TextView) view
				.findViewById(R.id.txt_Reporting_Emp_code);

		_ObjReportingHolder.Employee_Name = (TextView) view
				.findViewById(R.id.txt_Reporting_Emp_name);

		_ObjReportingHolder.Location = (TextView) view
				.findViewById(R.id.txt_Reporting_location_code);

		_ObjReportingHolder.Department = (TextView) view
				.findViewById(R.id.txt_Reporting_Department_code);

		_ObjReportingHolder.Employee_Code
				.setText(_ObjReporting_Details.GetReportingEmployeeCode());

		_ObjReportingHolder.Employee_Name
				.setText(_ObjReporting_Details.GetReportingEmployeeName());

		_ObjReportingHolder.Location.setText(_ObjReporting_Details
				.GetReportingLocationCode());

		_ObjReportingHolder.Department.setText(_ObjReporting_Details
				.GetReportingDepartment());

		return view;
	}

	private class ReportingHolder {

		TextView Employee_Code;
		TextView Employee_Name;
		TextView Location;
		TextView Department;

		Reporting_Details HolderReporting_Details;

	}

	/**
	 * Matching is a case-insensitive substring test on the employee name only, lowercased with the
	 * default locale; e.g. "an" keeps "Anand" and "Shanthi". Empty text restores every item from
	 * the snapshot.
	 */
	public void ReportingFilter(String text) {

		text = text.toLowerCase(Locale.getDefault());

		// Cleared before refilling so no earlier filter result remains.
		reporting_detais.clear();

		if (text.length() == 0) {

			reporting_detais.addAll(arrayList);
		} else {

			for (Reporting_Details _Reporting_Details : arrayList) {

				if (_Reporting_Details.GetReportingEmployeeName()
						.toLowerCase(Locale.getDefault()).contains(text)) {

					reporting_detais.add(_Reporting_Details);
				}
			}
		}
		notifyDataSetChanged();

	}

}
