/*
 * Feeds a GridView from rows of comma-separated strings. Each constructor splits every row into
 * cells and stores them in one flat list, so a cell's position divided by the column count gives
 * its row. getView styles the first row as a bold white-on-black heading when headings are on, and
 * shades the other rows with alternating colours from the app constants. The four constructors
 * differ only in whether alignment and the heading flag are passed; otherwise the defaults are
 * centred text and a heading row.
 */
package com.JALRELOR.ADCC.Control;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.JALRELOR.ADCC.MBApplicationConstants;

import java.util.ArrayList;

public class MBGridViewAdapter extends BaseAdapter {
	/**
	 * Cells are kept in row-major order: with 3 columns, positions 0 to 2 are row 0 and positions
	 * 3 to 5 are row 1.
	 */
	private ArrayList<String> mbGridViewItem;
	/**
	 * Holds the number of input rows and serves only as the initial capacity of the cell list,
	 * which can end up holding more entries than this.
	 */
	private int mbItemCount;
	private int mbHeaderFontSize;
	private int mbItemFontSize;
	private int mbGridViewColumns;
	private boolean mbIsHeadingExist;
	private int mbGridItemAlignment;

	/**
	 * Rows are not checked against the column count, so a row with more or fewer cells than
	 * columns shifts every later cell into the wrong column.
	 */
	public MBGridViewAdapter(ArrayList<String> arrGridData,
			int mGridViewColumns, int mHeaderFontSize, int mItemFontSize,
			int mbGridItemAlignment, boolean mbIsHeadingExist) {
		this.mbItemCount = arrGridData.size();
		this.mbGridViewItem = new ArrayList<String>(this.mbItemCount);
		this.mbGridViewColumns = mGridViewColumns;
		this.mbHeaderFontSize = mHeaderFontSize;
		this.mbItemFontSize = mItemFontSize;
		this.mbGridItemAlignment = mbGridItemAlignment;
		this.mbIsHeadingExist = mbIsHeadingExist;
        for(String item: arrGridData) {
        	// String.split drops trailing empty fields, so "a,b," gives two cells, not three.
        	String arrItem[] = item.split(",");
        	for(String mbItem: arrItem)
        		this.mbGridViewItem.add(mbItem);
        }
	}
	public MBGridViewAdapter(ArrayList<String> arrGridData,
			int mGridViewColumns, int mHeaderFontSize, int mItemFontSize,boolean mbIsHeadingExist) {
		this.mbItemCount = arrGridData.size();
		this.mbGridViewItem = new ArrayList<String>(this.mbItemCount);
		this.mbGridViewColumns = mGridViewColumns;
		this.mbHeaderFontSize = mHeaderFontSize;
		this.mbItemFontSize = mItemFontSize;
		this.mbGridItemAlignment = Gravity.CENTER;
		this.mbIsHeadingExist = mbIsHeadingExist;
        for(String item: arrGridData) {
        	String arrItem[] = item.split(",");
        	for(String mbItem: arrItem)
        		this.mbGridViewItem.add(mbItem);
        }
	}
    public MBGridViewAdapter(ArrayList<String> arrGridData, int mGridViewColumns,
    		int mHeaderFontSize,int mItemFontSize,int mbGridItemAlignment) {
    	this.mbItemCount= arrGridData.size();
    	this.mbGridViewItem = new ArrayList<String>( this.mbItemCount);
    	this.mbGridViewColumns = mGridViewColumns;
    	this.mbHeaderFontSize = mHeaderFontSize;
    	this.mbItemFontSize = mItemFontSize;
    	this.mbIsHeadingExist = true;
    	this.mbGridItemAlignment = mbGridItemAlignment;
        for(String item: arrGridData) {
        	String arrItem[] = item.split(",");
        	for(String mbItem: arrItem)
        		this.mbGridViewItem.add(mbItem);
        }
	}
    public MBGridViewAdapter(ArrayList<String> arrGridData, int mGridViewColumns,
    		int mHeaderFontSize,int mItemFontSize) {
    	this.mbItemCount= arrGridData.size();
    	this.mbGridViewItem = new ArrayList<String>( this.mbItemCount);
    	this.mbGridViewColumns = mGridViewColumns;
    	this.mbHeaderFontSize = mHeaderFontSize;
    	this.mbItemFontSize = mItemFontSize;
    	this.mbIsHeadingExist = true;
    	this.mbGridItemAlignment = Gravity.CENTER;
        for(String item: arrGridData) {
        	String arrItem[] = item.split(",");
        	for(String mbItem: arrItem)
        		this.mbGridViewItem.add(mbItem);
        }
	}
	/**
	 * Counts cells, not rows.
	 */
	@Override
	public int getCount() {
        return mbGridViewItem.size();
	}

	@Override
	public Object getItem(int position) {
        return mbGridViewItem.get(position);
	}

	@Override
	public long getItemId(int position) {
        return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view keeps its previous styling, so both branches below set the background,
        // text colour, typeface and size on every call.
        View v = convertView;
        if(v == null) {
        	LayoutInflater llInflater = LayoutInflater.from(parent.getContext());
            v = llInflater.inflate(android.R.layout.simple_list_item_1, parent,false);
        }
        
        TextView txtView = (TextView)v.findViewById(android.R.id.text1);
        // The first row holds the column headings
        if(position < mbGridViewColumns && mbIsHeadingExist){
            txtView.setBackgroundColor(Color.BLACK);
            txtView.setTextColor(Color.WHITE);
		    txtView.setTypeface(null, Typeface.BOLD);
		    txtView.setTextSize(TypedValue.COMPLEX_UNIT_SP,this.mbHeaderFontSize);
        }
        else
        {
        	// Alternate the background colour per row
        	if((position/this.mbGridViewColumns)%2 == 0)
        		txtView.setBackgroundColor(Color.parseColor(MBApplicationConstants.MBGridView_Even_Row_Item_Color));
        	else txtView.setBackgroundColor(Color.parseColor(MBApplicationConstants.MBGridView_Odd_Row_Item_Color));
        	txtView.setTextColor(Color.BLACK);
		    txtView.setTypeface(null, Typeface.NORMAL);
		    txtView.setTextSize(TypedValue.COMPLEX_UNIT_SP,this.mbItemFontSize);
        }
		// The alignment is a Gravity value, which is Gravity.CENTER unless a constructor was given
		// one.
		txtView.setGravity(this.mbGridItemAlignment);
        txtView.setText(mbGridViewItem.get(position));
        
        return v;
	}

}
