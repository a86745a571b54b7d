/*
 * Fills a list screen with the entries of the shared download folder, one row per entry with its
 * name, its size formatted for display and its path. FrmSearchDocuments saves downloads into the
 * same folder, so both screens depend on GetDocumentDirectory. A tap takes the row's name from the
 * list handed to the adapter, splits it at its last dot and asks Utilis.Open_File to open it; any
 * failure there is logged and shown as a toast.
 */
package com.JALRELOR.ADCC.EEDMS;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.JALRELOR.ADCC.Control.MBListViewAdapter;
import com.JALRELOR.ADCC.Control.MBListViewItem;
import com.JALRELOR.ADCC.Control.MBListViewType;
import com.JALRELOR.ADCC.Core.Utilis;
import com.JALRELOR.ADCC.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the documents saved in the download folder (name and size). A row tap opens that
 * document with Utilis.Open_File.
 */
public class FrmMyDocuments extends Activity implements AdapterView.OnItemClickListener
{
    ListView lstMyDocuments;
    MBListViewAdapter _ObjMBListViewAdapter;

    private ArrayList<MBListViewItem> _mbListViewItems = new ArrayList<MBListViewItem>();

    /**
     * The folder Utilis.Download_file writes to and Utilis.Open_File reads from.
     */
    public static File GetDocumentDirectory()
    {
        return new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "P2B HRMS"), "File Downloads");
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmmydocuments);
        lstMyDocuments = (ListView) findViewById(R.id.lstMyDocuments);
        lstMyDocuments.setOnItemClickListener(this);

        // listFiles gives null when the folder does not exist yet, as before any download, which
        // leaves the list empty and brings up the toast below.
        File[] files = GetDocumentDirectory().listFiles();
        if (files != null)
        {
            // File compares by path, and all entries share one folder, so rows come in file-name
            // order and the index i used as each row's id follows that order.
            Arrays.sort(files);
            for (int i = 0; i < files.length; i++)
            {
                _mbListViewItems.add(new MBListViewItem(i, files[i].getName(),
                        Formatter.formatFileSize(this, files[i].length()), files[i].getPath(), 0));
            }
        }
        _ObjMBListViewAdapter = new MBListViewAdapter(_mbListViewItems, MBListViewType.MyDocuments);
        lstMyDocuments.setAdapter(_ObjMBListViewAdapter);

        if (_mbListViewItems.size() == 0)
            Toast.makeText(getApplicationContext(), "No Documents Found!", Toast.LENGTH_LONG).show();
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        String name = _mbListViewItems.get(position).GetDocumentName();
        // For "report.v2.pdf" the split gives "report.v2" and "pdf"; a name with no dot gives -1,
        // substring(0, -1) throws, and the catch below turns that into the toast.
        int dot = name.lastIndexOf('.');
        try
        {
            Utilis.Open_File(FrmMyDocuments.this, name.substring(0, dot), name.substring(dot + 1));
        }
        catch (Exception ex)
        {
            Utilis.logfile(getApplicationContext(), "Error - while opening document " + name, ex.toString());
            Toast.makeText(getApplicationContext(), "Unable to open the document", Toast.LENGTH_SHORT).show();
        }
    }
}
