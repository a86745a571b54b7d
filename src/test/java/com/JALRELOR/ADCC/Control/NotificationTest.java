/*
 * Checks the background notification path and the two grid adapters. The first test points the
 * device row at E002, fires RestartService, takes the service intent it queued and runs
 * NotificationService with that intent once, then reads the notification the run posts. The second
 * builds both adapters over a header row and one data row and checks the cell count and link
 * underlining, including on a recycled view.
 */
package com.JALRELOR.ADCC.Control;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Paint;
import android.widget.GridView;
import android.widget.TextView;

import com.JALRELOR.ADCC.AppSession;
import com.JALRELOR.ADCC.Core.Utilis;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Background notifications: RestartService starts NotificationService, which posts the pending approvals; and the grid adapters. */
public class NotificationTest extends AppSession {

    /** Minutes at which the service also runs its birthday/attendance/document checks, which would replace the notification. */
    private static final List<String> OTHER_CHECKS = List.of("12:00 AM", "06:00 AM", "10:30 AM", "11:30 AM", "12:00 PM", "01:30 PM", "04:30 PM");

    @Test
    public void restartedServicePostsThePendingApprovalsOfTheUserOnThisDevice() throws InterruptedException {
        startApp();
        server.data().update("device", Map.of("emp_code", "E002"), "serial", "");   // E002 logged in last here
        shadowOf(app).clearStartedServices();

        new RestartService().onReceive(app, new Intent());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
        while (OTHER_CHECKS.contains(Utilis.getTimeSpam())) Thread.sleep(1000);
        Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1);
        settle();

        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification("P2B HRMS", 0);
        // E002 sanctions leave 1001, OD 2001 and future OD 3001, all pending
        assertEquals("Boss you got New notification - 3", n.extras.getString(Notification.EXTRA_TITLE));
        // The title counts all three pending items, 1 leave plus 2 OD, while the lines split them
        // by kind.
        assertEquals(List.of("Leave requests waiting for your sanction: 1", "OD requests waiting for your sanction: 2"),
                Arrays.stream(n.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)).map(String::valueOf).toList());
    }

    @Test
    public void gridsShowEveryCellOfTheirRowsAndUnderlineOnlyLinks() {
        ArrayList<String> rows = new ArrayList<>(List.of("Leave,Balance,Utilized", "CL,12,0"));
        // Two rows of three comma-separated cells give 2 × 3 = 6 cells.
        assertEquals(6, new MBGridViewAdapter(rows, 3, 13, 11).getCount());
        MBLinkGridViewAdapter grid = new MBLinkGridViewAdapter(rows, 3, 13, 11, new ArrayList<>(List.of(new int[] {1})));
        assertEquals(6, grid.getCount());
        GridView parent = new GridView(app);
        TextView cell = (TextView) grid.getView(3, null, parent);   // "CL": column 1 is a link
        assertEquals(Paint.UNDERLINE_TEXT_FLAG, cell.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
        // Passing the underlined cell back as the view to reuse shows the adapter clears the flag
        // for a plain cell rather than only ever setting it.
        cell = (TextView) grid.getView(4, cell, parent);            // the same view recycled for "12"
        assertEquals(0, cell.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
    }
}
