/*
 * Exercises the document screens in a simulated session: the home screen's EDMS and EEDMS entries,
 * the search list whose download button saves a file, the my-documents list that opens saved
 * files, and the downloads list kept in the MBTableStructure database. A download writes the file
 * under FrmMyDocuments.GetDocumentDirectory and records its name and size label, which the
 * downloads screen then lists. Tests that need files or table rows write them directly before
 * starting the screen.
 */
package com.JALRELOR.ADCC.EEDMS;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;

import com.JALRELOR.ADCC.AppSession;
import com.JALRELOR.ADCC.Data.MBTableStructure;
import com.JALRELOR.ADCC.EDMS.FrmEDMSLoader;
import com.JALRELOR.ADCC.FrmHomeScreen;
import com.JALRELOR.ADCC.R;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Documents: the EDMS and EEDMS loaders, search and download, my documents, the downloads list. */
public class DocumentsTest extends AppSession {

    @Test
    public void edmsLoaderOpensFromHome() {
        signIn("E001");
        FrmHomeScreen home = start(FrmHomeScreen.class);
        click(home, R.id.ImgBtnEDMS);
        FrmEDMSLoader loader = follow(home, FrmEDMSLoader.class);
        assertTrue(texts(loader.getWindow().getDecorView()).contains("Document Management"));
    }

    @Test
    public void eedmsLoaderOpensFromHomeAndOpensEachEntry() {
        signIn("E001");
        FrmHomeScreen home = start(FrmHomeScreen.class);
        click(home, R.id.lblEEDMS);
        FrmEEDMSLoader loader = follow(home, FrmEEDMSLoader.class);
        // Entries and expected screens are paired by index; note that the ImgBtnViewDownloads
        // image opens FrmMyDocuments, not FrmDownloads.
        int[] entries = {R.id.lblSearchDocumentHelp, R.id.ImgBtnViewDownloads, R.id.lblDownloads};
        Class<?>[] opens = {FrmSearchDocuments.class, FrmMyDocuments.class, FrmDownloads.class};
        for (int i = 0; i < entries.length; i++) {
            click(loader, entries[i]);
            assertEquals(opens[i].getName(), nextScreen(loader));
        }
    }

    @Test
    public void searchListsTheDocumentsAndDownloadsOneIntoDownloads() throws Exception {
        signIn("E001");
        FrmSearchDocuments search = start(FrmSearchDocuments.class);
        ListView list = search.findViewById(R.id.lstSearchDocuments);
        assertEquals(List.of("HR Leave Policy.pdf", "Public Holiday List.pdf", "Offer Letter E001.pdf", "Salary Certificate.pdf"),
            names(list, R.id.txtDocumentName));
        // The fourth row's second visible text is its size label, which is compared below with the
        // saved file's length.
        View row = row(list, 3);
        String size = texts(row).get(1);
        row.findViewById(R.id.btnDownload).performClick();
        settle();

        File saved = new File(FrmMyDocuments.GetDocumentDirectory(), "Salary Certificate.pdf");
        // ISO-8859-1 maps each byte to one char, so the binary PDF survives as a string for the
        // prefix and content checks.
        String content = new String(Files.readAllBytes(saved.toPath()), "ISO-8859-1");
        assertTrue(content, content.startsWith("%PDF") && content.contains("Arun Kumar is employed"));
        // The search list's size label is the byte count followed by " bytes".
        assertEquals(saved.length() + " bytes", size);
        ListView downloads = start(FrmDownloads.class).findViewById(R.id.lstDownloads);
        assertEquals(List.of("Salary Certificate.pdf"), names(downloads, R.id.txtDownloadDocumentName));
        assertEquals(size, texts(row(downloads, 0)).get(1));
    }

    @Test
    public void myDocumentsListsTheSavedFilesAndOpensOne() throws Exception {
        File dir = FrmMyDocuments.GetDocumentDirectory();
        // mkdirs must create the folder here, so the test relies on it not existing yet.
        assertTrue(dir.mkdirs());
        // This content is 15 bytes, which my-documents labels "15 B", a different format from the
        // search list's.
        byte[] pdf = "%PDF-1.4 policy".getBytes("UTF-8");
        Files.write(new File(dir, "HR Leave Policy.pdf").toPath(), pdf);
        Files.write(new File(dir, "Joining Form.docx").toPath(), pdf);
        FrmMyDocuments screen = start(FrmMyDocuments.class);
        ListView list = screen.findViewById(R.id.lstMyDocuments);
        assertEquals(List.of("HR Leave Policy.pdf", "15 B"), texts(row(list, 0)));

        // Opening a PDF starts a VIEW intent typed application/pdf, whose content URI reads back
        // the written bytes; the toast text serves as the failure message if nothing starts.
        list.performItemClick(row(list, 0), 0, 0);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertNotNull(toast(), open);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertArrayEquals(pdf, app.getContentResolver().openInputStream(open.getData()).readAllBytes());
        list.performItemClick(row(list, 1), 1, 1);   // a type the app names no viewer for
        open = shadowOf(screen).getNextStartedActivity();
        assertArrayEquals(pdf, app.getContentResolver().openInputStream(open.getData()).readAllBytes());
    }

    @Test
    public void downloadsListsTheSavedDocumentsAndCancelRemovesOne() {
        // Writes two download rows straight into the table without writing the files themselves.
        SQLiteDatabase db = new MBTableStructure(app).getWritableDatabase();
        for (String name : new String[] {"HR Leave Policy.pdf", "Offer Letter E001.pdf"}) {
            ContentValues row = new ContentValues();
            row.put(MBTableStructure.COLUMN_NAME_DOCUMENT_NAME, name);
            row.put(MBTableStructure.COLUMN_NAME_DOCUMENT_PATH, new File(FrmMyDocuments.GetDocumentDirectory(), name).getPath());
            row.put(MBTableStructure.COLUMN_NAME_DOCUMENT_SIZE, "700 bytes");
            row.put(MBTableStructure.COLUMN_NAME_DOCUMENT_VALUE, 100);
            db.insert(MBTableStructure.Tbl_Document_Details, null, row);
        }
        db.close();

        FrmDownloads screen = start(FrmDownloads.class);
        ListView list = screen.findViewById(R.id.lstDownloads);
        assertEquals(List.of("HR Leave Policy.pdf", "Offer Letter E001.pdf"), names(list, R.id.txtDownloadDocumentName));
        // Cancel removes the row from the shown list at once, and the fresh screen below shows
        // that the removal was stored.
        row(list, 0).findViewById(R.id.btnCancelDownload).performClick();
        assertEquals(List.of("Offer Letter E001.pdf"), names(list, R.id.txtDownloadDocumentName));
        list = start(FrmDownloads.class).findViewById(R.id.lstDownloads);
        assertEquals(List.of("Offer Letter E001.pdf"), names(list, R.id.txtDownloadDocumentName));

        db = new MBTableStructure(app).getWritableDatabase();
        db.execSQL("DROP TABLE " + MBTableStructure.Tbl_Document_Details);   // the query fails: an empty list, no crash
        db.close();
        // With the table gone, the screen leaves its list without an adapter.
        assertNull(start(FrmDownloads.class).<ListView>findViewById(R.id.lstDownloads).getAdapter());
    }


    /**
     * Reads the text of view id from every row of the list, in adapter order.
     */
    private static List<String> names(ListView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((android.widget.TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return out;
    }
}
