/*
 * Feeds a list view with document rows in one of three styles fixed at construction: search
 * results, own documents or downloads. getView inflates the style's layout when no recycled row is
 * given, looks up that layout's widgets into a fresh MBListViewItemHolder, then fills name and
 * size from the MBListViewItem at that position. Search and download rows also tag their button
 * with that item, and download rows set the progress bar from it.
 */
package com.JALRELOR.ADCC.Control;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.JALRELOR.ADCC.R;

import java.util.ArrayList;

public class MBListViewAdapter extends BaseAdapter {

	private ArrayList<MBListViewItem> _mbListViewItems = new ArrayList<MBListViewItem>();
	
	private MBListViewType ShowList;
	
	/**
	 * Keeps the caller's list itself rather than a copy, so later changes to it show once the list
	 * view asks again for counts and rows.
	 */
	public MBListViewAdapter(ArrayList<MBListViewItem> listViewItem , MBListViewType listType)
	{
		_mbListViewItems = listViewItem;
		ShowList = listType;
	}
	
	@Override
	public int getCount() {
		return _mbListViewItems.size();
	}

	@Override
	public Object getItem(int position) {
		return _mbListViewItems.get(position);
	}

	/**
	 * The id is just the position, so it shifts when items are added or removed before it.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		 // A recycled row came from this same adapter, whose list type never changes, so it
		 // already has the right layout and only needs its widgets rebound below.
		 if (convertView == null) {
			 
			 LayoutInflater inflater=LayoutInflater.from(parent.getContext());
			 
			 if(ShowList==MBListViewType.SearchDocument)
			 {
				 convertView = inflater.inflate(R.layout.mb_list_item, parent, false);
			 }
			 else if(ShowList==MBListViewType.MyDocuments)
			 {
				 convertView = inflater.inflate(R.layout.mb_mydocument_list_item, parent, false);
			 }
			 else if(ShowList==MBListViewType.Downloads)
			 {
				 convertView = inflater.inflate(R.layout.mb_download_list_item, parent, false);
			 }
		 }
		 
		 MBListViewItem _MBListViewItem = _mbListViewItems.get(position);
		 
		 MBListViewItemHolder viewHolder = new MBListViewItemHolder();
		 
		 
		 viewHolder._mbListItem = _mbListViewItems.get(position);
		 
		 // Each list type uses its own widget ids, so the lookup follows the same branch that
		 // picked the layout above.
		 if(ShowList==MBListViewType.SearchDocument)
		 {
			  viewHolder.DownloadButton = (Button)convertView.findViewById(R.id.btnDownload);
			  viewHolder.DocumentName	= (TextView)convertView.findViewById(R.id.txtDocumentName);
			  viewHolder.DocumentSize 	= (TextView)convertView.findViewById(R.id.txtDocumentSize);
			  // The tag lets whoever handles the button's click recover which item the row shows.
			  viewHolder.DownloadButton.setTag(viewHolder._mbListItem);
		 }
		 else if(ShowList==MBListViewType.MyDocuments)
		 {
			 viewHolder.DocumentName	= (TextView)convertView.findViewById(R.id.txtMyDocumentName);
			 viewHolder.DocumentSize 	= (TextView)convertView.findViewById(R.id.txtMyDocumentSize);
		 }
		 else if(ShowList==MBListViewType.Downloads)
		 {
			 viewHolder.DownloadButton 		= (Button)convertView.findViewById(R.id.btnCancelDownload);
			 viewHolder.DocumentName 		= (TextView)convertView.findViewById(R.id.txtDownloadDocumentName);
			 viewHolder.DocumentSize 		= (TextView)convertView.findViewById(R.id.txtDownloadDocumentSize);
			 viewHolder.DownloadProgressBar = (ProgressBar)convertView.findViewById(R.id.pgDownloadProgress);
			 viewHolder.DownloadButton.setTag(viewHolder._mbListItem);
			 // The item's stored value goes in unchanged, and the progress bar clamps it to its
			 // own range.
			 viewHolder.DownloadProgressBar.setProgress(_MBListViewItem.GetProgressValue());
		 }
		 
		 viewHolder.DocumentName.setText(_MBListViewItem.GetDocumentName());
		 viewHolder.DocumentSize.setText(_MBListViewItem.GetDocumentSize());
		 
		return convertView;
	}
	
	Button btnDownload;
	TextView txtDocumentName;
	TextView txtDocumentSize;
	
	public static class MBListViewItemHolder {
		
		Button DownloadButton;
		TextView DocumentName;
		TextView DocumentSize;
		ProgressBar DownloadProgressBar;
		String DocumentPath;
		MBListViewItem _mbListItem;
	    }
	
}
