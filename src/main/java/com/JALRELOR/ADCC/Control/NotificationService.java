/*
 * Runs as a foreground service that, on each start command, takes a timed wake lock, queries
 * web-service procedures through MBWebServiceHelper on background AsyncTasks, and turns their
 * replies into system notifications. A leave/OD count check runs on every start. Birthday,
 * attendance and global-document checks run only when Utilis.getTimeSpam() returns one of a few
 * fixed clock strings. Each task's onPostExecute checks the reply's size, then calls a show method
 * that fills the shared notify and notificationChannel fields and hands them to Shownotify.
 * onCreate puts the service in the foreground before onStartCommand runs.
 */
package com.JALRELOR.ADCC.Control;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;

import com.JALRELOR.ADCC.Core.Utilis;
import com.JALRELOR.ADCC.Data.MBModuleType;
import com.JALRELOR.ADCC.Data.MBWebServiceHelper;
import com.JALRELOR.ADCC.FrmLogin;
import com.JALRELOR.ADCC.R;

import java.util.ArrayList;

public class NotificationService extends Service{
  /**
   * Group keys, one per notification kind; each show method marks its notification as that group's
   * summary.
   */
  static final String GROUP_KEY_NOTIFICATION_LEAVE_OD = "LEAVE_OD";
  static final String GROUP_KEY_NOTIFICATION_BIRTHDAY = "BIRTHDAY";
  static final String GROUP_KEY_NOTIFICATION_ATTENDANCE = "ATTENDANCE";
  static final String GROUP_KEY_NOTIFICATION_GLOBAL = "GLOBAL";
  /**
   * Set from the connectivity check in SystemIntent.
   */
  private boolean internetservice;
  /**
   * Static so that the static Shownotify can hold it; it is fetched again on each call.
   */
  private static NotificationManager NM;
  private static final String Notification_Tag= "P2B HRMS";
  /**
   * Last clock string from Utilis.getTimeSpam(); SystemIntent compares it by exact equality to
   * pick the timed tasks.
   */
  String time;
  /**
   * Replaced by a new partial wake lock on each start command; onDestroy releases the current one.
   */
  private PowerManager.WakeLock wakeLock;
  /**
   * Builder shared by all show methods; each rebuilds it from scratch before calling Shownotify.
   */
  private NotificationCompat.Builder notify;
  /**
   * Channel for the content notifications, created at high importance on Android O and later; it
   * is separate from the foreground channel built in startMyOwnForeground.
   */
  final String P2B_NOTIFICATION_CHANNEL_ID = "P2B_Leave_OD";
  final CharSequence channelName = "JALRELOR";
  /**
   * Stays null below Android O, where Shownotify never reads it.
   */
  NotificationChannel notificationChannel = null;
  /**
   * Manager used for the foreground setup and for the cancelAll in onDestroy.
   */
  NotificationManager manager=null;
  /**
   * Last leave/OD counts from the server, each clamped to zero or more by
   * PerformTask_Leave_And_OD.
   */
  int LV_Sanction;
  int LV_HR;
  int OD_Sanction;




  @Override
  public IBinder onBind(Intent intent) {
    // Returning null means no client can bind; the service is only ever started.
    return null;
  }


