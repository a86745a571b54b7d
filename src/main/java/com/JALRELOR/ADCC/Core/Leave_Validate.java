/*
 * Validates a leave request against rule values that the caller loads first. The static Get_*
 * methods each take a string list from a web-service reply and parse fixed positions into static
 * fields, so values persist across instances and stay at 0, null or the last load until refilled.
 * Checking_Validation then tests those fields in a fixed priority order and stops at the first
 * rule that fails, returning "1" only when none fails. For "SPL" leave it also starts background
 * requests whose replies later overwrite PLCResult and the instance field HWCheckResult on the
 * main thread. The Holidate and HWCheck getters turn stored server date-times into dd/MM/yyyy
 * text.
 */
package com.JALRELOR.ADCC.Core;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.JALRELOR.ADCC.Control.MBProgressDialog;
import com.JALRELOR.ADCC.Data.MBModuleType;
import com.JALRELOR.ADCC.Data.MBWebServiceHelper;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.ELMS.Get_Leave_Data;

import java.text.ParseException;
import java.util.ArrayList;

public class Leave_Validate {
    private static String Leave_code,fromdate,endate,Weekly_off1,Type1,Weekly_off2,Weekly2_stat,type2,CombineLeave_Code,ComFlag_Leave;
    /**
     * Balance figures filled by Get_OpenBalFloat; Checking_Validation refuses every request while
     * Float_Current_Balance is exactly 0, and compares MLCOUNT and Occurrance with the utilization
     * limits.
     */
    public static double Closing_Balance,Credit_Leave,Utlizied_Leave, Current_Balance,MLCOUNT,Float_Current_Balance,Encashed_Leave;
    public static double UtliziedPrefixSufix,Occurrance;
    private static double Max_Leave,Min_Leave,MaxPer_Bal;
    /**
     * Flags and limits parsed from server lists; as static ints they read 0 until the matching
     * Get_* method has run.
     */
    private static int Leave_Occur, No_Of_Times,Leave_CombinedCheck,PreApplied,PostApplied,totaldays,finaldays,
            Leave_PrePostApplyCheck,totalday,off2_slab2,off_slab3,off_slab4,off_slab5,off_slab6,Off2_Slab1,LdayVal,FdayVal,Perfix_Count;
    private static int Encashment, Encash_Limit, Encash_MinBal, Encash_MinUtlilised, Encash_Years, Accumalate,Prefix;
    private static int Accumalate_Limit, Combined, Com_Flag, Lv_Convert,Leave_PrePostCombCheckCCL;
    private static int ML_CHECK,PLCResult,WHVResult,CCCClResult,flagLeaveApplied;
    private static String Holidate1,Holidate2,HWCheck;
    public static int Holiday_Inc;
    public static int flagPrePostComb,flagAllowornot;
    public static int Preposttotaldays;

    MBProgressDialog _objMBProgressDialog;
    private ArrayList arrayList = new ArrayList();
    private int HWCheckResult;

    private MBUserInformation mbUserInformation;
    private Get_Leave_Data get_leave_data;
    private ArrayList Fidates;

    /**
     * Parses list positions 2 to 10 as doubles and ignores 0 and 1, so the list needs at least 11
     * entries. Text that is not a number, such as an empty string, throws NumberFormatException,
     * and a shorter list throws IndexOutOfBoundsException, leaving the fields before the failing
     * one already overwritten. Example: "2.5" at position 7 gives Float_Current_Balance 2.5.
     */
    public static void Get_OpenBalFloat(ArrayList<String> _OpenBal)
    {
        Closing_Balance = Double.parseDouble(_OpenBal.get(2));
        MLCOUNT = Double.parseDouble(_OpenBal.get(3));
        Credit_Leave = Double.parseDouble(_OpenBal.get(4));
        Utlizied_Leave =  Double.parseDouble(_OpenBal.get(5));
        Current_Balance =  Double.parseDouble(_OpenBal.get(6));
        Float_Current_Balance =  Double.parseDouble(_OpenBal.get(7));
        Encashed_Leave = Double.parseDouble(_OpenBal.get(8));
        UtliziedPrefixSufix= Double.parseDouble(_OpenBal.get(9));
        Occurrance =  Double.parseDouble(_OpenBal.get(10));

    }

