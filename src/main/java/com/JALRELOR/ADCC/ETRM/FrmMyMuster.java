/*
 * Shows one month of the employee's attendance muster in a grid. onCreate labels the current
 * month, shows a progress dialog and starts FetchMyMusterTask. The task sends company ID, employee
 * code and a from/to date range to the "GetAttendanceMuster" web service. The options menu and the
 * popup menu both open a month-only date picker, whose OK button fetches again for the picked
 * month. The task's onPostExecute fills the grid, puts a "No Data Found" label in its place, or
 * under a demo licence shows dummy data, and then dismisses the shared progress dialog.
 */
package com.JALRELOR.ADCC.ETRM;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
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

public class FrmMyMuster extends Activity implements PopupMenu.OnMenuItemClickListener, MenuItem.OnMenuItemClickListener, AdapterView.OnItemClickListener {
    MBProgressDialog _objMBProgressDialog;
    /**
     * Set only when SetDateTime inflates the picker; the OK button and onItemClick both read it,
     * so a picker must have been created first.
     */
    private DatePicker dtpStartDate;
    TextView txtNoData, txtAttendanceMonth;
    /**
     * Container that onPostExecute empties and then refills with either the grid or a new no-data
     * label.
     */
    LinearLayout MyMusterLayout;
    GridView gvAttendanceMuster;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmmymuster);
        MyMusterLayout = (LinearLayout) findViewById(R.id.MyMusterLayout);
        gvAttendanceMuster = (GridView) findViewById(R.id.gvAttendanceMUster);
        txtAttendanceMonth = (TextView) findViewById(R.id.txtAttendanceMonth);
        // Calendar.MONTH is zero-based, so one is added: in March get returns 2 and the label
        // reads "3/" followed by the year.
        txtAttendanceMonth.setText(Calendar.getInstance().get(Calendar.MONTH)+1 +"/"+ Calendar.getInstance().get(Calendar.YEAR));
        // One dialog is created here and reused: each refetch shows it again and onPostExecute
        // dismisses it.
        _objMBProgressDialog = new MBProgressDialog(this,true);
        _objMBProgressDialog.show();
        Utilis.logfile(getApplicationContext(),"Method name- GetAttendanceMuster","is executing");
        // The four arguments must stay in this order, because the task reads them as params[0..3];
        // the range runs from the first of the month to the day before today, so on the 15th the
        // to-date carries day 14.
        new FetchMyMusterTask().execute(MBUserInformation.GetCompanyID(),MBUserInformation.GetEmployeeCode(),Calendar.getInstance().get(Calendar.MONTH)+1 + "/01" + "/" + Calendar.getInstance().get(Calendar.YEAR),Calendar.getInstance().get(Calendar.MONTH)+1+ "/" + (Calendar.getInstance().get(Calendar.DAY_OF_MONTH)-1)  + "/" + Calendar.getInstance().get(Calendar.YEAR));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        // The same menu resource is used for the popup, so both entry points offer the same item
        // id.
        getMenuInflater().inflate(R.menu.mymusterpagemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Shows the muster menu as a popup anchored to v; clicks arrive in onMenuItemClick because
     * this activity is the listener.
     */
    public void showPopupMenuDisplay(View v){
        PopupMenu mPopUpMenu = new PopupMenu(this,v);
        MenuInflater mMenuInflater = mPopUpMenu.getMenuInflater();
        mPopUpMenu.setOnMenuItemClickListener(this);
        mMenuInflater.inflate(R.menu.mymusterpagemenu,mPopUpMenu.getMenu());
        mPopUpMenu.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the month item is handled here; any other id is passed to the superclass.
        switch (item.getItemId()){
            case R.id.my_muster_menu_month:
                SetDateTime("Select Month", txtAttendanceMonth);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void SetDateTime(String pTitle, final TextView txtView) {
        LayoutInflater dateinflater = getLayoutInflater();
        View dateView = dateinflater.inflate(R.layout.mb_date_picker, null);
        dtpStartDate = (DatePicker) dateView.findViewById(R.id.dtpGetDate);
        // Hide the day field so only month and year can be picked
        try {
            // Reflection scans the picker's own declared fields for the day column under either
            // name; if neither field exists nothing is hidden, and any exception is swallowed so
            // the dialog still opens with the day shown.
            Field[] datePickerDialogFields = dtpStartDate.getClass().getDeclaredFields();
            for (Field datePickerDialogField : datePickerDialogFields) {
                if (datePickerDialogField.getName().equals("mDayPicker") || datePickerDialogField.getName().equals("mDaySpinner")) {
                    // The fields are private, so access must be enabled before get can read them.
                    datePickerDialogField.setAccessible(true);
                    Object dayPicker = datePickerDialogField.get(dtpStartDate);
                    ((View) dayPicker).setVisibility(View.GONE);
                }
            }

        } catch (Exception ex) {
        }

        // The dialog's view is the inflated picker, so the OK handler reads the picked values
        // straight from dtpStartDate.
        new AlertDialog.Builder(FrmMyMuster.this)
                .setTitle(pTitle)
                .setIcon(R.drawable.list)
                .setView(dateView)
                .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // The label is day/month/year here, unlike onCreate's month/year: day 5
                        // with month index 2 gives "5/3/" plus the year.
                        String date = dtpStartDate.getDayOfMonth() + "/" + (dtpStartDate.getMonth() + 1) + "/" + dtpStartDate.getYear();
                        txtAttendanceMonth.setText(date);
                        Utilis.logfile(getApplicationContext(), "Method name- GetAttendanceMuster", "is executing");
                        // The range runs from the first of the picked month to its last day (the
                        // day column is hidden), or to today in the current month, in the same
                        // month/day/year form as onCreate.
                        new FetchMyMusterTask().execute(MBUserInformation.GetCompanyID(), MBUserInformation.GetEmployeeCode(), (dtpStartDate.getMonth() + 1) + "/01" + "/" + dtpStartDate.getYear(), Utilis.cpgetMonthEnd("M/d/yyyy", dtpStartDate.getYear(), dtpStartDate.getMonth()));
                        // The task has already been started; its onPostExecute dismisses this
                        // dialog.
                        _objMBProgressDialog.show();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    // Cancel does nothing, so the label and grid keep the last fetched month.
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                }).show();
    }

    @Override
    public boolean onMenuItemClick(android.view.MenuItem menuItem) {
        // Mirrors onOptionsItemSelected for popup clicks; returning false leaves other items
        // unconsumed.
        switch (menuItem.getItemId()) {
            case R.id.my_muster_menu_month:
                SetDateTime("Select Month", txtAttendanceMonth);
                return true;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Repeats the OK-button refetch using whatever month the picker currently holds.
        String date = dtpStartDate.getDayOfMonth() + "/" + (dtpStartDate.getMonth() + 1) + "/" + dtpStartDate.getYear();
        txtAttendanceMonth.setText(date);
        Utilis.logfile(getApplicationContext(), "Method name- GetAttendanceMuster", "is executing");
        new FetchMyMusterTask().execute(MBUserInformation.GetCompanyID(), MBUserInformation.GetEmployeeCode(), (dtpStartDate.getMonth() + 1) + "/01" + "/" + dtpStartDate.getYear(), Utilis.cpgetMonthEnd("M/d/yyyy", dtpStartDate.getYear(), dtpStartDate.getMonth()));
        _objMBProgressDialog.show();
    }

    /**
     * params are company ID, employee code, from-date and to-date, in that order.
     */
    private class FetchMyMusterTask extends AsyncTask<String, Void, ArrayList<String>> {
        @Override
        protected ArrayList<String> doInBackground(String... params) {
            // Starts empty, so if the call throws, onPostExecute sees size 0 and takes the no-data
            // path.
            ArrayList<String> result = new ArrayList<String>();
            try {
                MBWebServiceHelper _objMBWebServiceHelper = new MBWebServiceHelper(getApplicationContext(), MBModuleType.ETRM);
                _objMBWebServiceHelper.ClearAllParameters();
                _objMBWebServiceHelper.AddParameter("CompanyCode", params[0]);
                _objMBWebServiceHelper.AddParameter("EmployeeCode", params[1]);
                _objMBWebServiceHelper.AddParameter("FromDate", params[2]);
                _objMBWebServiceHelper.AddParameter("ToDate", params[3]);
                result = _objMBWebServiceHelper.FetchSome("GetAttendanceMuster");
            } catch (Exception e) {
                // On failure an empty result is returned
            }
            return result;
        }

        @Override
        protected void onPostExecute(ArrayList<String> result) {
            // Under a demo licence the fetched result is ignored and the layout is not cleared, so
            // the inflated grid shows dummy rows.
            if(MBUserInformation.GetLicenseType() == MBLicenseType.Demo){
                gvAttendanceMuster.setVerticalSpacing(1);
                gvAttendanceMuster.setHorizontalSpacing(1);
                gvAttendanceMuster.setAdapter(new MBGridViewAdapter(MBDummyData.DummyMuster, 4, 13, 11));
            }
            else
            {
                // Clearing detaches the grid too, which is why the data branch adds it back.
                MyMusterLayout.removeAllViews();
                // Five or fewer values count as no data: a reply of exactly 5 strings shows the
                // label.
                if (result.size() > 5) {
                    MyMusterLayout.addView(gvAttendanceMuster);
                    gvAttendanceMuster.setVerticalSpacing(1);
                    gvAttendanceMuster.setHorizontalSpacing(1);
                    gvAttendanceMuster.setAdapter(new MBGridViewAdapter(result, 5, 13, 10));
                    gvAttendanceMuster.setVisibility(View.VISIBLE);
                    Utilis.logfile(getApplicationContext(), "Method name -GetAttendanceMuster", "Data found");
                } else {
                    // The cleared layout now holds only the new label; a fresh TextView is made on
                    // every empty result.
                    gvAttendanceMuster.setVisibility(View.GONE);
                    txtNoData = new TextView(FrmMyMuster.this);
                    txtNoData.setText("No Data Found");
                    txtNoData.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    MyMusterLayout.addView(txtNoData);
                    Utilis.logfile(getApplicationContext(), "Error -Method name- GetAttendanceMuster", result.toString());
                }
            }
            // Reached on every path, so the dialog shown before the fetch is always closed.
            _objMBProgressDialog.dismiss();
        }
    }
}
