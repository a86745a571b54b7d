/*
 * Shows a custom-styled two-button dialog. The setters only store the title, message, button
 * captions and click listeners in fields, and onCreate copies them onto the views. So the setters
 * must be called before the dialog is first shown, because later changes do not reach views that
 * are already built. A button given no listener falls back to this dialog's onClick, which
 * dismisses it.
 */
package com.JALRELOR.ADCC.Control;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.JALRELOR.ADCC.MBApplicationConstants;
import com.JALRELOR.ADCC.R;

public class ExitDialog extends Dialog implements View.OnClickListener
{
	Activity _mOwnerActivity;
	View.OnClickListener mPositiveButtonOnClickListener, mNegativeButtonOnClickListener;
	TextView lblDialogTitle, lblDialogMessage;
	Button btnPositive, btnNegative;
	String _mDialogTitle;
	String _mDialogessage;
	Context _mContext;
	String _mPositiveButtonText, _mNegativeButtonText;

	/**
	 * With this constructor no owner activity is stored, so onCreate leaves the dialog's owner
	 * unset.
	 */
	public ExitDialog(Context iContext)
	{
		super(iContext, R.style.MBProgressDialog);
		this._mContext=iContext;
	}

	public ExitDialog(Context iContext, Activity iOwnerActivity)
	{
		super(iContext, R.style.MBProgressDialog);
		this._mContext = iContext;
		this._mOwnerActivity=iOwnerActivity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		this.setContentView(R.layout.mb_dialogbox);
		if(_mOwnerActivity != null) this.setOwnerActivity(this._mOwnerActivity);

		// The mb_dialogbox layout must contain these four ids. findViewById returns null for a
		// missing one, and the setText calls below would then throw.
		lblDialogTitle = (TextView) this.findViewById(R.id.lblDialogTitle);
		lblDialogMessage = (TextView) this.findViewById(R.id.lblDialogMessage);
		btnPositive = (Button) this.findViewById(R.id.btnPositive);
		btnNegative = (Button) this.findViewById(R.id.btnNegative);

		lblDialogTitle.setText(_mDialogTitle);
		lblDialogMessage.setText(_mDialogessage);
		if(_mPositiveButtonText != null && _mPositiveButtonText != MBApplicationConstants.EMPTY_STRING)
			btnPositive.setText(_mPositiveButtonText);
		if(_mNegativeButtonText != null && _mNegativeButtonText != MBApplicationConstants.EMPTY_STRING)
			btnNegative.setText(_mNegativeButtonText);

		// Buttons without a listener just close the dialog
		if(mPositiveButtonOnClickListener != null) btnPositive.setOnClickListener(mPositiveButtonOnClickListener);
		else btnPositive.setOnClickListener(this);

		if(mNegativeButtonOnClickListener != null) btnNegative.setOnClickListener(mNegativeButtonOnClickListener);
		else btnNegative.setOnClickListener(this);
	}

	/**
	 * The given listener replaces the default dismiss behaviour, so it has to close the dialog
	 * itself if that is wanted.
	 */
	public void setPositiveButton(CharSequence text, View.OnClickListener listener)
	{
		mPositiveButtonOnClickListener = listener;
	}

	public void setBtnNegativeButton(CharSequence text, View.OnClickListener listener)
	{
		mNegativeButtonOnClickListener = listener;
	}

	@Override
	public void setTitle(CharSequence title)
	{
		// A null title throws here, because toString is called on it.
		_mDialogTitle = title.toString();
	}

	@Override
	public void setTitle(int title)
	{
		// Resolves the string resource through the context passed to the constructor. An unknown
		// id throws Resources.NotFoundException.
		_mDialogTitle = _mContext.getResources().getString(title);	    	
	}

	/**
	 * Captions left null keep the button text defined in the layout.
	 */
	public void setBtnPositiveText(String text)
	{
		_mPositiveButtonText = text;
	}

	public void setBtnNegativeText(String text)
	{
		_mNegativeButtonText = text;
	}

	public void setMessage(String message)
	{
		_mDialogessage = message;
	}

	public void setMessage(int message)
	{
		_mDialogessage = _mContext.getResources().getString(message);	    	
	}

	public String getMessage()
	{
		return _mDialogessage;
	}

	@Override
	public void onClick(View v)
	{
		this.dismiss();
	}
}
