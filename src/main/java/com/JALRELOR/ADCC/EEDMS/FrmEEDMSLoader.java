/*
 * Shows a three-entry menu: search documents, my documents and downloads. Each entry is an image
 * button, a title label and a help label inside a layout. Clicking any of an entry's three views
 * first resets every entry to a white background with black text. It then paints the chosen entry
 * cyan with white text and starts that entry's activity. Focus changes on the image buttons toggle
 * the same highlight for their own entry only. ResetAllMenus touches all twelve views, so it may
 * run only after onCreate has looked them all up.
 */
package com.JALRELOR.ADCC.EEDMS;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.JALRELOR.ADCC.R;

public class FrmEEDMSLoader extends Activity implements View.OnClickListener,View.OnFocusChangeListener
{
    /**
     * Search entry: image button, title, help text and the layout that holds them; all four are
     * recoloured together.
     */
    ImageButton ImgBtnSearchDocuments;
    TextView lblSearchDocuments, lblSearchDocumentsHelp;
    LinearLayout SearchDocumentsLayout;
    
    /**
     * The My Documents entry is bound to the layout ids named ViewDownloads.
     */
    ImageButton ImgBtnMyDocuments;
    TextView lblMyDocuments, lblMyDocumentsHelp;
    LinearLayout MyDocumentsLayout;
    
