/*
 * Starts the document viewer screen and checks that its webView id holds a WebView.
 */
package com.JALRELOR.ADCC.ELMS;

import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.JALRELOR.ADCC.R;

import org.junit.Test;

public class DocumentviewerTest extends ElmsSession {

    @Test
    public void showsItsWebView() {
        Documentviewer viewer = start(Documentviewer.class);
        assertTrue(viewer.findViewById(R.id.webView) instanceof WebView);
    }
}