  @Override
  public void onCreate() {
      super.onCreate();
      // Android O and later need a channel for the foreground notification, so that path builds
      // one first.
      if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
      {
          startMyOwnForeground();
      }
      else
      {
          manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
          // Before O, an empty Notification with id 1 is enough to enter the foreground.
          startForeground(1,new Notification());
      }


  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {

    // Every start command, including repeats while the service is already running, re-runs the
    // whole check cycle.
    SystemIntent(intent);
    // If the system kills the process, it does not recreate the service until another start
    // command arrives.
    return START_NOT_STICKY;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // Removes every notification this app posted, including the content notices from Shownotify.
    manager.cancelAll();

    // Releases the wake lock taken in SystemIntent, unless its 10-minute timeout already has:
    // releasing it again would throw.
    if (wakeLock.isHeld())
      wakeLock.release();
  }



  /* ****************************************************** Background Task ****************************************************** */

  //Leave Status Sanction and Leave Status HR

  private class PerformTask_Leave_And_OD extends AsyncTask<String, String, ArrayList<String>>
  {

    /**
     * Runs on a worker thread and asks GET_LeaveAndOD_Notification_Service for the counts keyed by
     * params[0], the serial number passed by SystemIntent. Any exception is printed and null is
     * returned, which onPostExecute then logs.
     */
    @Override
    protected ArrayList<String> doInBackground(String... params)
    {
      ArrayList<String> result = null;
      try
      {
        MBWebServiceHelper helper = new MBWebServiceHelper(getApplicationContext() , MBModuleType.GLOBAL);
        helper.ClearAllParameters();
        helper.AddParameter("Serial_Number", params[0]);
        result = helper.FetchSome("GET_LeaveAndOD_Notification_Service");
      }
      catch(Exception ex)
      {
        ex.printStackTrace();
      }
      return result;
    }

    @Override
    protected void onPostExecute(ArrayList<String> result)
    {
      // Items 0, 1 and 2 are read as three integer counts and any extra items are ignored.
      // Integer.parseInt throws NumberFormatException on a non-integer item, and here that happens
      // on the main thread.
      if(result != null && result.size()>=3)
      {
        int l_sanction = Integer.parseInt(result.get(0));
        int l_hr = Integer.parseInt(result.get(1));
        int o_sanction = Integer.parseInt(result.get(2));

        // Negative counts become 0; for example the reply ["3","-1","0"] gives counts of 3, 0 and
        // 0.
        if (l_sanction>0)
        {
          LV_Sanction = l_sanction;
        }else
        {
          LV_Sanction = 0;
        }

        if (l_hr>0)
        {
          LV_HR = l_hr;
        }else
        {
          LV_HR = 0;
        }

        if (o_sanction>0)
        {
          OD_Sanction = o_sanction;
        }else
        {
          OD_Sanction = 0;
        }

        boolean cp_sanction_value= LV_Sanction == 0;
        boolean cp_hr_value = LV_HR == 0;
        boolean cp_sanction__od = OD_Sanction == 0;

        // The non-short-circuit & gives the same result as && here. The reply is logged instead of
        // shown only when all three counts are 0, so the ["3","-1","0"] example shows a
        // notification with a total of 3.
        if ((cp_sanction_value & cp_hr_value & cp_sanction__od))
        {
          Utilis.logfile(getApplicationContext(),"Error - Notification Service Leave and OD", result.toString());

        }else {
          //Show Notification
          show_Notification_LEAVE_OD(LV_Sanction, LV_HR, OD_Sanction,getApplicationContext());
        }
      }else
      {
        // String.valueOf writes "null" for a null reply, so the log entry always has a body.
        Utilis.logfile(getApplicationContext(),"Error - Notification Service Leave and OD", String.valueOf(result));
      }
      super.onPostExecute(result);
    }
  }
  /**
   * Builds one grouped summary notification from the three counts, with their sum in the title;
   * counts of 2, 1 and 0 give a title ending in "- 3".
   */
  private void show_Notification_LEAVE_OD(final int Sanction, final int HR, final int OD, Context context)
  {
    String Total_Notification;
    String Sanction_Notification = null;
    String HR_Notification = null;
    String OD_Status = null;
  Total_Notification = "Boss you got New notification - ".concat(String.valueOf(Sanction+HR+OD));

    // A count of 0 leaves its line null rather than an empty string.
    if (Sanction > 0) {
      Sanction_Notification = getText(R.string.sanctionnotify).toString().concat(String.valueOf(Sanction));
    }
    if (HR > 0) {
      HR_Notification = getText(R.string.hrnotify).toString().concat(String.valueOf(HR));
    }
    if (OD > 0) {
      OD_Status = getText(R.string.odsanctionnotify).toString().concat(String.valueOf(OD));
    }

    // Tapping opens FrmLogin. FLAG_UPDATE_CURRENT keeps any existing matching pending intent with
    // request code 0 and replaces its extras.
    PendingIntent pendingIntent = PendingIntent.getActivity(this,   0, new Intent(this, FrmLogin.class),
        PendingIntent.FLAG_UPDATE_CURRENT);

    // The channel object is only built here; Shownotify is what registers it with the system.
    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
      notificationChannel = new NotificationChannel(P2B_NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
    }
      // Each setStyle replaces the style set before it, so only the final InboxStyle with its
      // three lines is shown, and the earlier BigTextStyle calls have no visible effect.
      notify = new NotificationCompat.Builder(NotificationService.this)
          .setSmallIcon(R.drawable.company_logo_notification)
          .setTicker("You Got New Notification From P2B - HRMS")
          .setWhen(System.currentTimeMillis())
          .setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(Total_Notification))
          .setContentTitle(Total_Notification)
          .setContentIntent(pendingIntent)
          .setLargeIcon(Utilis.cp_Bitmap_Convertor(context, R.mipmap.adcc_logo))
          .setDefaults(Notification.DEFAULT_ALL)
          .setChannelId(P2B_NOTIFICATION_CHANNEL_ID)
          .setStyle(new NotificationCompat.BigTextStyle()
              .bigText(Sanction_Notification)
              .bigText(HR_Notification)
              .bigText(OD_Status)
              .setBigContentTitle("P2B")
              .setSummaryText(Total_Notification)
          )
          .setStyle(new NotificationCompat.InboxStyle()
              .addLine(Sanction_Notification)
              .addLine(HR_Notification).addLine(OD_Status)
              .setBigContentTitle("P2B")
              .setSummaryText(Total_Notification)
          ).setGroup(GROUP_KEY_NOTIFICATION_LEAVE_OD)
          .setGroupSummary(true);

    Shownotify(NotificationService.this,notify.build(),notificationChannel);

  }


