/*
 * Works like the plain grid adapter: it flattens comma-separated rows into one cell list and
 * styles a heading row and alternating row colours. It can also mark cells as links by making them
 * bold and underlined. The links come from mbLink, a list of up to three int arrays that name
 * linked columns, rows and single cells, in that order. Constructors without an mbLink argument
 * leave it null, so their grids show no links. Heading cells never go through the link checks.
 */
package com.JALRELOR.ADCC.Control;

import android.graphics.Color;
import android.graphics.Paint;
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

public class MBLinkGridViewAdapter extends BaseAdapter {
	/**
	 * Cells are kept in row-major order, so position / columns gives the row and position %
	 * columns gives the column.
	 */
	private ArrayList<String> mbGridViewItem;
	private int mbItemCount;
	private int mbHeaderFontSize;
	private int mbItemFontSize;
	private int mbGridViewColumns;
	private boolean mbIsHeadingExist;
	private int mbGridItemAlignment;
	/**
	 * Index 0 holds 1-based column numbers. Index 1 holds row numbers counted from 0, with the
	 * heading as row 0. Index 2 holds flat cell positions. A 0 entry in any array is ignored, and
	 * a missing array simply skips that kind of link.
	 */
	private ArrayList<int[]> mbLink;

	/**
	 * The six constructors differ only in which of alignment, heading flag and mbLink are passed.
	 * Any that are not passed default to Gravity.CENTER, a heading row and no links.
	 */
	public MBLinkGridViewAdapter(ArrayList<String> arrGridData,
			int mGridViewColumns, int mHeaderFontSize, int mItemFontSize,
			int mbGridItemAlignment, boolean mbIsHeadingExist) {
		this.mbItemCount = arrGridData.size();
		this.mbGridViewItem = new ArrayList<String>(this.mbItemCount);
		this.mbGridViewColumns = mGridViewColumns;
		this.mbHeaderFontSize = mHeaderFontSize;
		this.mbItemFontSize = mItemFontSize;
		this.mbGridItemAlignment = mbGridItemAlignment;
		this.mbIsHeadingExist = mbIsHeadingExist;
		for (String item : arrGridData) {
			// String.split drops trailing empty fields, so a row ending in commas yields fewer
			// cells and shifts the cells that follow it.
			String arrItem[] = item.split(",");
			for (String mbItem : arrItem)
				this.mbGridViewItem.add(mbItem);
		}
	}

	public MBLinkGridViewAdapter(ArrayList<String> arrGridData,
			int mGridViewColumns, int mHeaderFontSize, int mItemFontSize,
			boolean mbIsHeadingExist) {
		this.mbItemCount = arrGridData.size();
		this.mbGridViewItem = new ArrayList<String>(this.mbItemCount);
		this.mbGridViewColumns = mGridViewColumns;
		this.mbHeaderFontSize = mHeaderFontSize;
		this.mbItemFontSize = mItemFontSize;
		this.mbGridItemAlignment = Gravity.CENTER;
		this.mbIsHeadingExist = mbIsHeadingExist;
		for (String item : arrGridData) {
			String arrItem[] = item.split(",");
			for (String mbItem : arrItem)
				this.mbGridViewItem.add(mbItem);
		}
	}

	public MBLinkGridViewAdapter(ArrayList<String> arrGridData,
			int mGridViewColumns, int mHeaderFontSize, int mItemFontSize,
			int mbGridItemAlignment) {
		this.mbItemCount = arrGridData.size();
		this.mbGridViewItem = new ArrayList<String>(this.mbItemCount);
		this.mbGridViewColumns = mGridViewColumns;
		this.mbHeaderFontSize = mHeaderFontSize;
		this.mbItemFontSize = mItemFontSize;
		this.mbIsHeadingExist = true;
		this.mbGridItemAlignment = mbGridItemAlignment;
		for (String item : arrGridData) {
			String arrItem[] = item.split(",");
			for (String mbItem : arrItem)
				this.mbGridViewItem.add(mbItem);
		}
	}

	public MBLinkGridViewAdapter(ArrayList<String> arrGridData,
			int mGridViewColumns, int mHeaderFontSize, int mItemFontSize,
			ArrayList<int[]> mbLink) {
		this.mbItemCount = arrGridData.size();
		this.mbGridViewItem = new ArrayList<String>(this.mbItemCount);
		this.mbGridViewColumns = mGridViewColumns;
		this.mbHeaderFontSize = mHeaderFontSize;
		this.mbItemFontSize = mItemFontSize;
		// The list is kept by reference, so arrays changed later affect the next getView calls.
		this.mbLink = mbLink;
		this.mbIsHeadingExist = true;
		this.mbGridItemAlignment = Gravity.CENTER;
		for (String item : arrGridData) {
			String arrItem[] = item.split(",");
			for (String mbItem : arrItem)
				this.mbGridViewItem.add(mbItem);
		}
	}
	public MBLinkGridViewAdapter(ArrayList<String> arrGridData,
			int mGridViewColumns, int mHeaderFontSize, int mItemFontSize,
			int mbGridItemAlignment, ArrayList<int[]> mbLink) {
		this.mbItemCount = arrGridData.size();
		this.mbGridViewItem = new ArrayList<String>(this.mbItemCount);
		this.mbGridViewColumns = mGridViewColumns;
		this.mbHeaderFontSize = mHeaderFontSize;
		this.mbItemFontSize = mItemFontSize;
		this.mbLink = mbLink;
		this.mbIsHeadingExist = true;
		this.mbGridItemAlignment = mbGridItemAlignment;
		for (String item : arrGridData) {
			String arrItem[] = item.split(",");
			for (String mbItem : arrItem)
				this.mbGridViewItem.add(mbItem);
		}
	}
	