    /**
     * Reads positions 5 to 31 but skips 14, so the list needs at least 32 entries. Most positions
     * must hold integer text; only 13, 17, 21 to 24 and 31 are kept as raw strings.
     */
    public static void Get_PrefixSufix_CHK(ArrayList<String> _PrefixSufix) {

        Encashment=Integer.parseInt(_PrefixSufix.get(5));
        Encash_Limit = Integer.parseInt(_PrefixSufix.get(6));
        Encash_MinBal = Integer.parseInt(_PrefixSufix.get(7));
        Encash_MinUtlilised =Integer.parseInt(_PrefixSufix.get(8));
        Encash_Years = Integer.parseInt(_PrefixSufix.get(9));
        Accumalate =Integer.parseInt(_PrefixSufix.get(10));
        Accumalate_Limit = Integer.parseInt(_PrefixSufix.get(11));
        Combined = Integer.parseInt(_PrefixSufix.get(12));
        CombineLeave_Code = _PrefixSufix.get(13);
        Prefix = Integer.parseInt(_PrefixSufix.get(15));
        Com_Flag = Integer.parseInt(_PrefixSufix.get(16));
        ComFlag_Leave = _PrefixSufix.get(17);

        // An empty value at 18 becomes 0 instead of throwing.
        if(_PrefixSufix.get(18).equals("")){
            MaxPer_Bal=0;
        }
        else{
            MaxPer_Bal = Double.valueOf(_PrefixSufix.get(18));
        }

        String Holiday_Count=_PrefixSufix.get(19);
        String Lv=_PrefixSufix.get(20);


        // An empty holiday count is stored as 999 rather than 0.
        if(!Holiday_Count.equals("")){
            Perfix_Count =Integer.parseInt(_PrefixSufix.get(19));
        }
        else{
            Perfix_Count = 999;
        }

        // Three-way result: empty text gives 999, exactly "false" gives 0, and any other text
        // gives 1, so "False" or "0" also become 1 because the comparison is case-sensitive.
        if(!Lv.equals("")){
            if(_PrefixSufix.get(20).equals("false")) {
                Lv_Convert =0;
            }
            else {
                Lv_Convert =1;
            }
        }
        else {
            Lv_Convert =999;
        }

        Weekly_off1 = _PrefixSufix.get(21);
        Type1 = _PrefixSufix.get(22);
        Weekly2_stat = _PrefixSufix.get(23);
        Weekly_off2 = _PrefixSufix.get(24);
        // Unlike positions 18 to 20, these slab values have no empty-text fallback and throw on
        // "".
        Off2_Slab1 =Integer.parseInt(_PrefixSufix.get(25));
        off2_slab2 =Integer.parseInt(_PrefixSufix.get(26));
        off_slab3 =Integer.parseInt(_PrefixSufix.get(27));
        off_slab4 =Integer.parseInt(_PrefixSufix.get(28));
        off_slab5 =Integer.parseInt(_PrefixSufix.get(29));
        off_slab6 =Integer.parseInt(_PrefixSufix.get(30));
        type2 = _PrefixSufix.get(31);

    }
    /**
     * Returns the day count stored by Get_PrePostCombineLeave_Check_Data, or 0 if that has not
     * run.
     */
    public int GetTotalDaysLbL()
    {
            return Preposttotaldays;
    }

