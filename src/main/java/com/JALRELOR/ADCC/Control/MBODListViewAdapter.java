/*
 * Feeds a list view with one row per MBODListViewItem, all using a single layout. getView inflates
 * that layout only when no recycled row is given, looks up its four text views into a fresh holder
 * and sets them to the item's type, from date, to date and status text.
 */
package com.JALRELOR.ADCC.Control;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.JALRELOR.ADCC.R;

import java.util.ArrayList;

public class MBODListViewAdapter extends BaseAdapter {

	private ArrayList<MBODListViewItem> mbodListViewItems = new ArrayList<MBODListViewItem>();

	/**
	 * Keeps the caller's list itself, not a copy, so changes to it show once the list view asks
	 * again for counts and rows.
	 */
	public MBODListViewAdapter(ArrayList<MBODListViewItem> mbodListViewItems) {
		this.mbodListViewItems = mbodListViewItems;
	}

	@Override
	public int getCount() {
		return mbodListViewItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mbodListViewItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as id, so an item's id changes when items are inserted before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			LayoutInflater inflater = LayoutInflater.from(parent.getContext());

			convertView = inflater.inflate(R.layout.mb_od_list_item, parent,
					false);
		}

		MBODListViewItem _MBODListViewItem = mbodListViewItems.get(position);

		MBODListViewItemHolder viewHolder = new MBODListViewItemHolder();

		viewHolder._mbODListItem = mbodListViewItems.get(position);

		// Lookups run for recycled rows too; every row shares the same layout, so only the text
		// needs replacing.
		viewHolder.ODType = (TextView) convertView
				.findViewById(R.id.txtODType);
		viewHolder.FromDate = (TextView) convertView
				.findViewById(R.id.txtOFromDatee);
		viewHolder.ToDate = (TextView) convertView
				.findViewById(R.id.txtODToDatee);
		viewHolder.Status = (TextView) convertView
				.findViewById(R.id.txtODStatuss);

		viewHolder.ODType.setText(_MBODListViewItem.getODType());
		viewHolder.FromDate.setText(_MBODListViewItem.GetFromDate());
		viewHolder.ToDate.setText(_MBODListViewItem.GetToDate());
		viewHolder.Status.setText(_MBODListViewItem.GetStatus());

		return convertView;
	}

	TextView txtOdtype;
	TextView txtFromDate;
	TextView txtToDate;
	TextView txtStatus;

	public static class MBODListViewItemHolder {

		TextView ODType;
		TextView FromDate;
		TextView ToDate;
		TextView Status;
		MBODListViewItem _mbODListItem;
	}
}