	public MBLinkGridViewAdapter(ArrayList<String> arrGridData,
			int mGridViewColumns, int mHeaderFontSize, int mItemFontSize,
			boolean mbIsHeadingExist, ArrayList<int[]> mbLink) {
		this.mbItemCount = arrGridData.size();
		this.mbGridViewItem = new ArrayList<String>(this.mbItemCount);
		this.mbGridViewColumns = mGridViewColumns;
		this.mbHeaderFontSize = mHeaderFontSize;
		this.mbItemFontSize = mItemFontSize;
		this.mbLink = mbLink;
		this.mbGridItemAlignment = Gravity.CENTER;
		this.mbIsHeadingExist = mbIsHeadingExist;
		for (String item : arrGridData) {
			String arrItem[] = item.split(",");
			for (String mbItem : arrItem)
				this.mbGridViewItem.add(mbItem);
		}
	}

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
		View v = convertView;
		if (v == null) {
			LayoutInflater llInflater = LayoutInflater.from(parent.getContext());
			v = llInflater.inflate(
					android.R.layout.simple_list_item_1, parent, false);
		}

		TextView txtView = (TextView) v.findViewById(android.R.id.text1);
		// A recycled view may come from a link cell, so its underline is cleared first.
		txtView.setPaintFlags(txtView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
		// Heading cells skip every link check, so no links show in row 0 while headings are on.
		if (position < mbGridViewColumns && mbIsHeadingExist) {
			txtView.setBackgroundColor(Color.BLACK);
			txtView.setTextColor(Color.WHITE);
			txtView.setTypeface(null, Typeface.BOLD);
			txtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.mbHeaderFontSize);
		} else {
			if ((position / this.mbGridViewColumns) % 2 == 0)
				txtView.setBackgroundColor(Color.parseColor(MBApplicationConstants.MBGridView_Even_Row_Item_Color));
			else
				txtView.setBackgroundColor(Color.parseColor(MBApplicationConstants.MBGridView_Odd_Row_Item_Color));
			txtView.setTextColor(Color.BLACK);
			txtView.setTypeface(null, Typeface.NORMAL);
			// Each kind of link that matches applies the same bold, black, underlined style, so a
			// cell matched several times looks the same as a cell matched once.
			if(this.mbLink != null && this.mbLink.size()>0){//Set the links
				//Column links (1-based column numbers)..
				for(int i : this.mbLink.get(0)){
					if(i != 0) //if zero is set no link to the column
						if(((position-(i-1)) % this.mbGridViewColumns)==0){
							txtView.setTextColor(Color.BLACK);
							txtView.setTypeface(null, Typeface.BOLD);
							txtView.setPaintFlags(txtView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);	
						}
		
				}
				//Row Links..
				if(this.mbLink.size()>1){
					// Row i covers positions i*columns through i*columns+columns-1, so with 4
					// columns row 2 is positions 8 to 11.
					for(int i : this.mbLink.get(1)){
						if(i != 0) //if zero is set no link to the row
							if((position / this.mbGridViewColumns) == i){
								txtView.setTextColor(Color.BLACK);
								txtView.setTypeface(null, Typeface.BOLD);
								txtView.setPaintFlags(txtView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);	
							}
				}
			}
				
				//Single Cell Links.
				if(this.mbLink.size()>2){
					// Cell positions are flat indexes that include the heading cells, so with 4
					// columns the third cell of row 1 is position 6.
					for(int i : this.mbLink.get(2)){
						if(i != 0) //if zero is set no link to the cell
							if(position == i){
								txtView.setTextColor(Color.BLACK);
								txtView.setTypeface(null, Typeface.BOLD);
								txtView.setPaintFlags(txtView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);	
							}
					}
						
				}
					
				
			}
			
			// The item size is set after the link checks, so link cells keep the same size as
			// other data cells.
			txtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.mbItemFontSize);
		}
		txtView.setGravity(this.mbGridItemAlignment);
		txtView.setText(mbGridViewItem.get(position));

		return v;
	}
}
