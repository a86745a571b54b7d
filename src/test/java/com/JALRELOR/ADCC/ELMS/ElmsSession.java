package com.JALRELOR.ADCC.ELMS;

import android.os.Environment;
import android.widget.AdapterView;
import android.widget.Toast;

import com.JALRELOR.ADCC.AppSession;
import com.JALRELOR.ADCC.R;

import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** AppSession plus what the leave screens need: the text of centre toasts and of list rows. */
public abstract class ElmsSession extends AppSession {


    /** Each row of a list or grid as its adapter draws it: the row's visible texts joined by " | ". */
    protected static List<String> rows(AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(String.join(" | ", texts(list.getAdapter().getView(i, null, list))));
        }
        return out;
    }

    /** The Downloads folder, where the app saves what it downloads. */
    protected static File downloads() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }
}
