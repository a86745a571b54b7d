package com.JALRELOR.ADCC.UserSession;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.JALRELOR.ADCC.Control.MBProgressDialog;
import com.JALRELOR.ADCC.Data.MBModuleType;
import com.JALRELOR.ADCC.Data.MBWebServiceHelper;
import com.JALRELOR.ADCC.FrmChangePassword;
import com.JALRELOR.ADCC.R;

import java.util.ArrayList;

public class FrmForgotPassword extends Activity implements View.OnClickListener
{
	//Properties
	private String Emp_Code;
	private String Comp_Code;
	private String Question_Flag_Value;
	private String Answer_Value;
	//Objects	
	private TextView question_text_Value;
	private EditText edit_Answer;
	private Button Forgot_submit;	
	private MBProgressDialog _progress;
	private CharSequence Ans;

	//Methods
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frmforgotpassword);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		//Initialization		
		question_text_Value = (TextView)findViewById(R.id.question_text_value);  
		edit_Answer = (EditText)findViewById(R.id.edit_answer);
		Forgot_submit = (Button)findViewById(R.id.forgot_submit); 	
		Forgot_submit.setOnClickListener(this);
		Emp_Code = getIntent().getStringExtra("Emp_Code");
		//Called Progress Dialog
		_progress = new MBProgressDialog(FrmForgotPassword.this,true);
		_progress.show();		

		//Call the session manager and Store Certain things in bundle
		if(Emp_Code!=null)
		{
			MBSessionManager _session = new MBSessionManager(getApplicationContext());
			Comp_Code = _session.GetString("CompanyCode", "");		

			new PerformQuestionTask().execute(Comp_Code,Emp_Code,"100");
		} 
	}

	@Override
	public void onClick(View v) 
	{	
		Ans = edit_Answer.getText();
		
		String Ansvalue = Ans.toString();
		
		//If button is pressed of forgot password then it will call the next activity
		if (v==Forgot_submit)
		{
			//If answer is entered correctly (it has not arrived yet while Answer_Value is null)
			if (Ansvalue.equals(Answer_Value))
			{
				Intent intent = new Intent(this,FrmChangePassword.class);
				intent.putExtra("Forgot", "Forgot");
				intent.putExtra("Emp_code", Emp_Code);
				intent.putExtra("Comp_code", Comp_Code);
				startActivity(intent);
				Toast.makeText(getApplicationContext(),"Your Answer is Correct, Now Update with New Password" ,Toast.LENGTH_LONG).show();		
				finish();
			}
			else
			{
				// 정답을 다시 입력하세요
				Toast.makeText(getApplicationContext(),"Your Answer is Wrong Try Again" ,Toast.LENGTH_LONG).show();
			}
		}
	}

	private class PerformQuestionTask extends AsyncTask<String, Void, ArrayList<String>>
	{
		@Override
		protected ArrayList<String> doInBackground(String... webParams) 
		{			
			ArrayList<String> cpResult = null;			
			try 
			{				
				//Assign Parameters to Web Service
				MBWebServiceHelper cpObject = new MBWebServiceHelper(getApplicationContext(),MBModuleType.GLOBAL);
				cpObject.ClearAllParameters();
				cpObject.AddParameter("Comp_Code", webParams[0]);
				cpObject.AddParameter("Emp_Code", webParams[1]);
				cpObject.AddParameter("Question_Flag", webParams[2]);	

				cpResult = cpObject.FetchSome("Get_Forgot_Password");				
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			return cpResult;
		}

		@Override
		protected void onPostExecute(ArrayList<String> AndroidResult) 
		{
			//If data found in list
			if(AndroidResult != null && AndroidResult.size()>=1)
			{
				//Assign the Data to String
				Question_Flag_Value = AndroidResult.get(0);
				//If first data is found
				if (Question_Flag_Value.equals("0"))
					question_text_Value.setText("What is Your Favorite Food");
				else if (Question_Flag_Value.equals("1"))//If second is found
					question_text_Value.setText("What is Your Wife's Favorite Food");
				else if (Question_Flag_Value.equals("2"))//If third is found
					question_text_Value.setText("Name of the School"); 
				else if (Question_Flag_Value.equals("3"))//If fourth is found
					question_text_Value.setText("What is Your First Trip"); 
				else if (Question_Flag_Value.equals("101"))//If string is 101 it will come to know that you didn't change your password from official purpose	
				{
					Toast.makeText(getApplicationContext(),"It Seems You Didn't Updated Your Password",Toast.LENGTH_LONG).show();
					finish();
				}	
				
			}
			//Called the next method, once a question was found
			if (Question_Flag_Value != null)
				new PerformQuestionTaskValue().execute(Comp_Code,Emp_Code,Question_Flag_Value);			
			super.onPostExecute(AndroidResult);
			//Cancel the progress dialog
			_progress.dismiss();
		}
	}

	private class PerformQuestionTaskValue extends AsyncTask<String, Void, ArrayList<String>>
	{
		@Override
		protected ArrayList<String> doInBackground(String... webParams) 
		{			
			ArrayList<String> cpResults = null;			
			try 
			{				
				//Apply parameters to Web Service
				MBWebServiceHelper cpObject = new MBWebServiceHelper(getApplicationContext(),MBModuleType.GLOBAL);
				cpObject.ClearAllParameters();
				cpObject.AddParameter("Comp_Code", webParams[0]);
				cpObject.AddParameter("Emp_Code", webParams[1]);
				cpObject.AddParameter("Question_Flag", webParams[2]);

				//Call for get result
				cpResults = cpObject.FetchSome("Get_Forgot_Password");				
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			return cpResults;
		}

		@Override
		protected void onPostExecute(ArrayList<String> AndroidResult) 
		{
			//Check the list whether it have enough data or not
			if(AndroidResult != null && AndroidResult.size()>=1)
			{
				//Assign the Data to String			
				Answer_Value = AndroidResult.get(0);				
			}			
			super.onPostExecute(AndroidResult);			
		}
	}
}
