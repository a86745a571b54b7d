/*
 * Home screen that shows one tile per module and opens each module's loader screen if a property
 * flag allows it. onCreate binds the tiles and loads the properties once; onClick then reads them
 * on every tap. Each tap resets the tile colours, checks the module's flag, and writes a log line.
 * ELMS, EPMS, EEIS, ETRM, EDMS and EEDMS start their loader at once through the shared
 * MBGlobalObjects._OpenIntent field. EAMS first runs PerformBussienessTask, a background web
 * request whose reply fills CPAuthorityInformation and decides on the UI thread whether the EAMS
 * loader opens. onFocusChange gives keyboard or D-pad focus the same highlight colours that a tap
 * uses.
 */
package com.JALRELOR.ADCC;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.JALRELOR.ADCC.Control.ExitDialog;
import com.JALRELOR.ADCC.Control.MBProgressDialog;
import com.JALRELOR.ADCC.Core.MBGlobalObjects;
import com.JALRELOR.ADCC.Core.MBPropertyReader;
import com.JALRELOR.ADCC.Core.Utilis;
import com.JALRELOR.ADCC.Data.MBModuleType;
import com.JALRELOR.ADCC.Data.MBWebServiceHelper;
import com.JALRELOR.ADCC.DataStructure.CPAuthorityInformation;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.EAMS.FrmEAMSLoader;
import com.JALRELOR.ADCC.EDMS.FrmEDMSLoader;
import com.JALRELOR.ADCC.EEDMS.FrmEEDMSLoader;
import com.JALRELOR.ADCC.EEIS.FrmEEISLoader;
import com.JALRELOR.ADCC.ELMS.FrmELMSLoader;
import com.JALRELOR.ADCC.EPMS.FrmPMSLoader;
import com.JALRELOR.ADCC.ETRM.FrmTRMLoader;
import com.JALRELOR.ADCC.UserSession.FrmError;

import java.util.ArrayList;
import java.util.Properties;

/**
 * Serves as the click and focus listener for its own views, so each handler tells the tiles apart
 * by comparing the View reference against the fields below.
 */
