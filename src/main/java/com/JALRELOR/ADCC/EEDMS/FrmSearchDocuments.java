package com.JALRELOR.ADCC.EEDMS;

import android.app.Activity;
import android.content.ContentValues;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.JALRELOR.ADCC.Control.MBListViewAdapter;
import com.JALRELOR.ADCC.Control.MBListViewItem;
import com.JALRELOR.ADCC.Control.MBListViewType;
import com.JALRELOR.ADCC.Control.MBProgressDialog;
import com.JALRELOR.ADCC.Core.MBGlobalObjects;
import com.JALRELOR.ADCC.Core.Utilis;
import com.JALRELOR.ADCC.Data.MBModuleType;
import com.JALRELOR.ADCC.Data.MBTableStructure;
import com.JALRELOR.ADCC.Data.MBWebServiceHelper;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the documents the EEDMS service offers. A row's Download button fetches that document,
 * saves it in the folder FrmMyDocuments lists and records it in Tbl_Document_Details, which
 * FrmDownloads lists.
 */
public class FrmSearchDocuments extends Activity
{
    ListView lstSearchDocuments;
    MBListViewAdapter _ObjMBListViewAdapter;
    private MBProgressDialog _progress;

    private ArrayList<MBListViewItem> _mbListViewItems = new ArrayList<MBListViewItem>();

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmsearchdocuments);
        lstSearchDocuments = (ListView) findViewById(R.id.lstSearchDocuments);
        _ObjMBListViewAdapter = new MBListViewAdapter(_mbListViewItems, MBListViewType.SearchDocument);
        lstSearchDocuments.setAdapter(_ObjMBListViewAdapter);
        _progress = new MBProgressDialog(this, true);
        _progress.show();
        new PerformDocumentListTask().execute(MBUserInformation.GetCompanyID(), MBUserInformation.GetEmployeeCode());
    }

    /**
     * Set on the row's Download button through android:onClick; the button's tag holds the
     * MBListViewItem of its row.
     */
    public void DownloadOnClickHandler(View view)
    {
        MBListViewItem item = (MBListViewItem) view.getTag();
        _progress.show();
        new PerformDocumentDownloadTask(item).execute(MBUserInformation.GetCompanyID(), MBUserInformation.GetEmployeeCode(), item.GetDocumentName());
    }

    /**
     * The reply is a flat list with two items per document: the file name (with its extension)
     * and the size as display text.
     */
    private class PerformDocumentListTask extends AsyncTask<String, String, ArrayList<String>>
    {
        @Override
        protected ArrayList<String> doInBackground(String... params)
        {
            ArrayList<String> lstOutput = new ArrayList<String>();
            try
            {
                MBWebServiceHelper _objMBWebServiceHelper = new MBWebServiceHelper(getApplicationContext(), MBModuleType.EEDMS);
                _objMBWebServiceHelper.ClearAllParameters();
                _objMBWebServiceHelper.AddParameter("CompanyCode", params[0]);
                _objMBWebServiceHelper.AddParameter("EmployeeCode", params[1]);
                lstOutput = _objMBWebServiceHelper.FetchSome("Get_Document_List");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return lstOutput;
        }

        @Override
        protected void onPostExecute(ArrayList<String> result)
        {
            // A failed call gives one item, so fewer than two items means no document.
            if (result.size() >= 2)
            {
                for (int i = 0; i < result.size() / 2; i++)
                {
                    _mbListViewItems.add(new MBListViewItem(i, result.get(2 * i), result.get(2 * i + 1), "", 0));
                }
                _ObjMBListViewAdapter.notifyDataSetChanged();
            }
            else
            {
                Utilis.logfile(getApplicationContext(), "Error - Method Name -Get_Document_List", result.toString());
                Toast.makeText(getApplicationContext(), "No Documents Found!", Toast.LENGTH_LONG).show();
            }
            super.onPostExecute(result);
            _progress.dismiss();
        }
    }

    /**
     * Fetches one document's bytes (Base64 reply), saves them with Utilis.Download_file and
     * inserts the document's row into Tbl_Document_Details.
     */
    private class PerformDocumentDownloadTask extends AsyncTask<String, String, byte[]>
    {
        private MBListViewItem _DownloadItem;

        PerformDocumentDownloadTask(MBListViewItem item)
        {
            _DownloadItem = item;
        }

        @Override
        protected byte[] doInBackground(String... params)
        {
            MBWebServiceHelper _objMBWebServiceHelper = new MBWebServiceHelper(getApplicationContext(), MBModuleType.EEDMS);
            _objMBWebServiceHelper.ClearAllParameters();
            _objMBWebServiceHelper.AddParameter("CompanyCode", params[0]);
            _objMBWebServiceHelper.AddParameter("EmployeeCode", params[1]);
            _objMBWebServiceHelper.AddParameter("DocumentName", params[2]);
            return _objMBWebServiceHelper.Byte_Reterive("Get_Document_Download");
        }

        @Override
        protected void onPostExecute(byte[] result)
        {
            if (result.length > 0)
            {
                // The name must carry its extension: Download_file and Open_File take the two apart.
                String name = _DownloadItem.GetDocumentName();
                int dot = name.lastIndexOf('.');
                File file = new File(FrmMyDocuments.GetDocumentDirectory(), name);
                try
                {
                    Utilis.Download_file(getApplicationContext(), result, name.substring(0, dot), name.substring(dot + 1));
                    // Download_file reports its own failures only by a toast, so the saved file is checked.
                    if (file.exists())
                        SaveDocumentDetails(file.getPath(), _DownloadItem);
                }
                catch (Exception ex)
                {
                    Utilis.logfile(getApplicationContext(), "Error - Method Name -Get_Document_Download", ex.toString());
                    Toast.makeText(getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
                }
            }
            else
            {
                Toast.makeText(getApplicationContext(), "Document not found,Unable to download", Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
            _progress.dismiss();
        }
    }

    /** Inserts a completed download (value 100) into Tbl_Document_Details. */
    protected void SaveDocumentDetails(String path, MBListViewItem item)
    {
        MBGlobalObjects._ObjDBManagement = new MBTableStructure(FrmSearchDocuments.this);
        MBGlobalObjects._ObjSQLLiteDatabase = MBGlobalObjects._ObjDBManagement.getWritableDatabase();
        // A document saved again replaces its file, so it keeps a single row.
        MBGlobalObjects._ObjSQLLiteDatabase.delete(MBTableStructure.Tbl_Document_Details, MBTableStructure.COLUMN_NAME_DOCUMENT_NAME + "=?", new String[]{item.GetDocumentName()});
        MBGlobalObjects._ObjContentValues = new ContentValues();
        MBGlobalObjects._ObjContentValues.put(MBTableStructure.COLUMN_NAME_DOCUMENT_NAME, item.GetDocumentName());
        MBGlobalObjects._ObjContentValues.put(MBTableStructure.COLUMN_NAME_DOCUMENT_PATH, path);
        MBGlobalObjects._ObjContentValues.put(MBTableStructure.COLUMN_NAME_DOCUMENT_SIZE, item.GetDocumentSize());
        MBGlobalObjects._ObjContentValues.put(MBTableStructure.COLUMN_NAME_DOCUMENT_VALUE, 100);
        MBGlobalObjects._ObjSQLLiteDatabase.insert(MBTableStructure.Tbl_Document_Details, null, MBGlobalObjects._ObjContentValues);
        MBGlobalObjects._ObjSQLLiteDatabase.close();
        MBGlobalObjects._ObjDBManagement.close();
        MBGlobalObjects._ObjSQLLiteDatabase = null;
        MBGlobalObjects._ObjDBManagement = null;
        MBGlobalObjects._ObjContentValues = null;
    }
}
