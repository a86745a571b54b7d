/*
 * Static helpers for an Android app. They format, shift, parse and compare dates and times with
 * Calendar and SimpleDateFormat, read device identity and connectivity, build toasts and view
 * states, and schedule a repeating service alarm. They also append key-value and timestamped log
 * lines to text files in an app folder under public Downloads, save downloaded bytes into a "File
 * Downloads" subfolder there, and open those files with a viewer intent. Download_file and
 * Open_File build the same path from name and extension, so a file saved by one is found by the
 * other only when both get identical arguments.
 */
package com.JALRELOR.ADCC.Core;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Geocoder;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.JALRELOR.ADCC.R;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * All members are static and the class holds no static fields, so no call depends on an earlier
 * one except through files written on storage.
 */
public class Utilis {

    /**
     * Holds one int, set once by the constructor; the field is public, so callers may also change
     * it later.
     */
    public static class CPObjectItem {

        public int ItemName;


        /**
         * Constructor of the class.
         */
        public CPObjectItem(int resName) {
            ItemName = resName;
        }
    }

    /**
     * Formats the current moment with a SHORT date style and a FULL time style in English, so the
     * text is the same whatever the device language; logfile puts this text at the start of every
     * log line.
     */
    public static String getDateTimeStam() {
        Date today = Calendar.getInstance().getTime();
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.FULL, Locale.ENGLISH).format(today);
    }

    /**
     * Current time of day in 12-hour form with an English AM/PM marker, for example "05:45 PM".
     */
    @SuppressLint("SimpleDateFormat")
    public static String getTimeSpam() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        return dateFormat.format(cal.getTime());
    }

    /**
     * Moves today by count days before formatting, so 0 gives today, 1 tomorrow and -1 yesterday;
     * the time of day is kept.
     */
    @SuppressLint("SimpleDateFormat")
    public static String cpgetDate(String DatePattern, int count) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat(DatePattern, Locale.ENGLISH);
        calendar.add(Calendar.DAY_OF_YEAR, count);
        return format.format(calendar.getTime());
    }

    /**
     * Shifts the month first and then sets the day of month. Calendar is lenient by default, so a
     * day beyond the month's length rolls forward, for example day 31 in a 30-day month gives the
     * first day of the following month.
     */
    @SuppressLint("SimpleDateFormat")
    public static String cpgetMonth(String DatePattern, int SMonth, int day) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat f = new SimpleDateFormat(DatePattern, Locale.ENGLISH);
        calendar.add(Calendar.MONTH, SMonth);
        calendar.set(Calendar.DATE, day);
        return f.format(calendar.getTime());
    }

    /**
     * The year is clamped to today: a past month gives its real last day, while the current or a
     * future month gives today.
     */
    @SuppressLint("SimpleDateFormat")
    public static String cpgetMonthEnd(String DatePattern, int year, int month) {
        // The last day of the given month (0-based, as DatePicker gives it), or today while that
        // day is still ahead.
        Calendar end = new GregorianCalendar(year, month, 1);
        end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
        if (end.after(Calendar.getInstance())) end = Calendar.getInstance();
        return new SimpleDateFormat(DatePattern, Locale.ENGLISH).format(end.getTime());
    }

    /**
     * The pattern is parsed with the device's default locale, not English. Any parse failure is
     * caught and printed, and 0 is returned instead of a year, so callers must treat 0 as no
     * result.
     */
    @SuppressLint("SimpleDateFormat")
    public static int cpgetYear(String DatePattern, String Date) {
        int year = 0;
        try {
            // A pattern with no year field parses to the epoch year, so the result is the epoch
            // year rather than 0 in that case.
            SimpleDateFormat objSDF = new SimpleDateFormat(DatePattern);
            Date objDT = objSDF.parse(Date);
            Calendar objCal = Calendar.getInstance();
            objCal.setTime(objDT);
            year = objCal.get(Calendar.YEAR);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return year;

    }

    /**
     * The three additions total 8 days, so the result is the date eight days from now in the given
     * pattern.
     */
    @SuppressLint("SimpleDateFormat")
    public static String cpget_dateformat(String DatePattern) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat(DatePattern, Locale.ENGLISH);
        cal.add(Calendar.DATE, 2);
        cal.add(Calendar.DAY_OF_YEAR, 1);
        cal.add(Calendar.DATE, 5);
        return dateFormat.format(cal.getTime());

    }
    /**
     * Formats the current date and time in the given pattern; the Calendar read before formatting
     * does not change the time used.
     */
    @SuppressLint({"NewApi", "SimpleDateFormat"})
    public static String cpget_day(String DatePattern) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat(DatePattern, Locale.ENGLISH);
        cal.get(Calendar.DATE);
        return dateFormat.format(cal.getTime());

    }
    /**
     * Parses both times with the same pattern (default locale) and returns whole hours modulo 24
     * and minutes, joined by a colon without zero padding. For example, with "HH:mm", "09:15" to
     * "17:45" gives 30600000 ms, that is "8:30". An end before the start gives negative parts, and
     * a ParseException reaches the caller.
     */
    @SuppressLint("SimpleDateFormat")
    public static String cptotalWorkingHours(String DatePattern, String cp_starttime, String cp_endime) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(DatePattern);
        Date d1 = format.parse(cp_starttime);
        Date d2 = format.parse(cp_endime);
        long diff = d2.getTime() - d1.getTime();
        long diffSeconds = diff / 1000 % 60;
        long diffMinutes = diff / (60 * 1000) % 60;
        long diffHours = diff / (60 * 60 * 1000) % 24;
        long diffDays = diff / (24 * 60 * 60 * 1000);

        return diffHours + ":" + diffMinutes;
    }

    /**
     * Returns WorkingDay only when Fdate is strictly later than Tdate; equal or earlier dates give
     * null, so callers must handle null.
     */
    @SuppressLint("SimpleDateFormat")
    public static String cpComapreDate(String DatePattern, String Fdate, String Tdate, String WorkingDay) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(DatePattern);
        Date strDate = sdf.parse(Fdate);
        Date EndDate = sdf.parse(Tdate);
        if (strDate.compareTo(EndDate) > 0) {
            return WorkingDay;
        }
        return null;
    }

    /**
     * Counts days inclusively when the end is on or after the start: the same day gives 1, and the
     * first to the third of a month gives 3. A reversed range gets no +1, so the third back to the
     * first gives -2. Partial days are truncated by integer division.
     */
    @SuppressLint("SimpleDateFormat")
    public static int cpTotalDays(String DatePattern, String strdate, String endate) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(DatePattern);
        Date start = format.parse(strdate);
        Date end = format.parse(endate);
        long diff = end.getTime() - start.getTime();
        int totalDays;
        if (diff < 0) {
            totalDays = (int) (diff / (24 * 60 * 60 * 1000));
        } else {
            totalDays = (int) (diff / (24 * 60 * 60 * 1000)) + 1;
        }
        return totalDays;
    }

    /**
     * Both values parse onto the same base day, so only the time of day is compared; strings built
     * by _cpShowTime use exactly this "hh:mm:ss a" pattern. The result's sign follows second
     * compared with first, not first with second.
     */
    @SuppressLint("SimpleDateFormat")
    public static int cpcomparetimings(String first, String second) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss a",
                Locale.ENGLISH);
        Date date1 = format.parse(first);
        Date date2 = format.parse(second);
        if (date1.getTime() == date2.getTime()) {

            return date2.compareTo(date1); // returns 0 if equal
        } else if (date1.getTime() > date2.getTime()) {
            return date2.compareTo(date1); // <0 if date1 is later than date2

        } else if (date1.getTime() < date2.getTime()) {
            return date2.compareTo(date1); // >0 if date1 is earlier than date2

        } else {
            return -1;
        }
    }

    /**
     * Reparses Value with inputFormat and prints it with outputFormat, both in English. For
     * example, "17:45" with "HH:mm" to "hh:mm a" gives "05:45 PM"; fields missing from the input
     * take their epoch defaults.
     */
    @SuppressLint("SimpleDateFormat")
    public static String cpconvertdatetime(String inputFormat, String outputFormat, String Value) throws ParseException {
        SimpleDateFormat form = new SimpleDateFormat(inputFormat, Locale.ENGLISH);
        Date d = form.parse(Value);
        SimpleDateFormat postFormater = new SimpleDateFormat(outputFormat, Locale.ENGLISH);
        return postFormater.format(d);
    }
    /**
     * Same steps as cpconvertdatetime: parse with inputFormat, print with outputFormat, English
     * for both, and a ParseException goes to the caller.
     */
    @SuppressLint("SimpleDateFormat")
    public static String cpconvertime(String inputFormat, String outputFormat, String Value) throws ParseException {
        SimpleDateFormat form = new SimpleDateFormat(inputFormat, Locale.ENGLISH);
        Date d = form.parse(Value);
        SimpleDateFormat postFormater = new SimpleDateFormat(outputFormat, Locale.ENGLISH);
        return postFormater.format(d);
    }

    /**
     * Values 0 to 9 get a leading zero ("7" becomes "07"), and 10 or more are returned as plain
     * digits, for use as two-digit hour and minute fields.
     */
    @SuppressLint({"DefaultLocale", "SimpleDateFormat"})
    public static String _cpPadHourMin(int i) {
        return i >= 10 ? Integer.toString(i) : "0"
                .concat(Integer.toString(i));
    }

    /**
     * Turns a 24-hour picker time into the "hh:mm:ss a" text that cpcomparetimings parses. Hour 0
     * becomes 12 AM, 12 stays 12 PM, and 13 to 23 lose 12 and become PM, so 13:05 gives "01:05:00
     * PM". Seconds are always "00".
     */
    @SuppressLint("SimpleDateFormat")
    public static String _cpShowTime(int hourOfDay, int minute) {
        String am_pm;
        if (hourOfDay == 0) {
            hourOfDay += 12;
            am_pm = "AM";
        } else if (hourOfDay == 12) {
            am_pm = "PM";
        } else if (hourOfDay > 12) {
            hourOfDay -= 12;
            am_pm = "PM";
        } else {
            am_pm = "AM";
        }

        return Utilis._cpPadHourMin(hourOfDay)
                .concat(":").concat(_cpPadHourMin(minute))
                .concat(":").concat("00").concat(" ").concat(am_pm);
    }

    /**
     * From Android 10 (Q) on, the per-device Settings.Secure ANDROID_ID is used. On older versions
     * the TelephonyManager device ID is preferred, with ANDROID_ID as the fallback when that ID is
     * null.
     */
    @SuppressLint("HardwareIds")
    public static String cpgetSerialNumber(Context ctx) {
        String serialStr;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            serialStr = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm.getDeviceId() != null)
                serialStr = tm.getDeviceId();
            else {
                serialStr = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
            }

        }
        return serialStr;
    }


    /**
     * Reads the line-1 number from TelephonyManager; it may still be null or empty when the SIM
     * does not expose a number.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String cpgetPhoneNumber(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The toast appears only when all three permissions are missing; then no number (null) is
        // returned, as the lookup below would throw.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(context, "Please grant permission from the setting to the application", Toast.LENGTH_LONG).show();
            return null;
        }
        return tm.getLine1Number();
    }

    /**
     * True while the active network is connected or still connecting, and false when there is no
     * active network.
     */
    public static Boolean cpgetInternetService(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows the toast at once and also returns it, so the caller can cancel it. The logo goes on
     * the text's left and the icon argument on its bottom, because the four drawable slots are
     * left, top, right, bottom. The location gravity sets both the text alignment and where the
     * toast sits, offset by x and y.
     */
    public static Toast cpCustomToast(Context activity, CharSequence str, int duration, int location, int x, int y, int icon) {


        Toast toast = Toast.makeText(activity, str, duration);
        TextView view = (TextView) toast.getView().findViewById(android.R.id.message);
        view.setTextSize(15);
        view.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.company_logo_p2b, 0, 0, icon);
        view.setGravity(location);
        view.setCompoundDrawablePadding(10);
        toast.setGravity(location, x, y);
        toast.show();
        return toast;
    }

    /**
     * Inflates the custom_toast layout with white 18sp text on a dark grey background, centred
     * vertically, for the long duration. The int result is always 0.
     */
    public static int showCenterToastMessage(Context myConext, String message) {

        LayoutInflater inflater = LayoutInflater.from(myConext);
        View toast_layout = inflater.inflate(R.layout.custom_toast, null);
        TextView tv = (TextView) toast_layout.findViewById(R.id.text);
        tv.setText(message);
        tv.setPadding(20, 0, 20, 0);
        tv.setTextSize(18);
        tv.setTextColor(Color.WHITE);

        Toast toast = new Toast(myConext);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast_layout.setBackgroundColor(Color.DKGRAY);
        toast.setView(toast_layout);
        toast.show();

        return 0;
    }

    /**
     * m equal to 0 hides the view with INVISIBLE, so it keeps its layout space. Any other value
     * shows it, makes it clickable and enabled, and applies the shared button background.
     */
    public static View cpSetView(View view, int m) {
        if (m == 0) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setClickable(true);
            view.setEnabled(true);
            view.setBackgroundResource(R.drawable.cp_button_style);
        }
        return view;
    }