    ImageButton ImgBtnDownloads;
    TextView lblDownload, lblDownloadHelp;
    LinearLayout DownloadLayout;
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmeedmsloader);
        
        //Search Document
        ImgBtnSearchDocuments = (ImageButton) findViewById(R.id.ImgBtnSearchDocumet);
        lblSearchDocuments = (TextView) findViewById(R.id.lblSearchDocument);
        lblSearchDocumentsHelp = (TextView) findViewById(R.id.lblSearchDocumentHelp);
        SearchDocumentsLayout = (LinearLayout) findViewById(R.id.SearchDocument);
        // All three views of an entry share the click handler; only the image button gets the
        // focus listener.
        ImgBtnSearchDocuments.setOnClickListener(this);
        lblSearchDocuments.setOnClickListener(this);
        lblSearchDocumentsHelp.setOnClickListener(this);
        ImgBtnSearchDocuments.setOnFocusChangeListener(this);
        
        //My Document
        ImgBtnMyDocuments = (ImageButton) findViewById(R.id.ImgBtnViewDownloads);
        lblMyDocuments = (TextView) findViewById(R.id.lblViewDownloads);
        lblMyDocumentsHelp = (TextView) findViewById(R.id.lblViewDownloadsHelp);
        MyDocumentsLayout = (LinearLayout) findViewById(R.id.MyDocuments);
        ImgBtnMyDocuments.setOnClickListener(this);
        lblMyDocuments.setOnClickListener(this);
        lblMyDocumentsHelp.setOnClickListener(this);
        ImgBtnMyDocuments.setOnFocusChangeListener(this);
        
        //Downloads
        ImgBtnDownloads = (ImageButton) findViewById(R.id.ImgBtnDownloads);
        lblDownload = (TextView) findViewById(R.id.lblDownloads);
        lblDownloadHelp = (TextView) findViewById(R.id.lblDownloadsHelp);
        DownloadLayout = (LinearLayout) findViewById(R.id.Downloads);
        ImgBtnDownloads.setOnClickListener(this);
        lblDownload.setOnClickListener(this);
        lblDownloadHelp.setOnClickListener(this);
        ImgBtnDownloads.setOnFocusChangeListener(this);

        
        // Starts with every entry unhighlighted.
        ResetAllMenus();
    }
    
    /**
     * Only the three image buttons are registered. Gaining focus highlights that entry and losing
     * it reverts it, while the other entries are left untouched.
     */
    public void onFocusChange(View v, boolean hasFocus)
    {
        if (v == ImgBtnSearchDocuments)
    	{
    	   if (hasFocus)
           {
        	  // Cyan comes from the app's colour resources; the white text keeps the labels
        	  // readable on it.
        	  ImgBtnSearchDocuments.setBackgroundColor(getResources().getColor(R.color.cyan));
        	  SearchDocumentsLayout.setBackgroundColor(getResources().getColor(R.color.cyan));
        	  lblSearchDocuments.setTextColor(Color.parseColor("#ffffff"));
        	  lblSearchDocumentsHelp.setTextColor(Color.parseColor("#ffffff"));
           }
           else
           {
        	   // The unfocused colours are the same ones ResetAllMenus applies to this entry.
        	   ImgBtnSearchDocuments.setBackgroundColor(Color.parseColor("#ffffff"));
        	   SearchDocumentsLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        	   lblSearchDocuments.setTextColor(Color.parseColor("#000000"));
        	   lblSearchDocumentsHelp.setTextColor(Color.parseColor("#000000"));
           }
    	}
        else if (v == ImgBtnMyDocuments)
    	{
    	   if (hasFocus)
           {
        	  ImgBtnMyDocuments.setBackgroundColor(getResources().getColor(R.color.cyan));
        	  MyDocumentsLayout.setBackgroundColor(getResources().getColor(R.color.cyan));
        	  lblMyDocuments.setTextColor(Color.parseColor("#ffffff"));
        	  lblMyDocumentsHelp.setTextColor(Color.parseColor("#ffffff"));
           }
           else
           {
        	   ImgBtnMyDocuments.setBackgroundColor(Color.parseColor("#ffffff"));
        	   MyDocumentsLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        	   lblMyDocuments.setTextColor(Color.parseColor("#000000"));
        	   lblMyDocumentsHelp.setTextColor(Color.parseColor("#000000"));
           }
    	}
        else if (v == ImgBtnDownloads)
    	{
    	   if (hasFocus)
           {
        	  ImgBtnDownloads.setBackgroundColor(getResources().getColor(R.color.cyan));
        	  DownloadLayout.setBackgroundColor(getResources().getColor(R.color.cyan));
        	  lblDownload.setTextColor(Color.parseColor("#ffffff"));
        	  lblDownloadHelp.setTextColor(Color.parseColor("#ffffff"));
           }
           else
           {
        	   ImgBtnDownloads.setBackgroundColor(Color.parseColor("#ffffff"));
        	   DownloadLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        	   lblDownload.setTextColor(Color.parseColor("#000000"));
        	   lblDownloadHelp.setTextColor(Color.parseColor("#000000"));
           }
    	}        
    }
    
    /**
     * A tap on the button, title or help text of an entry all lead to the same action.
     */
    public void onClick(View v)
    {
        if (v == ImgBtnSearchDocuments || v == lblSearchDocuments || v == lblSearchDocumentsHelp)
        {
            // Reset first so that only the chosen entry stays highlighted, then start its screen.
            ResetAllMenus();
            ImgBtnSearchDocuments.setBackgroundColor(getResources().getColor(R.color.cyan));
      	    SearchDocumentsLayout.setBackgroundColor(getResources().getColor(R.color.cyan));
      	    lblSearchDocuments.setTextColor(Color.parseColor("#ffffff"));
      	    lblSearchDocumentsHelp.setTextColor(Color.parseColor("#ffffff"));
            // Started with no extras; this menu stays in the back stack beneath it.
            startActivity(new Intent(this,FrmSearchDocuments.class));
        }
        else if (v == ImgBtnMyDocuments || v == lblMyDocuments || v == lblMyDocumentsHelp)
        {
      	    ResetAllMenus();
    	    ImgBtnMyDocuments.setBackgroundColor(getResources().getColor(R.color.cyan));
      	    MyDocumentsLayout.setBackgroundColor(getResources().getColor(R.color.cyan));
      	    lblMyDocuments.setTextColor(Color.parseColor("#ffffff"));
      	    lblMyDocumentsHelp.setTextColor(Color.parseColor("#ffffff"));
      	    // Opens the My Documents screen with no extras.
      	    startActivity(new Intent(this,FrmMyDocuments.class));
        }
        else if (v == ImgBtnDownloads || v == lblDownload || v == lblDownloadHelp)
        {
      	    ResetAllMenus();
    	    ImgBtnDownloads.setBackgroundColor(getResources().getColor(R.color.cyan));
      	    DownloadLayout.setBackgroundColor(getResources().getColor(R.color.cyan));
      	    lblDownload.setTextColor(Color.parseColor("#ffffff"));
      	    lblDownloadHelp.setTextColor(Color.parseColor("#ffffff"));
      	    // Opens FrmDownloads, which loads its list from the local table on creation.
      	    startActivity(new Intent(this,FrmDownloads.class));
        }        
    }
  
    /**
     * Restores every entry to white background and black text, in the same three groups as
     * onCreate.
     */
    protected void ResetAllMenus()
    {
        //Search Document
        ImgBtnSearchDocuments.setBackgroundColor(Color.parseColor("#ffffff"));
  	    SearchDocumentsLayout.setBackgroundColor(Color.parseColor("#ffffff"));
  	    lblSearchDocuments.setTextColor(Color.parseColor("#000000"));
  	    lblSearchDocumentsHelp.setTextColor(Color.parseColor("#000000"));
	    //My Document
    	ImgBtnMyDocuments.setBackgroundColor(Color.parseColor("#ffffff"));
  	    MyDocumentsLayout.setBackgroundColor(Color.parseColor("#ffffff"));
  	    lblMyDocuments.setTextColor(Color.parseColor("#000000"));
  	    lblMyDocumentsHelp.setTextColor(Color.parseColor("#000000"));
	    //Downloads
    	ImgBtnDownloads.setBackgroundColor(Color.parseColor("#ffffff"));
  	    DownloadLayout.setBackgroundColor(Color.parseColor("#ffffff"));
  	    lblDownload.setTextColor(Color.parseColor("#000000"));
  	    lblDownloadHelp.setTextColor(Color.parseColor("#000000"));
    }    
}