    /**
     * Reformats Holidate1 from "yyyy-MM-dd HH:mm:ss" to "dd/MM/yyyy"; if parsing throws
     * ParseException the trace is printed and null is returned.
     */
    public String Get_Holidate_1(){
        String date = null;
        try {
            date = Utilis.cpconvertdatetime("yyyy-MM-dd HH:mm:ss","dd/MM/yyyy",Holidate1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;

    }
    /**
     * Same conversion and null-on-ParseException rule as Get_Holidate_1, applied to Holidate2.
     */
    public String GEt_Holidate_2(){
        String date = null;
        try {
            date = Utilis.cpconvertdatetime("yyyy-MM-dd HH:mm:ss","dd/MM/yyyy",Holidate2);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;

    }
    /**
     * Position 0 picks the pre/post message in Checking_Validation (1 for pre-applied, 2 for
     * post-applied) and position 1 set to 1 blocks combined leave.
     */
    public static void Get_PrePostValidation(ArrayList<String> _PrePostValidate)
    {
        Leave_PrePostApplyCheck =Integer.parseInt(_PrePostValidate.get(0));
        Leave_CombinedCheck = Integer.parseInt(_PrePostValidate.get(1));
    }

    public static void Get_PrePostCombCheckCCL_Validation(ArrayList<String> _PrePostValidate)
    {
        Leave_PrePostCombCheckCCL =Integer.parseInt(_PrePostValidate.get(0));
    }

    /**
     * WHVResult 1 to 4 selects the holiday or weekly-off refusal for the start or end date, and is
     * tested before every rule except the zero balance.
     */
    public static void Get_WeeklyHolidayValidation(ArrayList<String> _WeeklyHolidayValidate)
    {
        WHVResult =Integer.parseInt(_WeeklyHolidayValidate.get(0));
    }
    public static void Get_PrePostCombCheckCCLValidation(ArrayList<String> _CCCClResult)
    {
        CCCClResult = Integer.parseInt(_CCCClResult.get(0));
    }
    /**
     * Also called from the background tasks' onPostExecute, so a late reply replaces the value a
     * check already used.
     */
    public static void Get_PreLeaveCheck(ArrayList<String> _PreLeaveCheckResult)
    {
        PLCResult = Integer.parseInt(_PreLeaveCheckResult.get(0));
    }
    /**
     * Kept as raw text: Checking_Validation compares it with the literal "NULL", and GetHWCheck
     * converts it for the background requests.
     */
    public static void Get_HWCheck(ArrayList<String> _HWCheck)
    {
        HWCheck = _HWCheck.get(0);
    }

    /**
     * Converts HWCheck to dd/MM/yyyy for use as a request date; ParseException yields null.
     */
    public String GetHWCheck(){
        String date = null;
        try {
            date = Utilis.cpconvertdatetime("yyyy-MM-dd HH:mm:ss","dd/MM/yyyy",HWCheck);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;

    }

    /**
     * Positions 0 and 1 may be decimals; positions 2 to 7 must be integer text. Max_Leave and
     * Min_Leave are inclusive bounds in Checking_Validation.
     */
    public static void Get_Leave_Utilization_Rule(ArrayList<String> _LeaveUtil)
    {
        Min_Leave =Double.valueOf(_LeaveUtil.get(0));
        Max_Leave = Double.valueOf(_LeaveUtil.get(1));
        Leave_Occur = Integer.parseInt(_LeaveUtil.get(2));
        No_Of_Times = Integer.parseInt(_LeaveUtil.get(3));
        Holiday_Inc = Integer.parseInt(_LeaveUtil.get(4));
        PreApplied=Integer.parseInt(_LeaveUtil.get(5));
        PostApplied=Integer.parseInt(_LeaveUtil.get(6));
        ML_CHECK =Integer.parseInt(_LeaveUtil.get(7));
    }

    public static void Get_Combine_Leave_Check_Data(ArrayList<String> _CombineLeave)
    {
        flagLeaveApplied = Integer.parseInt(_CombineLeave.get(0));
    }

    /**
     * Position 1 becomes the total returned by GetTotalDaysLbL; position 2 equal to 2 refuses any
     * leave type.
     */
    public static void Get_PrePostCombineLeave_Check_Data(ArrayList<String> _PrePostCombLeave)
    {

        flagPrePostComb = Integer.parseInt(_PrePostCombLeave.get(0));
        Preposttotaldays = Integer.parseInt(_PrePostCombLeave.get(1));
        flagAllowornot = Integer.parseInt(_PrePostCombLeave.get(2));


    }
    /**
     * Returns "1" when every check passes, the string form of the toast helper's return when a
     * rule fails, or null if an exception escapes before any message is set. Example: WHVResult 0,
     * pre/post and combined checks 0, type "CL", Leave_Occur 3, Occurrance 2, MLCOUNT 0,
     * No_Of_Times 1, ML_CHECK 0, Max_Leave 4, Leave_Noofdays 5 gives the "Greater Than Maximum
     * Leave" message.
     */
    public String Checking_Validation(Context mContext,String Leavetype, double Leave_Noofdays)
    {
        // Both fields are replaced on each call, and the background tasks replace get_leave_data
        // again.
        get_leave_data = new Get_Leave_Data();
        mbUserInformation = new MBUserInformation();

        String message = null;

        // Exact comparison with zero: a balance of 0.5 passes on to the other checks.
        if (Float_Current_Balance == 0)
        {
            message = String.valueOf(Utilis.showCenterToastMessage(mContext, "Your Leave Balance is Zero"));

        }
        else
        {
            try {
                   if (WHVResult == 1) {
                       message = String.valueOf(Utilis.showCenterToastMessage(mContext, "Sorry You can not apply on Holiday, Please Check Start Date Before Proceed"));
                   }
                    else if (WHVResult == 2) {
                        message = String.valueOf(Utilis.showCenterToastMessage(mContext, "Sorry You can not apply on Weekly Off, Please Check Start Date Before Proceed"));
                    }
                    else if (WHVResult == 3) {
                        message = String.valueOf(Utilis.showCenterToastMessage(mContext, "Sorry You can not apply on Holiday, Please Check End Date Date Before Proceed"));
                    }
                    else if (WHVResult == 4) {
                        message = String.valueOf(Utilis.showCenterToastMessage(mContext, "Sorry You can not apply on Weekly Off, Please Check End Date Date Before Proceed"));
                    }
                    else if (Leave_PrePostApplyCheck == 1) {
                        message = String.valueOf(Utilis.showCenterToastMessage(mContext, "Sorry you can not apply Pre Applied Leave"));
                    } else if (Leave_PrePostApplyCheck == 2) {
                        message = String.valueOf(Utilis.showCenterToastMessage(mContext, "Sorry you can not apply Post Applied Leave"));
                    } else if (Leave_CombinedCheck == 1) {
                        message = String.valueOf(Utilis.showCenterToastMessage(mContext, "Sorry you can not apply Leave Combined with another Leave"));
                    } else if (Leavetype.equals("SPL")) {
                        // Text "NULL" means no date to test; a Java null also enters this branch
                        // because "NULL".equals(null) is false.
                        if (!"NULL".equals(HWCheck)) {
                            // Starts two background requests and compares at once: the comparison
                            // reads PLCResult and HWCheckResult as they stand now, and the
                            // tasks overwrite both later in onPostExecute.
                            PerformAllTask_FormDate();
                            if (PLCResult == HWCheckResult) {
                                message = String.valueOf(Utilis.showCenterToastMessage(mContext, "Sorry Leave shall not be Prefix/Suffix to the leave UA/HO/LV/WO."));
                            }

                        } else if (!"NULL".equals(HWCheck)) {
                            PerformAllTask_ToDate();
                            if (PLCResult == HWCheckResult) {
                                message = String.valueOf(Utilis.showCenterToastMessage(mContext, "Sorry Leave shall not be Prefix/Suffix to the leave UA/HO/LV/WO."));
                            }
                        }
                    } else if (Leave_Occur == Occurrance) {
                        message = String.valueOf(Utilis.showCenterToastMessage(mContext, "Sorry You Can not Apply for Leave, You have crossed the limit of the application."));
                    } else if (Leavetype.equals("ML") && MLCOUNT == No_Of_Times) {
                        message = String.valueOf(Utilis.showCenterToastMessage(mContext, "You have already Availed All ML Leave"));

                    } else if (Leavetype.equals("MCL") && MLCOUNT == No_Of_Times) {
                        message = String.valueOf(Utilis.showCenterToastMessage(mContext, "You have already Availed AllMCl Leave"));

                    } else if (ML_CHECK == 1) {
                        message = String.valueOf(Utilis.showCenterToastMessage(mContext, "You Have Already availed All ML, On Completion of ML Leave,MCL cannot be Sanctioned."));

                    } else if (Leave_Noofdays > Max_Leave) {
                        message = String.valueOf(Utilis.showCenterToastMessage(mContext, "Leave Applied is Greater Than Maximum Leave"));
                    } else if (Leave_Noofdays < Min_Leave) {
                        message = String.valueOf(Utilis.showCenterToastMessage(mContext, "Leave Applied is Less than Specified Limit."));
                    } else if (flagLeaveApplied == 2 && (Leavetype.equals("CL") || Leavetype.equals("CCL"))) {
                        message = String.valueOf(Utilis.showCenterToastMessage(mContext, "Sorry You Cannot apply Leave More Than 6 days "));

                    } else if (flagLeaveApplied == 1 && (Leavetype.equals("CL") || Leavetype.equals("CCL"))) {
                        message = String.valueOf(Utilis.showCenterToastMessage(mContext, "Sorry You Cannot apply Leave More Than 4 days "));

                    } else if (flagPrePostComb == 1 && (Leavetype.equals("CL") || Leavetype.equals("CCL"))) {
                        message = String.valueOf(Utilis.showCenterToastMessage(mContext, "Sorry You Cannot apply Combine Leave "));
                    }
                    else if (flagAllowornot==2)
                    {
                        message = String.valueOf(Utilis.showCenterToastMessage(mContext, "Sorry You Cannot apply for This Leave"));
                    }
                    else {
                        // Success marker that callers can distinguish from a refusal.
                        message = "1";
                    }

            }catch (Exception e) {
                // Reached when a check throws, for example a null Leavetype once the holiday and
                // pre/post checks have passed.
                e.printStackTrace();
                _objMBProgressDialog.dismiss();
                Toast.makeText(mContext.getApplicationContext(), "Something Went Wrong", Toast.LENGTH_LONG).show();
            }

        }
        return message;

    }

    /**
     * Each execute() queues one request; their replies arrive later on the main thread and
     * overwrite PLCResult and HWCheckResult.
     */
    public void PerformAllTask_FormDate()
    {
        new Perform_Get_PreLeaveCheck_FromDate().execute();
        new Perform_Get_HWCheck_FromDate().execute();
    }
    /**
     * To-date counterpart of PerformAllTask_FormDate: the stored HWCheck date becomes the end of
     * the queried range.
     */
    public void PerformAllTask_ToDate()
    {
        new Perform_Get_PreLeaveCheck_ToDate().execute();
        new Perform_Get_HWCheck_ToDate().execute();
    }

    /**
     * Sends the HWCheck date as FromDate and Get_Leave_Data's To_Date as ToDate to
     * "Get_PreLeaveCheck", then stores element 0 through Get_PreLeaveCheck.
     */
    private class Perform_Get_PreLeaveCheck_FromDate extends AsyncTask<String, Void, ArrayList<String>> {

        @Override
        protected ArrayList<String> doInBackground(String... strings) {
            // A fresh Get_Leave_Data on every run supplies company, employee, location and date
            // values.
            get_leave_data = new Get_Leave_Data();
            ArrayList lst_status = null;

            // On any failure the exception is printed and null is returned; onPostExecute then
            // leaves PLCResult as it was.
            try {
                // If get_leave_data.context is null the exception lands in the catch block below
                // and the task returns null.
                MBWebServiceHelper _objWebService = new MBWebServiceHelper(get_leave_data.context.getApplicationContext(), MBModuleType.ELMS);
                _objWebService.ClearAllParameters();
                _objWebService.AddParameter("Comp_code", get_leave_data.Company_code);
                _objWebService.AddParameter("Emp_code", get_leave_data.Employee_Code);
                // GetHWCheck runs on the background thread and may return null when HWCheck cannot
                // be parsed.
                _objWebService.AddParameter("FromDate", GetHWCheck());
                _objWebService.AddParameter("ToDate", get_leave_data.To_Date);
                _objWebService.AddParameter("Locationcode", get_leave_data.Location_Code);
                lst_status = _objWebService.FetchSome("Get_PreLeaveCheck");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return lst_status;
        }

        @Override
        protected void onPostExecute(ArrayList<String> _PreLeaveCheckResult) {

            if (_PreLeaveCheckResult != null)
                Get_PreLeaveCheck(_PreLeaveCheckResult);

            super.onPostExecute(_PreLeaveCheckResult);
        }
    }
    /**
     * Sends the HWCheck date as From_Date, together with leave code, leave-year start and
     * location, to "Get_HWCheck"; element 0 of the reply becomes HWCheckResult.
     */
    private class Perform_Get_HWCheck_FromDate extends AsyncTask<String, Void, ArrayList<String>> {

        @Override
        protected ArrayList<String> doInBackground(String... strings) {
            get_leave_data = new Get_Leave_Data();
            ArrayList lst_status = null;

            try {
                MBWebServiceHelper _objWebService = new MBWebServiceHelper(get_leave_data.context.getApplicationContext(), MBModuleType.ELMS);
                _objWebService.ClearAllParameters();
                _objWebService.AddParameter("Comp_code", get_leave_data.Company_code);
                _objWebService.AddParameter("Emp_code", get_leave_data.Employee_Code);
                _objWebService.AddParameter("Leave_code", get_leave_data.Leave_Code);
                _objWebService.AddParameter("From_Date", GetHWCheck());
                _objWebService.AddParameter("To_Date", get_leave_data.To_Date);
                _objWebService.AddParameter("LeaveYearFrom",get_leave_data.LeaveYearFrom);
                _objWebService.AddParameter("Loc_code", get_leave_data.Location_Code);
                // Both HW check tasks send the same "3" flag.
                _objWebService.AddParameter("Flag","3");
                lst_status = _objWebService.FetchSome("Get_HWCheck");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return lst_status;
        }

        @Override
        protected void onPostExecute(ArrayList<String> _HWCheckResult) {

            // A failed request (null) leaves HWCheckResult as it was. Otherwise the first
            // element must be integer text, or parseInt throws on the main thread.
            if (_HWCheckResult != null) {
                HWCheckResult =Integer.parseInt(_HWCheckResult.get(0));
            }
            super.onPostExecute(_HWCheckResult);
        }
    }

    /**
     * Mirror of the from-date pre-leave task: From_Date from Get_Leave_Data starts the range and
     * the HWCheck date ends it.
     */
    private class Perform_Get_PreLeaveCheck_ToDate extends AsyncTask<String, Void, ArrayList<String>> {

        @Override
        protected ArrayList<String> doInBackground(String... strings) {
            get_leave_data = new Get_Leave_Data();
            ArrayList lst_status = null;

            try {


                MBWebServiceHelper _objWebService = new MBWebServiceHelper(get_leave_data.context.getApplicationContext(), MBModuleType.ELMS);
                _objWebService.ClearAllParameters();
                _objWebService.AddParameter("Comp_code", get_leave_data.Company_code);
                _objWebService.AddParameter("Emp_code", get_leave_data.Employee_Code);
                _objWebService.AddParameter("FromDate", get_leave_data.From_Date);
                _objWebService.AddParameter("ToDate", GetHWCheck());
                _objWebService.AddParameter("Locationcode", get_leave_data.Location_Code);
                lst_status = _objWebService.FetchSome("Get_PreLeaveCheck");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return lst_status;
        }

        @Override
        protected void onPostExecute(ArrayList<String> _PreLeaveCheckResult) {

            if (_PreLeaveCheckResult != null)
                Get_PreLeaveCheck(_PreLeaveCheckResult);

            super.onPostExecute(_PreLeaveCheckResult);
        }
    }
    /**
     * Mirror of the from-date HW check task with the HWCheck date as To_Date.
     */
    private class Perform_Get_HWCheck_ToDate extends AsyncTask<String, Void, ArrayList<String>> {

        @Override
        protected ArrayList<String> doInBackground(String... strings) {
            get_leave_data = new Get_Leave_Data();
            ArrayList lst_status = null;

            try {
                MBWebServiceHelper _objWebService = new MBWebServiceHelper(get_leave_data.context.getApplicationContext(), MBModuleType.ELMS);
                _objWebService.ClearAllParameters();
                _objWebService.AddParameter("Comp_code", get_leave_data.Company_code);
                _objWebService.AddParameter("Emp_code", get_leave_data.Employee_Code);
                _objWebService.AddParameter("Leave_code", get_leave_data.Leave_Code);
                _objWebService.AddParameter("From_Date", get_leave_data.From_Date);
                _objWebService.AddParameter("To_Date", GetHWCheck());
                _objWebService.AddParameter("LeaveYearFrom",get_leave_data.LeaveYearFrom);
                _objWebService.AddParameter("Loc_code", get_leave_data.Location_Code);
                _objWebService.AddParameter("Flag","3");
                lst_status = _objWebService.FetchSome("Get_HWCheck");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return lst_status;
        }

        @Override
        protected void onPostExecute(ArrayList<String> _HWCheckResult) {

            if (_HWCheckResult != null) {
                // Same rule as the from-date task: a null reply keeps the old value and
                // non-integer text throws.
                HWCheckResult =Integer.parseInt(_HWCheckResult.get(0));
            }
            super.onPostExecute(_HWCheckResult);

        }
    }




}
