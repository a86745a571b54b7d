package com.JALRELOR.ADCC.ETRM;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.JALRELOR.ADCC.Control.MBGridViewAdapter;
import com.JALRELOR.ADCC.Control.MBProgressDialog;
import com.JALRELOR.ADCC.Core.MBLicenseType;
import com.JALRELOR.ADCC.Core.Utilis;
import com.JALRELOR.ADCC.Data.MBModuleType;
import com.JALRELOR.ADCC.Data.MBWebServiceHelper;
import com.JALRELOR.ADCC.DataStructure.MBDummyData;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Attendance summary activity, uses a simple grid view to display the
 * attendance summary items in a GridView.
 */
public class FrmAttendanceSummary extends Activity implements MenuItem.OnMenuItemClickListener,
							AdapterView.OnItemClickListener,PopupMenu.OnMenuItemClickListener
{
	TextView txtAttendanceSummaryMonth;
	GridView gvAttendanceSummary;
    MBProgressDialog _objMBProgressDialog;
	LinearLayout AttendanceSummaryLayout;
	TextView txtNoData ;
	private DatePicker dtpStartDate;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frmattendancesummary);
		
		AttendanceSummaryLayout =(LinearLayout)findViewById(R.id.AttendanceSummaryLayout );
		gvAttendanceSummary = (GridView)findViewById(R.id.gvAttendanceSummary);			
		txtAttendanceSummaryMonth =(TextView)findViewById(R.id.txtAttendancSummaryeMonth);
		// Calendar.MONTH counts from 0, so 1 is added; March shows as "3/" followed by the year.
		txtAttendanceSummaryMonth.setText((Calendar.getInstance().get(Calendar.MONTH)+1)+ "/"+Calendar.getInstance().get(Calendar.YEAR));
		
		_objMBProgressDialog = new MBProgressDialog(this,true);
        _objMBProgressDialog.show();
        Utilis.logfile(getApplicationContext(),"Method name- GetAttendanceSummary","is executing");		 
		// The range runs from the 1st of the current month (month/01/year) to the day before today
		// (today's day minus 1).
		new FetchAttendanceSummaryTask()
		.execute(MBUserInformation.GetCompanyID() ,MBUserInformation.GetEmployeeCode(),(Calendar.getInstance().get(Calendar.MONTH)+1)+"/01/"+Calendar.getInstance().get(Calendar.YEAR),
					(Calendar.getInstance().get(Calendar.MONTH)+1)+"/"+(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)-1)+"/"+Calendar.getInstance().get(Calendar.YEAR));
        	
	}

	/**
	 * Task of fetching data from web server.
	 */
	private class FetchAttendanceSummaryTask extends AsyncTask<String, Void, ArrayList<String>>
	{
		@Override
		protected ArrayList<String> doInBackground(String... params) 
		{
			// Starts empty, so any failure below leaves an empty list and onPostExecute shows "No
			// Data Found".
			ArrayList<String> output = new ArrayList<String>();
			try
			{
	            // Every exception is swallowed here; the screen cannot tell a failed call from an
	            // empty reply.
	            MBWebServiceHelper objMBWebServiceHelper = new MBWebServiceHelper(getApplicationContext(), MBModuleType.ETRM);
	            objMBWebServiceHelper.ClearAllParameters(); 
	            objMBWebServiceHelper.AddParameter("CompanyCode",params[0]);
	            objMBWebServiceHelper.AddParameter("EmployeeCode",params[1]);
	            objMBWebServiceHelper.AddParameter("FromDate", params[2]);
	            objMBWebServiceHelper.AddParameter("ToDate", params[3]);
	            output = objMBWebServiceHelper.FetchSome("GetAttendanceSummary");
			}
			catch(Exception  ex)
			{	
				
			}
			return output;
		}

		@Override
		protected void onPostExecute(ArrayList<String> result)
		{
			// Demo licences never use the fetched result; dummy rows are shown and the layout is
			// not cleared.
			if(MBUserInformation.GetLicenseType() == MBLicenseType.Demo)
			{
				gvAttendanceSummary.setVerticalSpacing(1); // set spacing between grid items.
				gvAttendanceSummary.setHorizontalSpacing(1); // set spacing between grid items.
			    gvAttendanceSummary.setAdapter(new MBGridViewAdapter(MBDummyData.DummyAttendanceSummary,2,15,14)); // setting adapter
			    		    
			}else
			{
			    // Clears both the grid and any earlier "No Data Found" text, so repeated fetches
			    // do not stack views; the grid is added back below only when there is data.
			    AttendanceSummaryLayout.removeAllViews();
	            // Needs more than two strings; an empty or failed reply, or one or two strings,
	            // goes to the no-data branch.
	            if(result.size()> 2)
	            {
	            	AttendanceSummaryLayout.addView(gvAttendanceSummary);
	            	gvAttendanceSummary.setVerticalSpacing(1); // set spacing between grid items.
	            	gvAttendanceSummary.setHorizontalSpacing(1); // set spacing between grid items.
	            	gvAttendanceSummary.setAdapter(new MBGridViewAdapter(result,2,14,15)); // setting adapter		
				    // Needed because an earlier no-data result may have set the grid to GONE.
				    gvAttendanceSummary.setVisibility(View.VISIBLE);
					Utilis.logfile(getApplicationContext(),"Method name- GetAttendanceSummary"," Data Found");
	            }
				else
				{
					// The grid is already detached by removeAllViews; this keeps it hidden until a
					// later result with data sets it visible.
					gvAttendanceSummary.setVisibility(View.GONE);
					txtNoData = new TextView(FrmAttendanceSummary.this);
					txtNoData.setText("No Data Found");
					txtNoData.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					AttendanceSummaryLayout.addView(txtNoData);
					Utilis.logfile(getApplicationContext(),"Error -Method name- GetAttendanceSummary",result.toString());
				}
			}
            // Runs on every path, so each show() of this dialog is matched by this dismiss.
            _objMBProgressDialog.dismiss();
		}
	}
		
	@Override
    public boolean onCreateOptionsMenu(Menu menu) 
	{
        // Inflating the current activity's menu with res/menu/mymusterpagemenu.xml
		MenuInflater Menuinflate = getMenuInflater(); 
		Menuinflate.inflate(R.menu.mymusterpagemenu, menu);
        // The menu from mymusterpagemenu is also used by the popup in shpopupMenudisp.
        return super.onCreateOptionsMenu(menu);
    }
	
	/**
	 * Popup choices go to onMenuItemClick below because this activity is the popup's listener.
	 */
	@SuppressWarnings("unused")
	/**
     * @param v, contains View.
     * Shows the popup menu anchored to the given view.
     */
	public void shpopupMenudisp(View v)
	{
		//Creating the popupmenu & getting the context from current activity.
		PopupMenu popup = new PopupMenu(FrmAttendanceSummary.this, v);
		// Inflate the menu from xml.
		MenuInflater inflater = popup.getMenuInflater();
		// Setup popup menu listener.
		popup.setOnMenuItemClickListener(this);
		//MenuInflater.
		inflater.inflate(R.menu.mymusterpagemenu, popup.getMenu());
		popup.show();// Showing menu.
	}	
	
    /**
     * @param item, contains MenuItem.
     */
	@Override
    public boolean onOptionsItemSelected(MenuItem item)
	{
		 // Only the month item is handled; other items fall through to the default handling.
		 switch (item.getItemId()) // Handle item click.
        {
	        case R.id.my_muster_menu_month:// case calendar.
	        			SetDateTime("Select Month",txtAttendanceSummaryMonth);
						return true;
	        default:
	        break;
        }
		return super.onOptionsItemSelected(item);
    }
	
    /**
     * @param title, title of the month selector dialog.
     * @param txtAttendanceSummaryMonth, the TextView that shows the selected date.
     */
	private void SetDateTime(String title ,final TextView txtAttendanceSummaryMonth) 
	{
		//Getting  the context below the current activity.
        View dialodatepickerview = getLayoutInflater().inflate(R.layout.mb_date_picker, null);
        //initialized DatePicker variable from dialog.
    	dtpStartDate = (DatePicker)dialodatepickerview.findViewById(R.id.dtpGetDate);
        // The day column is found by its private field name, which depends on the DatePicker
        // implementation; if neither name exists nothing is hidden, and reflection errors are
        // ignored, so the dialog still opens with the day column.
        try // In dtpStartDate DatePicker hiding the day picker and day spinner.
        {            
            // dtpStartDate is replaced each time the dialog opens; onItemClick reads whichever
            // picker was created last.
            Field f[] = dtpStartDate.getClass().getDeclaredFields();
            for (Field field : f) 
            {
                if (field.getName().equals("mDayPicker") || field.getName().equals("mDaySpinner"))
                {
                    field.setAccessible(true);
                    Object dayPicker = field.get(dtpStartDate);
                    ((View) dayPicker).setVisibility(View.GONE);
                }
            }
        }
        catch (Exception ex)
        {
        }        
        new AlertDialog.Builder(this)
		.setTitle(title)
		.setIcon(R.drawable.list)
		.setView(dialodatepickerview)
		.setPositiveButton("OK", new DialogInterface.OnClickListener()
		{
			// The label becomes day/month/year, unlike the month/year set in onCreate. The fetch
			// covers the 1st of the picked month up to its last day, or up to today in the
			// current month, because the day column is hidden.
			@Override
			public void onClick(DialogInterface arg0, int arg1)
			{
				//get the user selected values from datepicker.
				String date = (dtpStartDate.getDayOfMonth())+ "/"+
                (dtpStartDate.getMonth() + 1)+ "/"+ 
                (dtpStartDate.getYear());
   			 	//set the date in the date-textibox .
				txtAttendanceSummaryMonth.setText(date);
		        Utilis.logfile(getApplicationContext(),"Method name- GetAttendanceSummary","is executing");	
				new FetchAttendanceSummaryTask()
				.execute(MBUserInformation.GetCompanyID(),MBUserInformation.GetEmployeeCode(),(dtpStartDate.getMonth() + 1)+"/01/"+dtpStartDate.getYear(),
							Utilis.cpgetMonthEnd("M/d/yyyy", dtpStartDate.getYear(), dtpStartDate.getMonth()));	
				// Reuses the dialog created in onCreate; the task's onPostExecute dismisses it
				// again.
				_objMBProgressDialog.show();	
			}//onClick over.
		})//PositiveButton over.
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface arg0, int arg1) 
			{
				// Cancel only closes the dialog; no fetch is started and the label keeps its old
				// value.
				return;
			}
		}).show();	
	}

    /**
     * @param item, contains MenuItem.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) 
    {
		switch (item.getItemId()) // Handle popup menu item click.
	    {
	    // case calendar.
		    case R.id.my_muster_menu_month:
				        SetDateTime("Select Month",txtAttendanceSummaryMonth);
		    return true;
    	    default:
    	    break;
        }
		// false lets other handlers process popup items not handled here.
		return false;
    }

	/* On Click listner handles the click events*/
    @Override 
    /**
     * @param view, allows to view the TextView.
	 * @param position, allows to position of item to be clicked.
	 * @param id, allows to selecting any id.
     */
    public void onItemClick(AdapterView<?>arg0, View view, int position, long id) 
    {
		//get the user selected values from datepicker.
		String date = (dtpStartDate.getDayOfMonth())+ "/"+
        (dtpStartDate.getMonth() + 1)+ "/"+ 
        (dtpStartDate.getYear());
		 //sets the month selector to the selected date of AttendanceSummary
		 txtAttendanceSummaryMonth.setText(date); 
		 // Requires SetDateTime to have run first, since dtpStartDate is assigned only there; the
		 // range is built exactly as in the dialog's OK handler.
		 Utilis.logfile(getApplicationContext(),"Method name- GetAttendanceSummary","is executing");
		 new FetchAttendanceSummaryTask()
		.execute(MBUserInformation.GetCompanyID(),MBUserInformation.GetEmployeeCode(),
		(dtpStartDate.getMonth() + 1)+"/01/"+dtpStartDate.getYear(),
		Utilis.cpgetMonthEnd("M/d/yyyy", dtpStartDate.getYear(), dtpStartDate.getMonth()));	    
		 _objMBProgressDialog.show();
	}
}
