/*
 * Binds a list of leave records to rows of the mb_leave_list_item layout, copying each record's
 * type, from date, to date and status into the row's four text views. The adapter keeps a
 * reference to the caller's list rather than a copy, so changes to that list show up after
 * notifyDataSetChanged.
 */
package com.JALRELOR.ADCC.Control;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.JALRELOR.ADCC.R;

import java.util.ArrayList;

public class MBLeaveListViewAdapter extends BaseAdapter {
    private ArrayList<MBLeaveListViewItem> _mbLeaveListViewItems = new ArrayList<MBLeaveListViewItem>();
    TextView txtLeaveType,txtFromDate,txtToDate,txtStatus;

    public MBLeaveListViewAdapter(ArrayList<MBLeaveListViewItem> aLeaveListViewItems) {
    	_mbLeaveListViewItems = aLeaveListViewItems;
    }
    
	@Override
	public int getCount() {
		return _mbLeaveListViewItems.size();
	}

	@Override
	public Object getItem(int position) {
		return _mbLeaveListViewItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A view is inflated only when no recycled one is passed in. The four text views are
		// looked up again on every call.
		View view = convertView;
        if(view == null) {
        	LayoutInflater llInflater = LayoutInflater.from(parent.getContext());
            view = llInflater.inflate(R.layout.mb_leave_list_item, parent,false);
        }
        
        MBLeaveListViewItem moduleItem = _mbLeaveListViewItems.get(position);
		MBLeaveListViewItemHolder holder = new MBLeaveListViewItemHolder();
        
        holder._mbLeaveListItem=_mbLeaveListViewItems.get(position);
		holder.LeaveType = (TextView) view.findViewById(R.id.txtLeaveType);
		holder.FromDate = (TextView) view.findViewById(R.id.txtLeaveFromDate);
		holder.ToDate = (TextView) view.findViewById(R.id.txtLeaveToDate);
		holder.Status = (TextView) view.findViewById(R.id.txtLeaveStatus);
		holder.LeaveType.setText(moduleItem.GetLeaveType());
		holder.FromDate.setText(moduleItem.GetFromDate());
		holder.ToDate.setText(moduleItem.GetToDate());
		holder.Status.setText(moduleItem.GetStatus());
        
        return view;
	}
    
    /**
     * Groups one row's record with its four views; getView builds a new holder on each call.
     */
    public static class MBLeaveListViewItemHolder {
    	MBLeaveListViewItem _mbLeaveListItem;
    	TextView LeaveType;
    	TextView FromDate;
    	TextView ToDate;
    	TextView Status;
	}
}
