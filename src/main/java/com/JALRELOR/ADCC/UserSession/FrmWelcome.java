package com.JALRELOR.ADCC.UserSession;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.JALRELOR.ADCC.Control.MBProgressDialog;
import com.JALRELOR.ADCC.Core.Utilis;
import com.JALRELOR.ADCC.Data.MBModuleType;
import com.JALRELOR.ADCC.Data.MBWebServiceHelper;
import com.JALRELOR.ADCC.DataStructure.CPAuthorityInformation;
import com.JALRELOR.ADCC.FrmLogin;
import com.JALRELOR.ADCC.R;

public class FrmWelcome extends Activity implements View.OnClickListener 
{
	//Objects
	MBProgressDialog _progressDialog;
	Button start_button;
	TextView txtWelcome,txtWelcomeDetail,txtMessage,txtSerialNumber;
	SharedPreferences _cpsp;	
	
	//Holds Methods
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		//Set the View
		setContentView(R.layout.frmwelcome);
		//Initialization
		start_button = (Button)findViewById(R.id.start_button);
        txtWelcome = (TextView)findViewById(R.id.txtWelcome);
        txtWelcomeDetail = (TextView)findViewById(R.id.txtWelcome_1);
        txtMessage = (TextView)findViewById(R.id.txtMessage);
        txtSerialNumber = (TextView)findViewById(R.id.smid);
        //Called the event
        start_button.setOnClickListener(this);       
        super.onCreate(savedInstanceState);
	}

	//OnClick Event of Start button
	@Override
	public void onClick(View v) 
	{
		if (v==start_button)
		{
			//Show progress Bar
			_progressDialog = new MBProgressDialog(FrmWelcome.this,true);
			_progressDialog.show();
			//Call the Method; its reply is handled in onPostExecute, so the screen does not wait for it
			//Write log in File
			Utilis.logfile(getApplicationContext(), "Method name -Get_Phone_Number_Validate" , "Is Executing");
			new PerformPhoneCheck().execute(Utilis.cpgetSerialNumber(getApplicationContext()),Utilis.cpactive_user("1"));
			//Write Log In File
			Utilis.logfile(getApplicationContext(), "Start button is clicked" , "");	
		}
	}
	
	// This class is responsible for checking whether the phone is authorized
	private class PerformPhoneCheck extends AsyncTask <String, Void, String>
	{
		@Override
		protected String doInBackground(String... webParams) 
		{
			String cpResult;
			try
			{			   
				//Call Method to perform actual task                	
				//Assign the parameters
				MBWebServiceHelper cpObject = new MBWebServiceHelper(getApplicationContext(),MBModuleType.GLOBAL);
				cpObject.ClearAllParameters();
				cpObject.AddParameter("_Phoneno",webParams[0]);
				cpObject.AddParameter("_Ac_user",webParams[1]);
				//Catch the result here
				cpResult = cpObject.FetchSingle("Get_Phone_Number_Validate");	
			}
			catch (Exception e)
			{
				//Save error to string
				cpResult = e.toString();
			}
			//return web service result
			return cpResult;
		}

		@Override
		protected void onPostExecute(String result) 
		{
			try
			{
				//defines the result or string
				if(String.valueOf(result).equals("1"))
				{	
					//Create Object
					_cpsp=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					SharedPreferences.Editor spedit=_cpsp.edit();
					spedit.putBoolean("Welcome", true);
					spedit.commit();
					//Call next form
					Intent myintent= new Intent(FrmWelcome.this,FrmLogin.class);
					startActivity(myintent);  

					//Write Log					
					Utilis.logfile(getApplicationContext(), "Method name -Get_Phone_Number_Validate" , "Value is" + result.toString());
					finish();
				}
				//If 0
				else if(String.valueOf(result).equals("0"))
				{
					//Display some Text View here
					txtWelcome.setText("OOPS..!");
					txtWelcomeDetail.setText("It Seems that still you Don't Have Authority to use APP, Please Contact Administrator.Please Use Below Serial Number for Authorization");
					txtMessage.setText("Please Try again Later.");
					txtSerialNumber.setText(CPAuthorityInformation.GetSerialNumber());
					//Write Log					
					Utilis.logfile(getApplicationContext(), "Method name -Get_Phone_Number_Validate" , "Value is" + result.toString());
				}
				else
				{
					//Write Log					
					Utilis.logfile(getApplicationContext(), "Error", result.toString());					
					//Call next form and finish this form
					Intent intent = new Intent(FrmWelcome.this,FrmError.class);    				
					startActivity(intent);    				
					Toast.makeText(getApplicationContext(),"Error - Log has been Created",Toast.LENGTH_LONG).show();
					finish();
				}
			}
			catch(Exception e)
			{
				//Error
				e.printStackTrace();
			}
			_progressDialog.dismiss();
			super.onPostExecute(result);
		}
	}
}
