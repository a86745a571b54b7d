/*
 * Shows a single-button message dialog in the MBProgressDialog style, without a title bar. Callers
 * store the title, message, button text and an optional click listener through setters, and
 * onCreate copies them into the mb_punchdialogbox views. The setters must therefore be called
 * before the dialog is first shown; onCreate runs only once, so later setter calls do not refresh
 * the views. Without a listener, the button just dismisses the dialog.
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

public class PunchDialog extends Dialog implements android.view.View.OnClickListener  {

    Context _mContext;
    Activity _mOwnerActivity;

    TextView lblDialogTitle,lblDialogMessage;
    Button btnPositive;

    String _mDialogTitle,_mPositiveButtonText,_mDialogessage;

    View.OnClickListener mPositiveButtonOnClickListener;



    public PunchDialog(Context context) {
        super(context, R.style.MBProgressDialog);
        _mContext = context;
    }
    public PunchDialog(Context context,Activity ownerActivity) {
        super(context, R.style.MBProgressDialog);
        _mContext = context;
        _mOwnerActivity = ownerActivity;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, which is why this call comes
        // first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.mb_punchdialogbox);

        if(_mOwnerActivity!=null) {
            setOwnerActivity(_mOwnerActivity);
        }

        lblDialogTitle=(TextView) findViewById(R.id.lblDialogTitle);
        lblDialogMessage=(TextView) findViewById(R.id.lblDialogMessage);
        btnPositive=(Button) findViewById(R.id.btnPositive);

        lblDialogTitle.setText(_mDialogTitle);
        lblDialogMessage.setText(_mDialogessage);

        // A null or empty text keeps the button label defined in the layout.
        if(_mPositiveButtonText!=null && !_mPositiveButtonText.equals(MBApplicationConstants.EMPTY_STRING))
            btnPositive.setText(_mPositiveButtonText);

        // A supplied listener replaces the default dismiss, so it must call dismiss itself if the
        // dialog should close.
        if(mPositiveButtonOnClickListener!=null)
            btnPositive.setOnClickListener(mPositiveButtonOnClickListener);
        else
            btnPositive.setOnClickListener(this);




    }
    @Override
    public void onClick(View v) {
        this.dismiss();
    }


    /**
     * Only the listener is kept and the text argument is not stored, so the button label comes
     * from setBtnPositiveText.
     */
    public void setPositiveButton(CharSequence text,View.OnClickListener listener){
        mPositiveButtonOnClickListener=listener;
    }
    /**
     * Stores the title for onCreate instead of setting a window title; a null title throws
     * NullPointerException at toString.
     */
    @Override
    public void setTitle(CharSequence title) {
        _mDialogTitle = title.toString();
    }
    @Override
    public void setTitle(int titleId) {

        _mDialogTitle = _mContext.getResources().getString(titleId);
    }
    public void setBtnPositiveText(String text) {

        _mPositiveButtonText = text;
    }


    public void setMessage(String text){

        _mDialogessage=text;
    }
    public void setMessage(int resource){

        _mDialogessage=_mContext.getResources().getString(resource);
    }
    public String getMessage(){

        return _mDialogessage;
    }



}