  /**
   * Fetches birthday data from Android_GetBirthday_MemberBirthday, passing params as
   * Serial_Number, Active_User and Selformember in that order. SystemIntent passes "2" or "1" as
   * the third value depending on the clock string.
   */
  private class Perform_Task_Birthday extends AsyncTask<String, String, ArrayList<String>>
  {

    @Override
    protected ArrayList<String> doInBackground(String... params)
    {
      ArrayList<String> result = null;

      try
      {
        MBWebServiceHelper helper = new MBWebServiceHelper(getApplicationContext() , MBModuleType.GLOBAL);
        helper.ClearAllParameters();
        helper.AddParameter("Serial_Number", params[0]);
        helper.AddParameter("Active_User", params[1]);
        helper.AddParameter("Selformember", params[2]);
        result=helper.FetchSome("Android_GetBirthday_MemberBirthday");

      }
      catch(Exception ex)
      {
        ex.printStackTrace();
      }

      return result;
    }

    @Override
    protected void onPostExecute(ArrayList<String> result)
    {
      // A null reply, which comes from an exception in doInBackground, is only logged.
      if(result == null){
        Utilis.logfile(getApplicationContext(),"Error - Notification Service Birthday", String.valueOf(result));
      }else if(result.size()==2){

        // A two-item reply is read as the name at 0 and the sender at 1, and is shown as a
        // personal greeting with no relation.
        String BW_Tittle_Name = result.get(0);
        String BW_SenderName = result.get(1);

        show_Notification_Birthday(BW_Tittle_Name,null,null,BW_SenderName, getApplicationContext());
      }else if(result.size()>4)
      {
        // Five or more items mean a family member's birthday. The sender is at 0, the relation at
        // 3 and the member name at 4; a shorter reply is only logged.
        String BW_SenderName = result.get(0);

        String BW_TittleName = result.get(4);
        String BW_Relation = result.get(3);
        String BW_RelationName = result.get(4);

        show_Notification_Birthday(BW_TittleName,BW_Relation,BW_RelationName,BW_SenderName, getApplicationContext());


      }else {
        // Replies with 0, 1, 3 or 4 items end up here and are only logged.
        Utilis.logfile(getApplicationContext(),"Error - Notification Service Birthday", result.toString());
      }



      super.onPostExecute(result);

    }
  }