public class FrmHomeScreen extends Activity implements View.OnClickListener, View.OnFocusChangeListener {
	/**
	 * Each image is paired with the label of the same suffix; a tap on either runs the same branch
	 * in onClick.
	 */
	ImageButton ImgBtnELMS, ImgBtnEPMS, ImgBtnEEIS, ImgBtnETRM, ImgBtnEDMS, ImgBtnEEDMS, ImgBtnEAMS, ImgBtnETMS;
	TextView lblELMS, lblEPMS, lblEEIS, lblETRM, lblEDMS, lblEEDMS, lblEAMS, lblETMS;
	LinearLayout EAMS_LinearLayoutIcon_Content, EAMS_LinearLayoutLabel_Content;
	ImageView ImgLogOut;
	Button button1;
	/**
	 * Filled once in onCreate; onClick reads one key per module, and getProperty returns null for
	 * a missing key, so each key a tap reaches must exist or equalsIgnoreCase throws.
	 */
	Properties _mProperties;
	/**
	 * Created in onCreate, shown before the EAMS request starts and dismissed only in the success
	 * branch of onPostExecute.
	 */
	private MBProgressDialog progressDialog;
	/**
	 * Binds the ELMS, EPMS, EEIS, ETRM, EAMS, EDMS and EEDMS tiles and labels. Images get click and focus
	 * listeners; labels get click only.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frmhomescreen);
		EAMS_LinearLayoutIcon_Content = (LinearLayout)findViewById(R.id.EAMS_LinearLayoutIcon_Content);
		EAMS_LinearLayoutLabel_Content = (LinearLayout)findViewById(R.id.EAMS_LinearLayoutLabel_Content);
        ImgBtnELMS = (ImageButton)findViewById(R.id.ImgBtnELMS);
        lblELMS = (TextView)findViewById(R.id.lblELMS);
        ImgBtnELMS.setOnClickListener(this);
        lblELMS.setOnClickListener(this);
        ImgBtnELMS.setOnFocusChangeListener(this);
        ImgBtnEPMS = (ImageButton)findViewById(R.id.ImgBtnEPMS);
        lblEPMS = (TextView)findViewById(R.id.lblEPMS);
        lblEPMS.setOnClickListener(this);
        ImgBtnEPMS.setOnClickListener(this);
        ImgBtnEPMS.setOnFocusChangeListener(this);
        ImgBtnEEIS = (ImageButton)findViewById(R.id.ImgBtnEEIS);
        lblEEIS = (TextView)findViewById(R.id.lblEEIS);
        lblEEIS.setOnClickListener(this);
        ImgBtnEEIS.setOnClickListener(this);
        ImgBtnEEIS.setOnFocusChangeListener(this);
        ImgBtnETRM = (ImageButton)findViewById(R.id.ImgBtnETRM);
        lblETRM = (TextView)findViewById(R.id.lblETRM);
        lblETRM.setOnClickListener(this);
        ImgBtnETRM.setOnClickListener(this);
        ImgBtnETRM.setOnFocusChangeListener(this);
        ImgBtnEAMS = (ImageButton)findViewById(R.id.ImgBtnEAMS);
        lblEAMS = (TextView)findViewById(R.id.lblEAMS);
        lblEAMS.setOnClickListener(this);
        ImgBtnEAMS.setOnClickListener(this);
        ImgBtnEAMS.setOnFocusChangeListener(this);
        ImgBtnEDMS = (ImageButton)findViewById(R.id.ImgBtnEDMS);
        lblEDMS = (TextView)findViewById(R.id.lblEDMS);
        lblEDMS.setOnClickListener(this);
        ImgBtnEDMS.setOnClickListener(this);
        ImgBtnEDMS.setOnFocusChangeListener(this);
        ImgBtnEEDMS = (ImageButton)findViewById(R.id.ImgBtnEEDMS);
        lblEEDMS = (TextView)findViewById(R.id.lblEEDMS);
        lblEEDMS.setOnClickListener(this);
        ImgBtnEEDMS.setOnClickListener(this);
        ImgBtnEEDMS.setOnFocusChangeListener(this);
        
        ImgLogOut = (ImageView)findViewById(R.id.ImgLogOut);
        ImgLogOut.setOnClickListener(this);
        // The properties must be loaded before any tile can be tapped, because every onClick
        // branch reads them.
        _mProperties=new MBPropertyReader(getApplicationContext()).getProperties();
        progressDialog = new MBProgressDialog(this, true);
	}

	@Override
	public void onClick(View v) {
	    // Every module branch follows the same order: reset all tiles, check the flag, highlight
	    // and launch or show a denial, then log the tap.
	    if (v == ImgBtnELMS || v == lblELMS){
	    	// Clears a highlight left by an earlier tap or by focus, so at most one of the five
	    	// reset tiles looks selected.
	    	ResetAllMenus();
	    	// The test ignores case, so "true" or "TRUE" grant access and any other value,
	    	// including an empty one, shows Access Denied.
	    	if(_mProperties.getProperty("ELMS").equalsIgnoreCase("True")){
		    	ImgBtnELMS.setBackgroundColor(getResources().getColor(R.color.cyan));
		    	lblELMS.setTextColor(Color.parseColor("#ae6212"));
	            //Inten for calling activity
	            MBGlobalObjects._OpenIntent=new Intent(this,FrmELMSLoader.class);
	            // startActivity returns at once, so the two lines below run in the same handler
	            // and leave the tile in its plain colours.
	            this.startActivity(MBGlobalObjects._OpenIntent);
	            //reset background color
	            ImgBtnELMS.setBackgroundColor(Color.parseColor("#ffffff"));
	            lblELMS.setTextColor(Color.parseColor("#000000"));
	    	}else{
	    		// Only the ELMS branch writes the denial to the log file; the other modules show
	    		// just the toast.
	    		Utilis.logfile(getApplicationContext(), "Access Denied", "");
	    		Toast.makeText(getApplicationContext(), "Access Denied", Toast.LENGTH_LONG).show();
	    	}
	    	// Logged whether access was granted or denied.
	    	Utilis.logfile(getApplicationContext(), "ELMS button is clicked", "");
	    }else if (v == ImgBtnEPMS || v == lblEPMS){
	    	ResetAllMenus();
	    	if(_mProperties.getProperty("EPMS").equalsIgnoreCase("True")){
	    		ImgBtnEPMS.setBackgroundColor(getResources().getColor(R.color.cyan));
	    		lblEPMS.setTextColor(Color.parseColor("#ae6212"));
	    		//Inten for calling activity
	    		MBGlobalObjects._OpenIntent=new Intent(this,FrmPMSLoader.class);
	    		this.startActivity(MBGlobalObjects._OpenIntent);
	    		//reset background color
	    		ImgBtnEPMS.setBackgroundColor(Color.parseColor("#ffffff"));
	    		lblEPMS.setTextColor(Color.parseColor("#000000"));
	    	}else{
	    		Toast.makeText(getApplicationContext(), "Access Denied", Toast.LENGTH_LONG).show();
	    	}
	    	Utilis.logfile(getApplicationContext(), "EPMS button is clicked", "");
	    }else if (v == ImgBtnEEIS || v == lblEEIS){
	    	ResetAllMenus();
	    	if(_mProperties.getProperty("EEIS").equalsIgnoreCase("True")){
	    		ImgBtnEEIS.setBackgroundColor(getResources().getColor(R.color.cyan));
	    		lblEEIS.setTextColor(Color.parseColor("#ae6212"));
	    		//Inten for calling activity
	    		MBGlobalObjects._OpenIntent=new Intent(this,FrmEEISLoader.class);
	    		this.startActivity(MBGlobalObjects._OpenIntent);
	    		//reset background color
	    		ImgBtnEEIS.setBackgroundColor(Color.parseColor("#ffffff"));
	    		lblEEIS.setTextColor(Color.parseColor("#000000"));
	    	}else{
	    		Toast.makeText(getApplicationContext(), "Access Denied", Toast.LENGTH_LONG).show();
	    	}
	    	Utilis.logfile(getApplicationContext(), "EEIS button is clicked", "");
	    }else if (v == ImgBtnETRM || v == lblETRM){
	    	ResetAllMenus();
	    	if(_mProperties.getProperty("ETRM").equalsIgnoreCase("True")){
	    		ImgBtnETRM.setBackgroundColor(getResources().getColor(R.color.cyan));
	    		lblETRM.setTextColor(Color.parseColor("#ae6212"));
	    		//Inten for calling activity
	    		MBGlobalObjects._OpenIntent=new Intent(this,FrmTRMLoader.class);
	    		this.startActivity(MBGlobalObjects._OpenIntent);
	    		//reset background color
	    		ImgBtnETRM.setBackgroundColor(Color.parseColor("#ffffff"));
	    		lblETRM.setTextColor(Color.parseColor("#000000"));
	    	}else{
	    		Toast.makeText(getApplicationContext(), "Access Denied", Toast.LENGTH_LONG).show();
	    	}
	    	Utilis.logfile(getApplicationContext(), "ETRM button is clicked", "");
	    }else if (v == ImgBtnEDMS || v == lblEDMS){
	    	ResetAllMenus();
	    	if(_mProperties.getProperty("EDMS").equalsIgnoreCase("True")){
	    		ImgBtnEDMS.setBackgroundColor(getResources().getColor(R.color.cyan));
	    		lblEDMS.setTextColor(Color.parseColor("#ae6212"));
	    		//Inten for calling activity
	    		MBGlobalObjects._OpenIntent=new Intent(this,FrmEDMSLoader.class);
	    		this.startActivity(MBGlobalObjects._OpenIntent);
	    		//reset background color
	    		ImgBtnEDMS.setBackgroundColor(Color.parseColor("#ffffff"));
	    		lblEDMS.setTextColor(Color.parseColor("#000000"));
	    	}else{
	    		Toast.makeText(getApplicationContext(), "Access Denied", Toast.LENGTH_LONG).show();
	    	}
	    	Utilis.logfile(getApplicationContext(), "EDMS button is clicked", "");
	    }else if (v == ImgBtnEEDMS || v == lblEEDMS){
	    	ResetAllMenus();
	    	if(_mProperties.getProperty("EEDMS").equalsIgnoreCase("True")){
	    		ImgBtnEEDMS.setBackgroundColor(getResources().getColor(R.color.cyan));
	    		lblEEDMS.setTextColor(Color.parseColor("#ae6212"));
	    		//Inten for calling activity
	    		MBGlobalObjects._OpenIntent=new Intent(this,FrmEEDMSLoader.class);
	    		this.startActivity(MBGlobalObjects._OpenIntent);
	    		//reset background color
	    		ImgBtnEEDMS.setBackgroundColor(Color.parseColor("#ffffff"));
	    		lblEEDMS.setTextColor(Color.parseColor("#000000"));
	    	}else{
	    		Toast.makeText(getApplicationContext(), "Access Denied", Toast.LENGTH_LONG).show();
	    	}
	    	Utilis.logfile(getApplicationContext(), "EEDMS button is clicked", "");
	    }else if (v == ImgBtnEAMS || v == lblEAMS){
	    	ResetAllMenus();
	    	if(_mProperties.getProperty("EAMS").equalsIgnoreCase("True")){
		    	// EAMS does not open its loader here; the dialog stays up while the request runs
		    	// and onPostExecute decides what happens next.
		    	progressDialog.show();
		    	// The four values must stay in this order, serial number, active user, "EAMS",
		    	// employee code, because doInBackground reads them as param[0] to param[3].
		    	new PerformBussienessTask().execute(new String[]{CPAuthorityInformation.GetSerialNumber(),
						Utilis.cpactive_user("1"),"EAMS", MBUserInformation.GetEmployeeCode()});
	    		// Unlike the other modules, the highlight is not cleared here; onPostExecute
	    		// clears it once the reply is a non-empty list.
	    		ImgBtnEAMS.setBackgroundColor(getResources().getColor(R.color.cyan));
	    		lblEAMS.setTextColor(Color.parseColor("#ae6212"));
	    	}else{
	    		Toast.makeText(getApplicationContext(), "Access Denied", Toast.LENGTH_LONG).show();
	    	}
	    	Utilis.logfile(getApplicationContext(), "EAMS button is clicked", "");
            
	    }else if (v == ImgBtnETMS || v == lblETMS){
	    	ResetAllMenus();
	    	// When allowed, this branch only highlights the tile and starts no activity.
	    	if(_mProperties.getProperty("ETMS").equalsIgnoreCase("True")){
	    		ImgBtnETMS.setBackgroundColor(getResources().getColor(R.color.cyan));
	    		lblETMS.setTextColor(Color.parseColor("#ae6212"));
	    	}else{
	    		Toast.makeText(getApplicationContext(), "Access Denied", Toast.LENGTH_LONG).show();
	    	}
	    	Utilis.logfile(getApplicationContext(), "ETMS button is clicked", "");
	    }else if (v == ImgLogOut){
	    	// The dialog gets only a positive button; on Yes the activity closes and then the
	    	// dialog is dismissed.
	    	final ExitDialog objMBDialog = new ExitDialog(this);
	    	objMBDialog.setTitle(R.string.Logout);
	    	objMBDialog.setMessage("Do you want to Logout?");
	    	objMBDialog.setPositiveButton("Yes",new View.OnClickListener() {
	    		public void onClick(View v) {
	    			FrmHomeScreen.this.finish();
	                objMBDialog.dismiss();
	    		}
	    	});
	    	objMBDialog.show();
	    }
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Each branch sets the highlight colours on focus gain and the plain colours on focus
		// loss, matching what onClick uses.
		if (v == ImgBtnELMS){
			if(hasFocus){
				ImgBtnELMS.setBackgroundColor(getResources().getColor(R.color.cyan));
				lblELMS.setTextColor(Color.parseColor("#ae6212"));
			}else{
				ImgBtnELMS.setBackgroundColor(Color.parseColor("#ffffff"));
				lblELMS.setTextColor(Color.parseColor("#000000"));
			}
		}else if (v == ImgBtnEPMS){
			if(hasFocus){
				ImgBtnEPMS.setBackgroundColor(getResources().getColor(R.color.cyan));
				lblEPMS.setTextColor(Color.parseColor("#ae6212"));
			}else{
				ImgBtnEPMS.setBackgroundColor(Color.parseColor("#ffffff"));
				lblEPMS.setTextColor(Color.parseColor("#000000"));
			}
		}else if (v == ImgBtnEEIS){
			if(hasFocus){
				ImgBtnEEIS.setBackgroundColor(getResources().getColor(R.color.cyan));
				lblEEIS.setTextColor(Color.parseColor("#ae6212"));
			}else{
				ImgBtnEEIS.setBackgroundColor(Color.parseColor("#ffffff"));
				lblEEIS.setTextColor(Color.parseColor("#000000"));
			}
		}else if (v == ImgBtnETRM){
			if(hasFocus){
				ImgBtnETRM.setBackgroundColor(getResources().getColor(R.color.cyan));
				lblETRM.setTextColor(Color.parseColor("#ae6212"));
			}else{
				ImgBtnETRM.setBackgroundColor(Color.parseColor("#ffffff"));
				lblETRM.setTextColor(Color.parseColor("#000000"));
			}
		}else if (v == ImgBtnEDMS){
			if(hasFocus){
				ImgBtnEDMS.setBackgroundColor(getResources().getColor(R.color.cyan));
				lblEDMS.setTextColor(Color.parseColor("#ae6212"));
			}else{
				ImgBtnEDMS.setBackgroundColor(Color.parseColor("#ffffff"));
				lblEDMS.setTextColor(Color.parseColor("#000000"));
			}
		}else if (v == ImgBtnEEDMS){
			if(hasFocus){
				ImgBtnEEDMS.setBackgroundColor(getResources().getColor(R.color.cyan));
				lblEEDMS.setTextColor(Color.parseColor("#ae6212"));
			}else{
				ImgBtnEEDMS.setBackgroundColor(Color.parseColor("#ffffff"));
				lblEEDMS.setTextColor(Color.parseColor("#000000"));
			}
		}else if (v == ImgBtnEAMS){
			if(hasFocus){
				ImgBtnEAMS.setBackgroundColor(getResources().getColor(R.color.cyan));
				lblEAMS.setTextColor(Color.parseColor("#ae6212"));
			}else{
				ImgBtnEAMS.setBackgroundColor(Color.parseColor("#ffffff"));
				lblEAMS.setTextColor(Color.parseColor("#000000"));
			}
		}else if (v == ImgBtnETMS){
			if(hasFocus){
				ImgBtnETMS.setBackgroundColor(getResources().getColor(R.color.cyan));
				lblETMS.setTextColor(Color.parseColor("#ae6212"));
			}else{
				ImgBtnETMS.setBackgroundColor(Color.parseColor("#ffffff"));
				lblETMS.setTextColor(Color.parseColor("#000000"));
			}
		}
	}
	/**
	 * Only five of the tiles bound in onCreate are reset here. A tile added to this list has to be
	 * bound first, or the call throws.
	 */
	protected void ResetAllMenus(){
		 ImgBtnELMS.setBackgroundColor(Color.parseColor("#ffffff"));
     lblELMS.setTextColor(Color.parseColor("#000000"));
     ImgBtnEPMS.setBackgroundColor(Color.parseColor("#ffffff"));
     lblEPMS.setTextColor(Color.parseColor("#000000"));
     ImgBtnEEIS.setBackgroundColor(Color.parseColor("#ffffff"));
     lblEEIS.setTextColor(Color.parseColor("#000000"));
     ImgBtnETRM.setBackgroundColor(Color.parseColor("#ffffff"));
     lblETRM.setTextColor(Color.parseColor("#000000"));
     ImgBtnEAMS.setBackgroundColor(Color.parseColor("#ffffff"));
     lblEAMS.setTextColor(Color.parseColor("#000000"));
	}
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
				MenuInflater menuInflater=getMenuInflater();
				// Adds the items from the loginpagemenu resource; the four ids handled in
				// onOptionsItemSelected come from it.
				menuInflater.inflate(R.menu.loginpagemenu, menu);
				return super.onCreateOptionsMenu(menu);
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {

			// Returning true marks the item as handled; unknown ids go to the Activity default.
			switch(item.getItemId()){

				case R.id.menu_changepassword:
				{

					// Change password and settings both reuse the shared _OpenIntent field,
					// replacing whatever intent it held.
					MBGlobalObjects._OpenIntent=new Intent(this,FrmChangePassword.class);
					this.startActivity(MBGlobalObjects._OpenIntent);
					return true;
				}
				case R.id.menu_settings:
				{

					MBGlobalObjects._OpenIntent=new Intent(this,FrmApplicationSetting.class);
					this.startActivity(MBGlobalObjects._OpenIntent);
					return true;

				}
				case R.id.menu_about:
				{
					LayoutInflater inflater = getLayoutInflater();
					View view =inflater.inflate(R.layout.frmabout,null);
					// The about layout is inflated without a parent and shown inside an
					// AlertDialog; the OK listener is empty because the dialog closes itself when
					// its button is pressed.
					new AlertDialog.Builder(this).setTitle("About").setIcon(R.drawable.about).setView(view)
							.setPositiveButton("OK",new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,int which) {
							}
						}).show();
			   return true;
			  }
				case R.id.menu_logout:
					{
					// Closes the home screen directly, without the confirmation that the logout
					// image shows.
					finish();
					return true;
					}
				default:
				return super.onOptionsItemSelected(item);
			}
		}
		/**
		 * An inner, non-static class, so its callbacks reach the activity's tiles, dialog and
		 * context; doInBackground runs off the UI thread and onPostExecute runs back on it.
		 */
		public class PerformBussienessTask extends AsyncTask<String, Void, ArrayList<String>> {

			@Override
			protected ArrayList<String> doInBackground(String... param) {
				ArrayList<String> result = null;
				try {
					// Parameters are cleared before the four named values are added, so the
					// request carries only what is set here.
					MBWebServiceHelper mws = new MBWebServiceHelper(getApplicationContext(),MBModuleType.GLOBAL);
					mws.ClearAllParameters();
					mws.AddParameter("_PhoneNumber",param[0]);
					mws.AddParameter("_ActiveUser",param[1]);
					mws.AddParameter("_Business_Func", param[2]);
					mws.AddParameter("_emp_code", param[3]);
					// The response comes back as a list of strings. Any exception above leaves result
					// null.
					result =mws.FetchSome("Get_Phone_Number_Validate_BusinessFunc");

				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}

			@Override
			protected void onPostExecute(ArrayList<String> result) {
				// a failed request yields null and is treated like an empty answer
				if (result == null || result.size() < 1) {
					Utilis.logfile(getApplicationContext(), "Error - Method name -Get_Phone_Number_Validate_BusinessFunc", String.valueOf(result));
					Toast.makeText(getApplicationContext(), "Error - While Getting Business Functionality by Username", Toast.LENGTH_LONG).show();
					// The error path opens FrmError and finishes the home screen, so the user does
					// not return here with a stuck dialog.
					Intent intt =			new Intent(getApplicationContext(), FrmError.class);
					FrmHomeScreen.this.startActivity(intt);
					FrmHomeScreen.this.finish();
					
				} else {
					// Entries 5 to 9 are read by position, so a successful reply must hold at
					// least ten strings; entries 0 to 4 are not used here.
					CPAuthorityInformation.SetISSANCTIONBOSS(result.get(5));
					CPAuthorityInformation.SetISREPORTINGBOSS(result.get(6));
					CPAuthorityInformation.SetISHRBOSS(result.get(7));
					CPAuthorityInformation.SetMANAGEMENTBOSS(result.get(8));
					CPAuthorityInformation.SetOPREATORBOSS(result.get(9));
					
					// Only the sanction flag decides access, and only an exact, case-sensitive "Y"
					// opens the EAMS loader; the other four flags are stored but not read in this
					// class.
					if (CPAuthorityInformation.GetISSANCTIONBOSS().equals("Y")) {
						MBGlobalObjects._OpenIntent = new Intent(FrmHomeScreen.this,FrmEAMSLoader.class);
						FrmHomeScreen.this.startActivity(MBGlobalObjects._OpenIntent);
					} else {
						Utilis.showCenterToastMessage(getApplicationContext(),
								"Access Denied");
					}
						
					
					// Runs whether access was granted or denied: it clears the EAMS highlight set
					// in onClick and closes the progress dialog shown there.
					ImgBtnEAMS.setBackgroundColor(Color.parseColor("#ffffff"));
		             lblEAMS.setTextColor(Color.parseColor("#000000"));
		             progressDialog.dismiss();
					Utilis.logfile(getApplicationContext(), "Method Name - Get_Phone_Number_Validate_BusinessFunc", "Data Found");
				}
		}

	}
	
}
