/*
 * Activity that only inflates the frmedmsloader layout when created and holds no state of its own.
 */
package com.JALRELOR.ADCC.EDMS;

import android.app.Activity;
import android.os.Bundle;

import com.JALRELOR.ADCC.R;

public class FrmEDMSLoader extends Activity
{
    /** EDMS loader Main activity */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmedmsloader);
    }
}