  /**
   * Uses the family-member text when both the relation and the member name are non-null; otherwise
   * it uses the personal text built from BW_SelfTittle1 and the sender. Both branches build the
   * same kind of builder in the birthday group.
   */
  private void show_Notification_Birthday(String BW_SelfTittle1, String BW_MemberRelation, String BW_SelfTittle2, String BW_Sender_1, Context context)
  {
    String Self_BirthDay =null;
    String Sender = null;
    // The & evaluates both null checks, and if either value is null the personal greeting is used.
    if ((BW_MemberRelation !=null) & (BW_SelfTittle2!=null)) {
      Sender = "OnBehalf of " + BW_Sender_1 + ", We send a warm greeting to your " +
              BW_MemberRelation + ". Happy Birthday " + BW_SelfTittle2;
{
      if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
        notificationChannel = new NotificationChannel(P2B_NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
      }
        notify = new NotificationCompat.Builder(NotificationService.this)
            .setSmallIcon(R.drawable.company_logo_notification)
            .setTicker("You Got New Notification From P2B - HRMS")
            .setWhen(System.currentTimeMillis())
            .setContentTitle("P2B - Happy Birthday")
            .setLargeIcon(Utilis.cp_Bitmap_Convertor(context, R.mipmap.adcc_logo))
            .setDefaults(Notification.DEFAULT_ALL)
            .setChannelId(P2B_NOTIFICATION_CHANNEL_ID)
            .setStyle(new NotificationCompat.BigTextStyle()
                .bigText(Sender)
                .setBigContentTitle("P2B - Happy Birthday")
                .setSummaryText("P2B - Notification"))
            .setGroup(GROUP_KEY_NOTIFICATION_BIRTHDAY)
            .setGroupSummary(true);

    }
  }
    else
    {
      // BW_SelfTittle1 is joined right after the comma, with no space between them.
      Self_BirthDay = "OnBehalf of "+BW_Sender_1+","+BW_SelfTittle1+" we send you a warm greeting " +
          "on your Birthday and wish you every success and happiness in your life.";
      if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
        notificationChannel = new NotificationChannel(P2B_NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
      }
        notify = new NotificationCompat.Builder(NotificationService.this)
            .setSmallIcon(R.drawable.company_logo_notification)
            .setTicker("You Got New Notification From P2B - HRMS")
            .setWhen(System.currentTimeMillis())
            .setContentTitle("P2B - Happy Birthday")
            .setLargeIcon(Utilis.cp_Bitmap_Convertor(context, R.mipmap.adcc_logo))
            .setDefaults(Notification.DEFAULT_ALL)
            .setChannelId(P2B_NOTIFICATION_CHANNEL_ID)
            .setStyle(new NotificationCompat.BigTextStyle()
                .bigText(Self_BirthDay)
                .setBigContentTitle("P2B - Happy Birthday")
                .setSummaryText("P2B - Notification"))
            .setGroup(GROUP_KEY_NOTIFICATION_BIRTHDAY)
            .setGroupSummary(true);

    }

    // Neither birthday builder sets a content intent, unlike the leave/OD and attendance notices.
    Shownotify(NotificationService.this,notify.build(),notificationChannel);
  }



  /**
   * Fetches attendance figures from Android_Attendance_Notification with the serial number and the
   * Active_User value "1" that SystemIntent passes.
   */
  private class Perform_Task_Attendance extends AsyncTask<String, String, ArrayList<String>>
  {

