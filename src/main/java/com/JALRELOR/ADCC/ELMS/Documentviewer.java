/*
 * Shows the document_viewer layout and holds its WebView in the webView field; onCreate loads no
 * content into it.
 */
package com.JALRELOR.ADCC.ELMS;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.JALRELOR.ADCC.R;

public class Documentviewer extends Activity{
    private WebView webView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.document_viewer);
        webView = (WebView) findViewById(R.id.webView);

    }

}