/*
*  Alarm Manager
* */


    public static void cpsetAlarmIntent(Context context, Class<?> cls, long timeInterval, int RequestCode) {

        // The first trigger is the current moment, and the alarm repeats every timeInterval
        // milliseconds with RTC_WAKEUP. getService means cls must be a Service. Another call with
        // the same class and RequestCode yields a matching PendingIntent, so AlarmManager replaces
        // the earlier alarm instead of adding a second one.
        Calendar calendar = Calendar.getInstance();
        Intent intent = new Intent(context.getApplicationContext(), cls);
        PendingIntent pendingIntent = PendingIntent.getService(context.getApplicationContext(), RequestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), timeInterval, pendingIntent);

    }

/*
*  Set Bitmap image
* */

    public static Bitmap cp_Bitmap_Convertor(Context context, int cpImage) {
        // Decodes the drawable resource with this id from the context's resources into a Bitmap.
        return BitmapFactory.decodeResource(context.getResources(),
                cpImage);
    }

    /*
     * Show Key and Values
     * */

    @SuppressLint("DefaultLocale")
    public static String CpValueData(String key, String value) {
        // The numbers are minimum widths: key is padded to 1 and value to 2, right-aligned. So
        // ("id", "7") gives "id  7", with two spaces. cpGetInfoFile builds its file lines with the
        // same widths.
        return String.format("%1s %2s", key, value);
    }

    /**
     * Note the order: this tests whether y ends with x, so ("pdf", "a.pdf") is true.
     */
    public static boolean Get_EndWithString(String x, String y) {
        return y.endsWith(x);

    }

    /*
     *  Save data locally in text file
     * */

    public static String cpGetInfoFile(Context context, String key, String value) {


        // Dkey matches the text of each line written below without its trailing CRLF, which
        // readLine strips, so it can be compared directly with a line read back.
        String Dkey = CpValueData(key, value);
        // Only mounted external storage leads to the Downloads folder; otherwise the other branch
        // is taken.
        if ((Environment.MEDIA_MOUNTED).equals(Environment.getExternalStorageState())) {

            try {
                // Every text file and download in this class lives under this folder in the public
                // Downloads directory.
                File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "P2B HRMS");
                boolean check = mediaStorageDir.exists();
                try {
                    // A folder created just now cannot yet hold the info file, so this path
                    // creates the file and writes the first entry.
                    if (!check) {
                        mediaStorageDir.mkdir();
                        String fileName = "P2B Information File.txt";
                        File file = new File(mediaStorageDir, fileName);
                        if (!file.exists()) {
                            file.createNewFile();
                            // The FileWriter opens in append mode, so earlier lines stay and the
                            // new one goes at the end.
                            BufferedWriter bw = new BufferedWriter(new FileWriter(file, true));
                            bw.write(String.format("%1s %2s\r\n", key, value));
                            bw.close();
                            // The media scan makes the new file visible through MTP and the media
                            // store without a reboot.
                            MediaScannerConnection.scanFile(context, new String[]{file.toString()}, null, null);
                        } else {


                            BufferedWriter bw = new BufferedWriter(new FileWriter(file, true));
                            bw.write(String.format("%1s %2s\r\n", key, value));
                            bw.close();
                            MediaScannerConnection.scanFile(context, new String[]{file.toString()}, null, null);
                        }
                    } else {
                        String fileName = "P2B Information File.txt";
                        File file = new File(mediaStorageDir, fileName);
                        if (!file.exists()) {
                            file.createNewFile();
                            BufferedWriter bw = new BufferedWriter(new FileWriter(file, true));
                            bw.write(String.format("%1s %2s\r\n", key, value));
                            bw.close();
                            MediaScannerConnection.scanFile(context, new String[]{file.toString()}, null, null);

                        } else {
                            // The whole file is read to reach its first line; an empty file makes
                            // get(0) throw, which the surrounding catch prints.
                            List<String> arrayList = new ArrayList();
                            BufferedReader myBufReader = new BufferedReader(new FileReader(file));
                            String line = "";
                            while ((line = myBufReader.readLine()) != null) {
                                arrayList.add(line);
                            }

                            // Only the first line is checked, so an entry equal to a later line is
                            // still appended again.
                            String s = arrayList.get(0);
                            Log.v(s, "Hello World");
                            // Append only when the first line differs from the new entry
                            if (Dkey.equals(s)) {
                            } else {
                                BufferedWriter bw1 = new BufferedWriter(new FileWriter(file, true));
                                bw1.write(String.format("%1s %2s\r\n", key, value));
                                bw1.close();
                                MediaScannerConnection.scanFile(context, new String[]{file.toString()}, null, null);
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        } else {
            try {
                String fileName = "P2BLogFile.txt";
                FileOutputStream fos = new FileOutputStream(fileName, true);
                fos.write(Integer.parseInt(String.format("%1s [%2s]\n", key, value)));
                fos.close();
                MediaScannerConnection.scanFile(context, new String[]{fos.toString()}, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The value passed in is returned unchanged whichever branch ran, so the caller can chain
        // it.
        return value;
    }

    /*
     *  Save data locally in Log text file
     * */

    public static void logfile(Context context, String key, String value) {

        // Dkey is built from the same inputs here but is not compared anywhere in this method,
        // unlike in cpGetInfoFile.
        String Dkey = CpValueData(key, value);
        if ((Environment.MEDIA_MOUNTED).equals(Environment.getExternalStorageState())) {
            try {
                File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "P2B HRMS");
                boolean check = mediaStorageDir.exists();
                try {
                    if (!check) {
                        mediaStorageDir.mkdir();
                        String fileName = "P2BLogFile.txt";
                        File file = new File(mediaStorageDir, fileName);
                        if (!file.exists()) {
                            file.createNewFile();
                            BufferedWriter bw = new BufferedWriter(new FileWriter(file, true));
                            // Each line reads timestamp, key in brackets, a colon and value, with
                            // value padded to at least 3 characters, ending in CRLF. This is the
                            // log that Download_file writes its errors to.
                            bw.write(String.format("%1s [%2s]:%3s\r\n", getDateTimeStam(), key, value));
                            bw.close();
                            MediaScannerConnection.scanFile(context, new String[]{file.toString()}, null, null);
                        } else {
                            BufferedWriter bw = new BufferedWriter(new FileWriter(file, true));
                            bw.write(String.format("%1s [%2s]:%3s\r\n", getDateTimeStam(), key, value));
                            bw.close();
                            MediaScannerConnection.scanFile(context, new String[]{file.toString()}, null, null);
                        }
                    } else {
                        String fileName = "P2BLogFile.txt";
                        File file = new File(mediaStorageDir, fileName);
                        // Both branches append with FileWriter in append mode; the only difference
                        // is whether createNewFile runs first.
                        try {
                            if (!file.exists()) {
                                file.createNewFile();
                                BufferedWriter bw = new BufferedWriter(new FileWriter(file, true));
                                bw.write(String.format("%1s [%2s]:%3s\r\n", getDateTimeStam(), key, value));
                                bw.close();
                                MediaScannerConnection.scanFile(context, new String[]{file.toString()}, null, null);

                            } else {
                                BufferedWriter bw = new BufferedWriter(new FileWriter(file, true));
                                bw.write(String.format("%1s [%2s]:%3s\r\n", getDateTimeStam(), key, value));
                                bw.close();
                                MediaScannerConnection.scanFile(context, new String[]{file.toString()}, null, null);

                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        } else {

            try {
                String fileName = "P2BLogFile.txt";
                FileOutputStream fos = new FileOutputStream(fileName, true);
                fos.write(Integer.parseInt(String.format("%1s [%2s]:%3s\n", getDateTimeStam(), key, value)));
                fos.close();
                MediaScannerConnection.scanFile(context, new String[]{fos.toString()}, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /*
     *  Save downloaded bytes in a local file
     * */


    public static void Download_file(Context context, byte[] fileReader, String Filename, String Extensions) throws IOException {

        // The bytes are written with a non-appending FileOutputStream, so an existing file of the
        // same name is overwritten from the start.
        if ((Environment.MEDIA_MOUNTED).equals(Environment.getExternalStorageState())) {

            try {
                File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "P2B HRMS");
                boolean check = mediaStorageDir.exists();

                if (!check) {
                    mediaStorageDir.mkdir();
                    File myDirectory = new File(mediaStorageDir, "File Downloads");
                    boolean checkDownloads = myDirectory.exists();
                    if (!checkDownloads) {
                        myDirectory.mkdir();
                        // The file name is Filename, a dot, then Extensions; Open_File rebuilds
                        // the same name from its own arguments.
                        String fileName = Filename + '.' + Extensions;
                        File file = new File(myDirectory, fileName);
                        file.createNewFile();
                        OutputStream output = new BufferedOutputStream(new FileOutputStream(file));
                        output.write(fileReader);
                        output.close();
                        MediaScannerConnection.scanFile(context, new String[]{file.toString()}, null, null);
                        Toast.makeText(context, "Download Complete Please Click on Install to update the software", Toast.LENGTH_LONG).show();

                    }
                } else {
                    File myDirectory = new File(mediaStorageDir, "File Downloads");
                    boolean checkDownloads = myDirectory.exists();
                    if (!checkDownloads) {
                        myDirectory.mkdir();
                        String fileName = Filename + '.' + Extensions;
                        File file = new File(myDirectory, fileName);
                        file.createNewFile();
                        OutputStream output = new BufferedOutputStream(new FileOutputStream(file));
                        output.write(fileReader);
                        output.close();
                        MediaScannerConnection.scanFile(context, new String[]{file.toString()}, null, null);
                        Toast.makeText(context, "Download Complete Please Click on Install to update the software", Toast.LENGTH_LONG).show();

                    } else {
                        String fileName = Filename + '.' + Extensions;
                        File file = new File(myDirectory, fileName);
                        file.createNewFile();
                        OutputStream output = new BufferedOutputStream(new FileOutputStream(file));
                        output.write(fileReader);
                        output.close();
                        MediaScannerConnection.scanFile(context, new String[]{file.toString()}, null, null);
                        Toast.makeText(context, "Download Complete Please Click on Install to update the software", Toast.LENGTH_LONG).show();
                    }
                }
            } catch (IOException e) {
                logfile(context, "while downloading file in downloads ", e.toString());
                Utilis.showCenterToastMessage(context, "Delete the existing file from P2B HRMS Folder");
                e.printStackTrace();
            }
        } else {
            // With no mounted storage, the root of external storage is used instead of Downloads,
            // and bytes are written only when the "File Downloads" subfolder is created in this
            // call.
            File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "P2B HRMS");
            boolean check = mediaStorageDir.exists();
            if (!check) {
                mediaStorageDir.mkdir();
                File myDirectory = new File(mediaStorageDir, "File Downloads");
                boolean checkDownloads = myDirectory.exists();
                if (!checkDownloads) {
                    myDirectory.mkdir();
                    String fileName = Filename + '.' + Extensions;
                    File file = new File(myDirectory, fileName);

                    try {
                        file.createNewFile();
                        OutputStream output = new BufferedOutputStream(new FileOutputStream(file));
                        output.write(fileReader);
                        output.close();
                        MediaScannerConnection.scanFile(context, new String[]{file.toString()}, null, null);
                        Toast.makeText(context, "Download Complete Please Click on Install to update the software", Toast.LENGTH_LONG).show();
                    } catch (IOException e) {
                        logfile(context, "while downloading file ", e.toString());
                        Utilis.showCenterToastMessage(context, "Delete the existing file from P2B HRMS Folder");
                        e.printStackTrace();
                    }
                }
            } else {
                File myDirectory = new File(mediaStorageDir, "File Downloads");
                boolean checkDownloads = myDirectory.exists();
                if (!checkDownloads) {
                    myDirectory.mkdir();
                    String fileName = Filename + '.' + Extensions;
                    File file = new File(myDirectory, fileName);

                    try {
                        file.createNewFile();
                        OutputStream output = new BufferedOutputStream(new FileOutputStream(file));
                        output.write(fileReader);
                        output.close();
                        MediaScannerConnection.scanFile(context, new String[]{file.toString()}, null, null);
                        Toast.makeText(context, "Download Complete Please Click on Install to update the software", Toast.LENGTH_LONG).show();
                    } catch (IOException e) {
                        logfile(context, "while downloading file ", e.toString());
                        Utilis.showCenterToastMessage(context, "Delete the existing file from P2B HRMS Folder");
                        e.printStackTrace();
                    }
                }

            }

        }

    }

/*
*  Get Code for file attchement
* */
    @SuppressLint({"Recycle", "Range"})
    public static String getbyteStringFile(Activity activity, Uri uri) {
        // The stream is read in 1024-byte chunks into memory, so the whole content is held at once
        // before encoding.
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

        InputStream iStream = null;
        try {
            iStream = activity.getContentResolver().openInputStream(uri);
            byte[] buffer = new byte[1024];
            int len;
            byteBuffer = new ByteArrayOutputStream();
            // read bytes from the input stream and store them in buffer
            while ((len = iStream.read(buffer)) != -1) {
                // Write the bytes in the ByteArrayOutputStream
                byteBuffer.write(buffer, 0, len);
            }
        } catch (IOException e1) {
            // On a read error the bytes gathered so far are still encoded and returned; if opening
            // fails, the result encodes no bytes.
            e1.printStackTrace();
        }finally {
            if (iStream != null){
            try{
                iStream.close();
            }
            catch(IOException e){
                e.printStackTrace();
            }}
        }

        // Base64.DEFAULT inserts line breaks in the output, so the receiving side must accept
        // wrapped Base64.
        return Base64.encodeToString(byteBuffer.toByteArray(), Base64.DEFAULT);
    }

    /**
     * The shortcut starts the calling context's own class with ACTION_MAIN. It carries the given
     * name plus " HRMS" and the logo, and is sent as the launcher's INSTALL_SHORTCUT broadcast,
     * which only launchers that listen for it act on.
     */
    public static void Shortcut(Context context, String Name) {
        Intent shortcutIntent = new Intent(context.getApplicationContext(),
                context.getClass());
        shortcutIntent.setAction(Intent.ACTION_MAIN);
        Intent addIntent=new Intent();
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, Name+ " HRMS");
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,  Intent.ShortcutIconResource.fromContext(context.getApplicationContext(),
                R.mipmap.company_logo_p2b));
        addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        context.getApplicationContext().sendBroadcast(addIntent);
    }

    /**
     * The path matches the one Download_file uses when storage is mounted.
     */
    public static void Open_File(Activity activity, String Filename, String extension) {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS), "P2B HRMS");
        final File myDirectory = new File(mediaStorageDir, "File Downloads");

        final File file = new File(myDirectory, Filename + '.' + extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7 (N) on, a file Uri cannot be shared with another app, so a
            // FileProvider content Uri is used. The authority is the package name plus ".provider"
            // and must match a provider declared in the manifest.
            Uri uri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", file);
            // For extensions other than pdf, jpeg, png and jpg the type is the one the provider
            // gives for the file name.
            if (extension.contains("pdf")) {
                intent.setDataAndType(uri, "application/pdf");
            } else if (extension.contains("jpeg") || extension.contains("png") || extension.contains("jpg")) {
                intent.setDataAndType(uri, "image/*");
            } else {
                intent.setDataAndType(uri, activity.getContentResolver().getType(uri));
            }

            intent.setAction(Intent.ACTION_VIEW);
            // The read grant lets the viewer app open the content Uri, which it could not read
            // otherwise.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);
            Toast.makeText(activity.getApplicationContext(), "Downloading Completed", Toast.LENGTH_SHORT).show();
        } else {
            // Before Android 7 a plain file Uri is allowed, and the type comes from MimeTypeMap by
            // extension.
            Uri uri = Uri.fromFile(file);
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }
    /**
     * Coordinates come from LocationUtils, and the first geocoder match is turned into "latitude
     * longitude first-address-line". Latitude and longitude are also written to the log file.
     */
    public static String getLocAddress(Context context){
        String Address ="";
        double cpLatitude = LocationUtils.getLatitude();
        double cpLongtitude = LocationUtils.getLongitude();
        Geocoder geocoder;
        List<android.location.Address> addresses;
        geocoder = new Geocoder(context, Locale.getDefault());

        try {
            Utilis.logfile(context,"Latitude & Longitude ",cpLatitude + " " + cpLongtitude );

            addresses = geocoder.getFromLocation(cpLatitude, cpLongtitude, 1);
            // Only the first address is used.
            if(addresses != null) {
               // An empty list makes get(0) throw; the catch below shows a toast and the result
               // stays an empty string.
               android.location.Address fetchedAddress = addresses.get(0);

                Utilis.logfile(context,"Address ",fetchedAddress.toString());
               Address = fetchedAddress.getLatitude()+" "+fetchedAddress.getLongitude()+" "+fetchedAddress.getAddressLine(0);
            }

        } catch (Exception e) {
            Toast.makeText(context, "Location not found, Try after sometime", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        return Address ;
    }

    /**
     * Only the exact string "0" maps to "0"; every other value, null included, maps to "1".
     */
    public static String cpactive_user(String cpactive){
        String activity = "";
        if ("0".equals(cpactive)) activity ="0";
        else activity ="1";
        return activity;
    }
}