    @Override
    protected ArrayList<String> doInBackground(String... params)
    {
      ArrayList<String> result = null;

      try
      {
        MBWebServiceHelper helper = new MBWebServiceHelper(getApplicationContext() , MBModuleType.GLOBAL);
        helper.ClearAllParameters();
        helper.AddParameter("Serial_Number", params[0]);
        helper.AddParameter("Active_User", params[1]);
        result = helper.FetchSome("Android_Attendance_Notification");
      }
      catch(Exception ex)
      {
        ex.printStackTrace();
      }

      return result;

    }
    @Override
    protected void onPostExecute(ArrayList<String> result)
    {
      // Exactly three items are needed, read as the total, present and absent figures and kept as
      // strings; a reply of any other size is logged.
      if(result != null && result.size()==3){


        String Total_Emp = result.get(0);
        String Present_Emp = result.get(1);
        String Ab_Emp = result.get(2);


        show_Notification_Attendance(Total_Emp,Present_Emp,Ab_Emp,getApplicationContext());

      }else
      {
        Utilis.logfile(getApplicationContext(),"Error - Notification Service Attendance", String.valueOf(result));
      }
      super.onPostExecute(result);
    }
  }

  /**
   * Each line is a resource string followed by fixed text and the server value, so a Total of "12"
   * ends in " under you are 12". The two branches differ only in setChannelId, which only O and
   * later use.
   */
  public void show_Notification_Attendance(String Total, String Present, String Ab, Context context)
  {
    String Tittle_Total = getText(R.string.Total_Employees).toString()+" under you are ".concat(Total);
    String Tittle_Present = getText(R.string.Present_Employees).toString()+" are ".concat(Present);
    String Tittle_Ab = getText(R.string.Absent_Employees).toString()+" are ".concat(Ab);

    // Uses the same FrmLogin target and request code 0 as the leave/OD notice, so both share one
    // pending intent.
    PendingIntent pendingIntent = PendingIntent.getActivity(this,   0, new Intent(this, FrmLogin.class),
        PendingIntent.FLAG_UPDATE_CURRENT);

    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
      notificationChannel = new NotificationChannel(P2B_NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
      notify = new NotificationCompat.Builder(NotificationService.this)
          .setSmallIcon(R.drawable.company_logo_notification)
          .setTicker("You Got New Notification From P2B - HRMS")
          .setWhen(System.currentTimeMillis())
          .setContentTitle("Attendance Status")
          .setContentIntent(pendingIntent)
          .setChannelId(P2B_NOTIFICATION_CHANNEL_ID)
          .setLargeIcon(Utilis.cp_Bitmap_Convertor(context, R.mipmap.adcc_logo))
          .setDefaults(Notification.DEFAULT_ALL)
          .setStyle(new NotificationCompat.InboxStyle()
              .addLine(Tittle_Total)
              .addLine(Tittle_Present)
              .addLine(Tittle_Ab)
              .setBigContentTitle("P2B Attendance Status")
              .setSummaryText("P2B - Notification")).setGroup(GROUP_KEY_NOTIFICATION_ATTENDANCE)
          .setGroupSummary(true);
    }else
    {
      notify = new NotificationCompat.Builder(NotificationService.this)
          .setSmallIcon(R.drawable.company_logo_notification)
          .setTicker("You Got New Notification From P2B - HRMS")
          .setWhen(System.currentTimeMillis())
          .setContentTitle("Attendance Status")
          .setContentIntent(pendingIntent)
          .setLargeIcon(Utilis.cp_Bitmap_Convertor(context, R.mipmap.adcc_logo))
          .setDefaults(Notification.DEFAULT_ALL)
          .setStyle(new NotificationCompat.InboxStyle()
              .addLine(Tittle_Total)
              .addLine(Tittle_Present)
              .addLine(Tittle_Ab)
              .setBigContentTitle("P2B Attendance Status")
              .setSummaryText("P2B - Notification")).setGroup(GROUP_KEY_NOTIFICATION_ATTENDANCE)
          .setGroupSummary(true);
    }

    Shownotify(NotificationService.this,notify.build(),notificationChannel);

  }

