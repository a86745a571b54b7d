/*
 * Shows a settings form filled from the values held in MBApplicationSettings. On submit it copies
 * the widget values back into MBApplicationSettings and then saves them to the Tbl_App_Setting
 * table through MBCommandFactory. onCreate fills the widgets, and onClick first requires a company
 * code. The row is then built from the settings getters and inserted when the table is empty, or
 * updated when it is not. The location provider is stored as the spinner position in string form:
 * "0" for Network and "1" for GPS.
 */
package com.JALRELOR.ADCC;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.JALRELOR.ADCC.Core.MBPropertyReader;
import com.JALRELOR.ADCC.Data.MBCommandFactory;
import com.JALRELOR.ADCC.DataStructure.MBApplicationSettings;

import java.util.Properties;

public class FrmApplicationSetting extends Activity implements View.OnClickListener {

    Spinner spLocationProvider;
    ArrayAdapter<String> adProvider;
    EditText txtCompanyId, txtPassword, txtUserName;
    Button btnSubmit, btnCancel;
    CheckBox chkSuggestEmployeeId, chkAutoLogin;

    Properties _mProperties;
    String[] LocationProvider;
    MBCommandFactory _ObjMbCommandFactory;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmappsetting);

        // The array order matters, because the saved provider value is the selected index: 0 means
        // Network and 1 means GPS.
        LocationProvider = new String[2];
        LocationProvider[0] = "Network";
        LocationProvider[1] = "GPS";

        this._mProperties = new MBPropertyReader(this.getApplicationContext()).getProperties();

        adProvider = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, LocationProvider);

        spLocationProvider = (Spinner)findViewById(R.id.spLocationProvider);
        txtCompanyId = (EditText)findViewById(R.id.txtCompanyID);
        txtUserName=(EditText)findViewById(R.id.txtEmployeeID);
        txtPassword = (EditText)findViewById(R.id.txtSettingPassword);
        chkSuggestEmployeeId = (CheckBox)findViewById(R.id.chkShowEmpID);
        chkAutoLogin = (CheckBox) findViewById(R.id.chkAutoLogin);
        btnSubmit = (Button)findViewById(R.id.btnSubmitSetting);
        btnCancel = (Button)findViewById(R.id.btnCancelSetting);

        spLocationProvider.setAdapter(adProvider);

        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        txtCompanyId.setText(MBApplicationSettings.GetCompanyCode());
        txtUserName.setText(MBApplicationSettings.GetUserID());
        txtPassword.setText(MBApplicationSettings.GetUserPassword());
        
        // Only the exact string "1" checks the box; null, "0" or any other value leaves it
        // unchecked.
        if (MBApplicationSettings.GetEmployeeIdSuggetion() != null) {


            if (MBApplicationSettings.GetEmployeeIdSuggetion().compareTo("1") == 0) {
                chkSuggestEmployeeId.setChecked(true);
            } else chkSuggestEmployeeId.setChecked(false);
        }
        else {
            chkSuggestEmployeeId.setChecked(false);
        }

        if(MBApplicationSettings.GetAutoLogin()!= null) {

            if (MBApplicationSettings.GetAutoLogin().compareTo("1") == 0) {
                chkAutoLogin.setChecked(true);
            } else chkAutoLogin.setChecked(false);

        }
        else {
            chkAutoLogin.setChecked(false);
        }

        // A stored "0" selects Network, while any other value, or no value, selects GPS at
        // position 1, so GPS is the default.
        if(MBApplicationSettings.GetLocationProvider() != null) {
            if (MBApplicationSettings.GetLocationProvider().compareTo("0") == 0) {
                spLocationProvider.setSelection(0);
            } else spLocationProvider.setSelection(1);
        }
else{
            spLocationProvider.setSelection(1);
        }
        
    }

    @Override
    public void onClick(View view) {
        if (view == btnSubmit) {
        	
        	// Only the company code is required; whitespace-only input counts as empty, but the
        	// untrimmed text is what gets saved.
        	if(txtCompanyId.getText().toString().trim().length() == 0){
        		
        		Toast.makeText(getApplicationContext(), "Please Enter Company Code!", Toast.LENGTH_LONG).show();
        		
        	}else{
        		
        		// The selected position becomes the stored string, for example GPS at position 1
        		// is saved as "1".
        		MBApplicationSettings.SetLocationProvider(String.valueOf(spLocationProvider.getSelectedItemPosition()));
				MBApplicationSettings.SetCompanyCode(txtCompanyId.getText().toString());
				MBApplicationSettings.SetUserID(txtUserName.getText().toString());
				MBApplicationSettings.SetUserPassword(txtPassword.getText().toString());

				if (chkSuggestEmployeeId.isChecked()) {
					MBApplicationSettings.SetEmployeeIdSuggetion("1");
				} else {
					MBApplicationSettings.SetEmployeeIdSuggetion("0");
				}
                if (chkAutoLogin.isChecked()) {
                    MBApplicationSettings.SetAutoLogin("1");
                } else {
                    MBApplicationSettings.SetAutoLogin("0");
                }

				// Column values are read back from MBApplicationSettings after the setters above,
				// so the table row matches the in-memory settings.
				_ObjMbCommandFactory = new MBCommandFactory(this,"Tbl_App_Setting");
				_ObjMbCommandFactory.SetContentValue("LOCATIONPROVIDER", MBApplicationSettings.GetLocationProvider());
				_ObjMbCommandFactory.SetContentValue("COMPANYCODE",MBApplicationSettings.GetCompanyCode());
				_ObjMbCommandFactory.SetContentValue("EMPLOYEECODE",MBApplicationSettings.GetUserID());
				_ObjMbCommandFactory.SetContentValue("EMPLOYEEPASSWORD",MBApplicationSettings.GetUserPassword());
				_ObjMbCommandFactory.SetContentValue("SHOWEMPLOYEECODE",MBApplicationSettings.GetEmployeeIdSuggetion());
				_ObjMbCommandFactory.SetContentValue("AUTOLOGIN",MBApplicationSettings.GetAutoLogin());
				// Open must come before GetTotalRowCount and Insert or Update, and Close follows
				// them.
				_ObjMbCommandFactory.Open();

				// A count of 0 means no settings row exists yet, so the first save inserts and
				// later saves update.
				long TotalRowCount = _ObjMbCommandFactory.GetTotalRowCount();
				// An exception from Insert or Update is caught without any message, and Close and
				// finish still run afterwards.
				try {
					if (TotalRowCount == 0) {
						_ObjMbCommandFactory.Insert();
						Toast.makeText(getApplicationContext(), "Details Saved Successfully!", Toast.LENGTH_SHORT).show();
					} else {
						_ObjMbCommandFactory.Update();
						Toast.makeText(getApplicationContext(), "Details Updated Successfully!", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception ex) {

				}
				_ObjMbCommandFactory.Close();
 
				// The screen closes only after a save; a missing company code keeps it open.
				finish();
        	}

            
        } else if (view == btnCancel) {
            finish();
        }
    }
}
