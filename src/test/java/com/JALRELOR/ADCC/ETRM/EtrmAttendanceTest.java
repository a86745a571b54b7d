/*
 * Exercises the attendance screens. Covered are the loader's drawer and authority popup, punching
 * with the device's place, retries of a failed punch, the muster and attendance summary for a
 * picked month, day requests, and the time requisition screen. Each test signs a fixture employee
 * in, places the device with placeDevice where location matters, and acts through clicks and
 * dialogs. It then checks toasts, started screens, grid cells or the punch rows the test server
 * stored. Several tests change the server, the user code or the location providers midway and keep
 * the same loader, so later checks depend on earlier steps.
 */
package com.JALRELOR.ADCC.ETRM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.JALRELOR.ADCC.Core.LocationUtils;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.R;
import com.JALRELOR.ADCC.UserSession.FrmError;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import hrms.HrmsServer;

public class EtrmAttendanceTest extends EtrmSession {

    @Test
    public void loaderShowsTheDrawerByTheUsersFlagsAndOpensItsScreens() {
        signIn("E001");   // no authority
        // Denied before the loader starts, so the loader has to ask for location access itself.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        FrmTRMLoader loader = start(FrmTRMLoader.class);
        assertEquals(44, shadowOf(loader).getLastRequestedPermission().requestCode);   // asks the user, from the screen
        assertEquals(View.GONE, loader.findViewById(R.id.AuthoritySlideMenu).getVisibility());
        click(loader, R.id.lblfutureodRequisition);
        assertEquals(FrmFutureODRequisitionForm.class.getName(), nextScreen(loader));
        // The help label keeps white text, and losing focus must reset the image button's
        // background to plain white.
        assertEquals(Color.WHITE, ((TextView) loader.findViewById(R.id.lblfutureOdRequisitionHelp)).getCurrentTextColor());
        View futureOd = loader.findViewById(R.id.ImgBtnfutureodRequisition);
        loader.onFocusChange(futureOd, false);
        assertEquals(Color.WHITE, ((ColorDrawable) futureOd.getBackground()).getColor());

        // A second sign-in on the same app replaces the user, and the new loader reads that user's
        // flags.
        signIn("E002");   // sanction and reporting authority
        loader = start(FrmTRMLoader.class);
        click(loader, R.id.AuthoritySlideMenu);
        View popup = loader.mAuthorityPopup.getContentView();
        assertEquals(View.VISIBLE, popup.findViewById(R.id.SanctionAuthority).getVisibility());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.ReportingAuthority).getVisibility());
        assertEquals(View.GONE, popup.findViewById(R.id.ApprovalAuthority).getVisibility());
        assertEquals(View.GONE, popup.findViewById(R.id.OperatorAuthority).getVisibility());
        // Each entry starts one screen and nextScreen consumes it, so the second check sees only
        // the reporting screen.
        popup.findViewById(R.id.SanctionAuthority).performClick();
        assertEquals(FrmSanctionApproval.class.getName(), nextScreen(loader));
        popup.findViewById(R.id.ReportingAuthority).performClick();
        assertEquals(FrmReportingApproval.class.getName(), nextScreen(loader));
    }

    @Test
    public void punchIsStoredWithThePlaceAndShowsInSwipeDatesAndTimes() {
        signIn("E001");
        placeDevice(24.3486, 54.5035);
        FrmTRMLoader loader = start(FrmTRMLoader.class);
        click(loader, R.id.ImgBtndayTimeRequisition);
        // Confirms the punch in the dialog the button opens; settle then lets the server answer.
        dialog().findViewById(R.id.btnPositive).performClick();
        settle();
        assertEquals("Record Updated successfully", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        List<Map<String, String>> punches = stored("punch", "E001");
        // The last stored row is taken as the one this press made.
        Map<String, String> p = punches.get(punches.size() - 1);
        assertEquals(dmy(TODAY), p.get("date"));
        assertEquals(List.of("24.3486 54.5035 Mussafah Industrial Area", "4"), List.of(p.get("location"), p.get("app_version")));

        click(loader, R.id.lblSwipeTime);
        FrmSwipeData dates = follow(loader, FrmSwipeData.class);
        // Punch dates are listed newest first: today, then the two days before.
        assertEquals(List.of(dmy(TODAY), dmy(TODAY.minusDays(1)), dmy(TODAY.minusDays(2))), cells(dates, R.id.gvSwipeData));
        tapItem(dates, R.id.gvSwipeData, 0);
        FrmSwipeTime times = follow(dates, FrmSwipeTime.class);
        // Today's times: a punch already in the data, then the one just made, as the server stored
        // it.
        assertEquals(List.of("Swipe Time", "07:55:03", p.get("time")), cells(times, R.id.gvSwipeTime));
    }

    @Test
    public void punchIsRefusedAsTheEmployeesDataSaysAndWithoutLocation() {
        signIn("E001");
        placeDevice(24.3486, 54.5035);
        // Blanking E001's card code makes the first press fail before anything is stored.
        server.data().set("employee", server.data().find("employee", "emp_code", "E001"), "card_code", "");
        FrmTRMLoader loader = start(FrmTRMLoader.class);
        assertEquals("Error while saving a record, CARD CODE May NOT be  DEFINED", punch(loader));
        // The same loader is reused, and only the user code changes between presses.
        MBUserInformation.SetEmployeeCode("E003");   // not registered for punching
        assertEquals("Not registered for this..", punch(loader));
        MBUserInformation.SetEmployeeCode("E002");   // head office: no geofence
        assertEquals("Error - Geofencing Parameters are not assign to this location.", punch(loader));
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With both providers off no location can be had, which the press reports.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        assertEquals("Please enable the location and try again", punch(loader));
        // Only the punch already in the data for today is there, so none of the four refused
        // presses stored a row.
        assertEquals(1, server.data().findAll("punch", "date", dmy(TODAY), "emp_code", "E001").size());
    }

    @Test
    @Config(shadows = FailingLocationService.class)
    public void loaderTakesAFreshFixWhenTheLocationLookupFails() {
        signIn("E001");
        start(FrmTRMLoader.class);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(24.4539);
        fix.setLongitude(54.3773);
        // Delivers a fresh fix to the location listeners. The stored latitude must then be exactly
        // this value.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        settle();
        assertEquals(24.4539, LocationUtils.getLatitude(), 0);
    }

    /** A location service that reports an error on every last-fix lookup. */
    @Implements(LocationManager.class)
    public static class FailingLocationService extends ShadowLocationManager {
        /**
         * Throws for whatever provider is asked, so no last known fix is ever returned.
         */
        @Implementation
        protected Location getLastKnownLocation(String provider) {
            throw new IllegalStateException("location service error");
        }
    }

    @Test
    public void failedPunchIsRetriedOneAtATimeWhileTheScreenRuns() {
        signIn("E001");
        placeDevice(24.3486, 54.5035);
        FrmTRMLoader loader = start(FrmTRMLoader.class);
        // Counted before the press, so the retry's success shows as exactly one more row.
        int punches = stored("punch", "E001").size();
        server.stop();
        punch(loader);
        // Restarted on the same port and data before the first retry falls due.
        server = HrmsServer.start(8765, server.data());
        assertEquals("Record Updated successfully", shadowOf(retried()).getMessage().toString());
        assertEquals(punches + 1, stored("punch", "E001").size());   // one retry, one punch
        shadowOf(loader).clearNextStartedActivities();   // the splash's own timed start

        server.stop();
        punch(loader);   // a new press gets its three retries again
        retried();
        retried();
        // After two failed retries no screen has been started yet; the third retry gives up.
        assertNull(nextScreen(loader));
        retried();
        assertEquals("Error-After trying multiple times, there is system error. Please Contact Administrator.", toast());
        assertEquals(FrmError.class.getName(), nextScreen(loader));
        assertEquals(FrmError.class.getName(), nextScreen(start(FrmTRMLoader.class)));   // a short authority reply
        server = HrmsServer.start(8765, server.data());
    }

    /** Lets the 18 seconds before a retry pass and the retry answer; the latest dialog. */
    private static AlertDialog retried() {
        // Advances the main looper's clock by 18 seconds, running any delayed retry that falls due
        // in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(18));
        settle();
        // If the retry shows no new dialog, this is whatever alert dialog came last.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private String punch(FrmTRMLoader loader) {
        // Presses the requisition label, confirms, and returns the toast the press ends with.
        click(loader, R.id.lblNewdaytimeRequisition);
        dialog().findViewById(R.id.btnPositive).performClick();
        settle();
        return toast();
    }

    @Test
    public void musterShowsEachDayAndTheMonthPickedInItsPopup() {
        signIn("E001");
        FrmMyMuster muster = start(FrmMyMuster.class);
        List<String> cells = cells(muster, R.id.gvAttendanceMUster);
        if (TODAY.getDayOfMonth() > 1) {   // up to yesterday: nothing yet on the 1st
            assertEquals(List.of("Date", "In Time", "Out Time", "Hours", "Status"), cells.subList(0, 5));
            // Yesterday's row: 07:58 to 17:04 gives 9:06 hours, status PP.
            assertEquals(List.of(dmy(TODAY.minusDays(1)), "07:58", "17:04", "9:06", "PP"), cells.subList(cells.size() - 5, cells.size()));
        }
        // First day of last month, given an in and an out punch so its row has known times.
        LocalDate first = TODAY.minusMonths(1).withDayOfMonth(1);
        punched("E001", first, "07:50:00");
        punched("E001", first, "17:10:00");
        // The picked day is capped at 28 so it exists in every month; e.g. on the 31st, the 28th
        // is picked.
        pickMonth(muster, first.withDayOfMonth(Math.min(TODAY.getDayOfMonth(), 28)));
        cells = cells(muster, R.id.gvAttendanceMUster);
        // Cells 5 to 9 are the first day's row after the five headings: 07:50 to 17:10 is 9:20.
        assertEquals(List.of(dmy(first), "07:50", "17:10", "9:20", "PP"), cells.subList(5, 10));
        // Five headings plus five cells per day, so a 30-day month gives 155.
        assertEquals(5 + 5 * first.lengthOfMonth(), cells.size());   // the whole month, not up to the hidden day
        // The label shows the picked day, month and year without zero padding.
        assertEquals(Math.min(TODAY.getDayOfMonth(), 28) + "/" + first.getMonthValue() + "/" + first.getYear(),
                text(muster, R.id.txtAttendanceMonth));
    }

    @Test
    public void attendanceSummaryCountsTheDaysOfTheMonthPickedInItsPopup() {
        signIn("E001");
        FrmAttendanceSummary summary = start(FrmAttendanceSummary.class);
        if (TODAY.getDayOfMonth() > 1) assertEquals(List.of("Remark", "Status"), cells(summary, R.id.gvAttendanceSummary).subList(0, 2));
        LocalDate first = TODAY.minusMonths(1).withDayOfMonth(1);
        punched("E001", first, "08:30:00");   // late in
        punched("E001", first, "17:10:00");
        pickMonth(summary, first.withDayOfMonth(Math.min(TODAY.getDayOfMonth(), 28)));
        List<String> cells = cells(summary, R.id.gvAttendanceSummary);
        // The 08:30 in time puts that day under IL, the first remark after the headings.
        assertEquals(List.of("IL", "1"), cells.subList(2, 4));
        int days = 0;
        // Counts sit at odd indices from 3. Summed over all remarks they must equal the month's
        // length, so each day is counted once.
        for (int i = 3; i < cells.size(); i += 2) days += Integer.parseInt(cells.get(i));
        assertEquals(first.lengthOfMonth(), days);
    }

    @Test
    public void dayRequestStoresTheInAndOutTimesOfTheDay() {
        signIn("E006");
        placeDevice(24.3486, 54.5035);
        FrmDayRequest request = start(FrmDayRequest.class);
        assertEquals("Divya Pillai", text(request, R.id.frmDREmployee_Name));
        assertTrue(text(request, R.id.txtDRYourLocation).startsWith("24.3486 54.5035 Abu Dhabi"));
        // An out time of 8:30, before the 9:00 in time, must be refused before anything is saved.
        pickTime(request, R.id.txtDRStartTime, 9, 0);
        pickTime(request, R.id.txtDREndTime, 8, 30);
        click(request, R.id.btnDRSubmit);
        assertEquals("Please Check the Timings Out Time Timing Should be Greater than In Time", toast());
        pickTime(request, R.id.txtDREndTime, 18, 15);
        click(request, R.id.btnDRSubmit);
        assertEquals("Record Updated Successfully", toast());
        assertEquals(FrmTRMLoader.class.getName(), nextScreen(request));
        List<Map<String, String>> punches = stored("punch", "E006");
        // The in punch comes first, stored as date, time with seconds and flag D; the out punch
        // follows it.
        assertEquals(List.of(dmy(TODAY), "09:00:00", "D"), List.of(punches.get(0).get("date"), punches.get(0).get("time"), punches.get(0).get("flag")));
        assertEquals("18:15:00", punches.get(1).get("time"));
    }

    @Test
    public void dummyTimeRequisitionShowsTheLocationItIsGiven() {
        signIn("E001");
        DummyTimeRequisitio screen = start(DummyTimeRequisitio.class,
                new Intent(app, DummyTimeRequisitio.class).putExtra("Location", "Mussafah Gate 2"));
        // The text joins the signed-in code and the Location extra exactly as given.
        assertEquals("emp_code - E001   Location - Mussafah Gate 2", text(screen, R.id.location));
    }
}