  /**
   * Fetches the document list from Android_Global_Notification, sending no parameters.
   */
  private class Perform_Task_Global_Documents extends AsyncTask<String, String, ArrayList<String>> {
    @Override
    protected ArrayList<String> doInBackground(String... params) {
      ArrayList<String> result = null;
      try
      {
        MBWebServiceHelper helper = new MBWebServiceHelper(getApplicationContext() , MBModuleType.GLOBAL);
        helper.ClearAllParameters();
        result = helper.FetchSome("Android_Global_Notification");

      }
      catch(Exception ex)
      {
        ex.printStackTrace();
      }

      return result;

    }

    @Override
    protected void onPostExecute(ArrayList<String> result) {

      // An empty list is treated like a failure and logged as "No Documents" followed by "[]" or
      // "null".
      if (result != null && result.size()>0)
      {
        show_Noitification_Global(result, getApplicationContext());

      }else {
        Utilis.logfile(getApplicationContext(),"Error - ", "No Documents".concat(String.valueOf(result)));
      }
      super.onPostExecute(result);
    }
  }


  /**
   * Copies the list into an array, then shows each entry as one line of an InboxStyle.
   */
  public void show_Noitification_Global(ArrayList<String> Document_List, Context context)
  {
    int size = Document_List.size();
    String[] listofdoc = new String[size];
    for (int index = 0; index < size; index++) {
      listofdoc[index] = Document_List.get(index);
    }


    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
      notificationChannel = new NotificationChannel(P2B_NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
      notify = new NotificationCompat.Builder(NotificationService.this)
          .setSmallIcon(R.drawable.company_logo_notification)
          .setTicker("You Got New Notification From P2B - HRMS")
          .setWhen(System.currentTimeMillis())
          .setContentTitle("Global Document")
          .setLargeIcon(Utilis.cp_Bitmap_Convertor(context, R.mipmap.adcc_logo))
          .setDefaults(Notification.DEFAULT_ALL)
          .setChannelId(P2B_NOTIFICATION_CHANNEL_ID)
          .setStyle(new NotificationCompat.InboxStyle()
              .setBigContentTitle("P2B Global Document")
              .setSummaryText("P2B - Notification")).setGroup(GROUP_KEY_NOTIFICATION_GLOBAL)
          .setGroupSummary(true);

      // This style replaces the one set in the builder chain above, so that style's big title and
      // summary text are not shown; only the document lines are.
      NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
      for (int j = 0; j < size; j++)
        inboxStyle.addLine(String.valueOf(listofdoc[j]));
      notify.setStyle(inboxStyle);
    }else {
      notify = new NotificationCompat.Builder(NotificationService.this)
          .setSmallIcon(R.drawable.company_logo_notification)
          .setTicker("You Got New Notification From P2B - HRMS")
          .setWhen(System.currentTimeMillis())
          .setContentTitle("Global Document")
          .setLargeIcon(Utilis.cp_Bitmap_Convertor(context, R.mipmap.adcc_logo))
          .setDefaults(Notification.DEFAULT_ALL)
          .setStyle(new NotificationCompat.InboxStyle()
              .setBigContentTitle("P2B Global Document")
              .setSummaryText("P2B - Notification")).setGroup(GROUP_KEY_NOTIFICATION_GLOBAL)
          .setGroupSummary(true);
      NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
      for (int j = 0; j < size; j++)
        inboxStyle.addLine(String.valueOf(listofdoc[j]));
      notify.setStyle(inboxStyle);
    }
    Shownotify(NotificationService.this,notify.build(),notificationChannel);
  }



  /**
   * Posts every kind of content notification under one tag and id: Notification_Tag with id 0 on O
   * and later, or id 1037719984 with no tag before O. Each call therefore replaces whatever this
   * method posted before, and within one start command the task that finishes last is the one left
   * showing.
   */
  private static void Shownotify(Context context,Notification mNotification,NotificationChannel channel)
  {
    NM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    // With auto-cancel, the notification is removed when the user taps it.
    mNotification.flags |= Notification.FLAG_AUTO_CANCEL;

    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {

      // Creating a channel whose id already exists only updates its name and description, so
      // calling this for every notification still keeps a single P2B_Leave_OD channel.
      NM.createNotificationChannel(channel);
      NM.notify(Notification_Tag,0,mNotification);
    }else {
      NM.notify(1037719984,mNotification);
    }

  }

