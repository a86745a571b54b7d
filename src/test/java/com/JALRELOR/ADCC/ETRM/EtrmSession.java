package com.JALRELOR.ADCC.ETRM;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.JALRELOR.ADCC.AppSession;
import com.JALRELOR.ADCC.R;

import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Helpers of the ETRM screen tests: device position, grids and lists as their adapters hold them, toasts. */
@Config(shadows = EtrmSession.AddressBook.class)
public abstract class EtrmSession extends AppSession {

    static final LocalDate TODAY = LocalDate.now();

    static String dmy(LocalDate d) {
        return d.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }

    /** The device's last GPS fix, as the location settings would give it. */
    void placeDevice(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    /** The geocoder's answer on this device: one address line naming the position's site. */
    @Implements(Geocoder.class)
    public static class AddressBook {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address a = new Address(Locale.ENGLISH);
            a.setLatitude(lat);
            a.setLongitude(lng);
            a.setAddressLine(0, "Mussafah Industrial Area");
            a.setLocality("Abu Dhabi");
            return List.of(a);
        }
    }

    /** Every cell of a grid, as its adapter holds them (headings first). */
    static List<String> cells(Activity a, int grid) {
        Adapter ad = ((AdapterView<?>) a.findViewById(grid)).getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; ad != null && i < ad.getCount(); i++) out.add(String.valueOf(ad.getItem(i)));
        return out;
    }

    /** Row {@code i} of a list, drawn by its adapter (its click listener is set there). */
    static View row(Activity a, int list, int i) {
        AdapterView<?> l = a.findViewById(list);
        return l.getAdapter().getView(i, null, l);
    }

    /** Taps item {@code i} of a grid or list and waits for what it starts. */
    static void tapItem(Activity a, int view, int i) {
        ((AdapterView<?>) a.findViewById(view)).performItemClick(null, i, i);
        settle();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static int rows(Activity a, int list) {
        Adapter ad = ((AdapterView<?>) a.findViewById(list)).getAdapter();
        return ad == null ? 0 : ad.getCount();
    }


    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Picks a time in the picker a tap on the field opens, and confirms it. */
    static void pickTime(Activity a, int field, int hour, int minute) {
        a.findViewById(field).performClick();
        settle();
        TimePickerDialog d = (TimePickerDialog) dialog();
        d.updateTime(hour, minute);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Picks a date in the picker a tap on the field opens, and confirms it. */
    static void pickDate(Activity a, int field, LocalDate date) {
        a.findViewById(field).performClick();
        settle();
        DatePickerDialog d = (DatePickerDialog) dialog();
        d.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Chooses the spinner entry showing {@code text}. */
    static void choose(Activity a, int spinner, String text) {
        Spinner sp = a.findViewById(spinner);
        for (int i = 0; i < sp.getCount(); i++) {
            if (text.equals(((TextView) sp.getAdapter().getView(i, null, sp)).getText().toString())) {
                sp.setSelection(i);
                sp.getOnItemSelectedListener().onItemSelected(sp, null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + text + " in the spinner");
    }

    /**
     * Opens the month pop-up (the view named "Select Month"), chooses its month item and confirms
     * the month of {@code date} in the month dialog.
     */
    static void pickMonth(Activity a, LocalDate date) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, "Select Month", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.my_muster_menu_month));
        settle();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) d.findViewById(R.id.dtpGetDate)).updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Adds a punch to the stand-in's data, as the attendance terminal would. */
    void punched(String employee, LocalDate day, String time) {
        given("punch", "emp_code", employee, "date", dmy(day), "time", time, "flag", "I");
    }

    /** Sets the company's financial year end in the stand-in (the splash reads it at the next sign-in). */
    void yearEnds(LocalDate end) {
        server.data().set("company", server.data().find("company", "comp_code", "ADCC"), "fy_to", dmy(end));
    }

    /** Adds a row (column, value, …) to a table of the stand-in's data. */
    void given(String table, String... columnValues) {
        Map<String, String> row = new java.util.LinkedHashMap<>();
        for (int i = 0; i < columnValues.length; i += 2) row.put(columnValues[i], columnValues[i + 1]);
        server.data().insert(table, row);
    }

    /** The stand-in's rows of a table for an employee. */
    List<Map<String, String>> stored(String table, String employee) {
        return server.data().findAll(table, "emp_code", employee);
    }
}
