/*
 * Lists the rows of the local SQLite table Tbl_Document_Details and lets a row be cancelled, which
 * deletes it from both the table and the list. The database helper, the database handle, the
 * cursor and the statement live in static fields of MBGlobalObjects. Each method opens them, uses
 * them, then closes them and sets them back to null, so these calls must not overlap with any
 * other code that uses those fields. Tapping a row only shows a toast.
 */
package com.JALRELOR.ADCC.EEDMS;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.JALRELOR.ADCC.Control.MBListViewAdapter;
import com.JALRELOR.ADCC.Control.MBListViewItem;
import com.JALRELOR.ADCC.Control.MBListViewType;
import com.JALRELOR.ADCC.Core.MBGlobalObjects;
import com.JALRELOR.ADCC.Core.MBQueryResult;
import com.JALRELOR.ADCC.Data.MBTableStructure;
import com.JALRELOR.ADCC.R;

import java.util.ArrayList;

public class FrmDownloads extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener
{
    ListView lstDownloads;
    MBListViewAdapter _ObjMBListViewAdapter;
    
    /**
     * Holds the same item objects the adapter shows; cancelling removes from this list and then
     * notifies the adapter.
     */
    private ArrayList<MBListViewItem> _mbListViewItems = new ArrayList<MBListViewItem>();
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmdownloads);
        lstDownloads = (ListView) findViewById(R.id.lstDownloads);
        lstDownloads.setOnItemClickListener(this);
        GetDocumentToDownload();
    }
    
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
    	// Row taps only show this toast, whatever row is tapped.
    	Toast.makeText(getApplicationContext(), "No Images Data Found!", Toast.LENGTH_LONG).show();
    }
    
	/**
	 * Public with a single View parameter, the shape used for a layout onClick handler. The view's
	 * tag must hold the row's MBListViewItem. The row is deleted from the table first and then
	 * removed from the list.
	 */
	public void CancelDownloadOnClickHandler(View view) 
	{
		MBListViewItem item = (MBListViewItem) view.getTag();		
		CancelRunningDownload(item.GetDocumentNumber());		
		_mbListViewItems.remove(item);
		_ObjMBListViewAdapter.notifyDataSetChanged();
	}
    public void onClick(View v)
    {
    	
    }
      
    protected MBQueryResult GetDocumentToDownload()
    {
    	// A new helper is built on every call; opening the database happens before the try block.
    	MBGlobalObjects._ObjDBManagement = new MBTableStructure(FrmDownloads.this);
    	MBGlobalObjects._ObjSQLLiteDatabase = MBGlobalObjects._ObjDBManagement.getWritableDatabase();
        
        try
        {
        	  MBGlobalObjects._ObjCursor =MBGlobalObjects._ObjSQLLiteDatabase.rawQuery("Select * From Tbl_Document_Details", null);
              MBListViewItem mbListViewItem;
              
              // Walks the cursor by index with moveToPosition, building one list item per row.
              for (int i=0;i<MBGlobalObjects._ObjCursor.getCount();i++)
              {
                  MBGlobalObjects._ObjCursor.moveToPosition(i);
                  
                  // Column 3 is passed before column 2. This argument order must stay in step with
                  // the MBListViewItem constructor.
                  mbListViewItem = new MBListViewItem(MBGlobalObjects._ObjCursor.getInt(0),
                		                              MBGlobalObjects._ObjCursor.getString(1),
                		                              MBGlobalObjects._ObjCursor.getString(3),
                		                              MBGlobalObjects._ObjCursor.getString(2),
                		                              MBGlobalObjects._ObjCursor.getInt(4));
                  _mbListViewItems.add(mbListViewItem);
              }
              
              // The adapter is created only after every row is loaded, so a failure part way
              // leaves the list view without an adapter.
              _ObjMBListViewAdapter = new MBListViewAdapter(_mbListViewItems,MBListViewType.Downloads);
              lstDownloads.setAdapter(_ObjMBListViewAdapter);
              
              // Close order is cursor, database, helper; the shared fields are then nulled for the
              // next method that reopens them.
              MBGlobalObjects._ObjCursor.close();
              MBGlobalObjects._ObjSQLLiteDatabase.close();
              MBGlobalObjects._ObjDBManagement.close();
              MBGlobalObjects._ObjSQLLiteDatabase = null;
              MBGlobalObjects._ObjDBManagement = null;
              MBGlobalObjects._ObjCursor = null;              
    		  return MBQueryResult.Query_Completed;        		  
        }
        catch (Exception ex)
        {
           // The query itself may have failed, leaving no cursor to close.
           if (MBGlobalObjects._ObjCursor != null)
               MBGlobalObjects._ObjCursor.close();
           MBGlobalObjects._ObjSQLLiteDatabase.close();
           MBGlobalObjects._ObjDBManagement.close();
           MBGlobalObjects._ObjSQLLiteDatabase = null;
           MBGlobalObjects._ObjDBManagement = null;
           MBGlobalObjects._ObjCursor = null;
     	   // The caller in onCreate ignores this result, so a failed load shows as an empty
     	   // screen.
     	   return MBQueryResult.Query_Faild_In_Android;
        }        
    }
    
    protected MBQueryResult CancelRunningDownload(int DocumentId)
    {
    	MBGlobalObjects._ObjDBManagement = new MBTableStructure(FrmDownloads.this);
    	MBGlobalObjects._ObjSQLLiteDatabase = MBGlobalObjects._ObjDBManagement.getWritableDatabase();
    	
    	// DocumentId is an int, so only digits are concatenated into the DELETE text. Compiling
    	// happens before the try block.
    	MBGlobalObjects._ObjStatement = MBGlobalObjects._ObjSQLLiteDatabase.compileStatement("DELETE FROM Tbl_Document_Details WHERE _id="+DocumentId);
    	try
    	{   
    		 // Runs the compiled DELETE. Any exception here is caught and only closes and nulls
    		 // the database handles.
    		 MBGlobalObjects._ObjStatement.simpleQueryForLong();
    		 MBGlobalObjects._ObjSQLLiteDatabase.close();
    		 MBGlobalObjects._ObjDBManagement.close();
    		 MBGlobalObjects._ObjSQLLiteDatabase = null;
    		 MBGlobalObjects._ObjDBManagement = null;    		 
    	}
        catch(Exception ex)
        {
        	MBGlobalObjects._ObjSQLLiteDatabase.close();
        	MBGlobalObjects._ObjDBManagement.close();
        	MBGlobalObjects._ObjSQLLiteDatabase = null;
       	    MBGlobalObjects._ObjDBManagement = null;
        }
    	// Returned on both paths, including when the delete threw.
    	return MBQueryResult.Query_Completed;
    }
}