  /**
   * Runs once per start command. It takes a 10-minute (600,000 ms) partial wake lock so the CPU
   * stays on while the tasks work, then checks connectivity and starts the leave/OD task. The
   * other tasks start only when the current clock string matches one of the listed times.
   */
  private void SystemIntent(Intent intent)
  {
      PowerManager pm = (PowerManager) this.getSystemService(POWER_SERVICE);
      wakeLock =pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyApp::POWER_SERVICE");
      wakeLock.acquire(10*60*1000L /*10 minutes*/);

    boolean check_service= Utilis.cpgetInternetService(getApplicationContext());
    internetservice = check_service;
    // stopSelf only asks the system to stop the service; the task launches below still run in this
    // call.
    if (!check_service)
    {
      stopSelf();
    }
    //  Notification 1st Task Execute
    PerformTask_Leave_And_OD leaveAndOD = new PerformTask_Leave_And_OD();
    leaveAndOD.execute(Utilis.cpgetSerialNumber(getApplicationContext()));

    time = Utilis.getTimeSpam();

    // These are exact string comparisons, so a task runs only if a start command arrives while
    // Utilis.getTimeSpam() returns that exact text. The birthday check passes "2" at 12:00 AM and
    // "1" at 06:00 AM as its third parameter.
    if (time.equals("12:00 AM"))
    {
      new Perform_Task_Birthday().execute(Utilis.cpgetSerialNumber(getApplicationContext()),"1","2");
    }
    if (time.equals("06:00 AM"))
    {
      new Perform_Task_Birthday().execute(Utilis.cpgetSerialNumber(getApplicationContext()),"1","1");
    }

    // Attendance runs at both 10:30 AM and 12:00 PM, with the same arguments each time.
    if (time.equals("10:30 AM"))
    {
        new Perform_Task_Attendance().execute(Utilis.cpgetSerialNumber(getApplicationContext()),"1");
    }
    if (time.equals("12:00 PM"))
    {
      new Perform_Task_Attendance().execute(Utilis.cpgetSerialNumber(getApplicationContext()),"1");
    }

    // The else-if chain starts at most one global-document run per start command.
    if (time.equals("11:30 AM"))
    {
      new Perform_Task_Global_Documents().execute();
    }
     else if (time.equals("01:30 PM"))
    {
      new Perform_Task_Global_Documents().execute();
    }
    else if (time.equals("04:30 PM"))
    {
      new Perform_Task_Global_Documents().execute();
    }
  }

  /**
   * Registers the "com.P2B.EHRMS" channel at IMPORTANCE_NONE and enters the foreground with an
   * ongoing notification on id 2, which is separate from the ids Shownotify uses.
   */
  private void startMyOwnForeground(){

    NotificationChannel notificationChannel = new NotificationChannel("com.P2B.EHRMS",
        "P2B-HRMS", NotificationManager.IMPORTANCE_NONE);
    notificationChannel.setLightColor(Color.BLUE);
    notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
     manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    manager.createNotificationChannel(notificationChannel);
    // This runs before startForeground, so it clears this app's earlier notifications without
    // removing the foreground one posted below.
    manager.cancelAll();


    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "com.P2B.EHRMS" );
    Notification notification = notificationBuilder.setOngoing(true)
        .setSmallIcon(R.drawable.company_logo_notification)
        .setContentTitle("App is running in background")
        .setPriority(NotificationManager.IMPORTANCE_MIN)
        .setCategory(Notification.CATEGORY_SERVICE)
        .build();
    int NOTIFICATION_ID = 2;
    startForeground(NOTIFICATION_ID, notification);


  }

}
