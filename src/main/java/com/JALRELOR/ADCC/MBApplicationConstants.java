/*
 * Shared constants for the app: message texts, hex colour strings, session keys for the web
 * service URLs, company code and version, the preference file name and mode, and the external
 * document folder path. Most are public static final, but several are public static without final
 * and can be reassigned at runtime.
 */
package com.JALRELOR.ADCC;

import android.os.Environment;

public class MBApplicationConstants {

    // Application Messages
     public static String EMPTY_STRING = "";
     /**
      * Status texts compared or reported by web call code.
      */
     public static String Query_Completed ="Query_Completed";
     public static String Query_Faild_In_WebService= "Query_Faild_In_WebService";
     public static String Query_Faild_In_Android = "Query_Faild_In_Android";
     public static String Method_Name_Not_Set ="Method Name Not Set to MBWebServiceHelper";
     /**
      * Starts the one-item list FetchSome returns when the call fails.
      */
     public static String Query_No_Data = "Error - Because There is No Data or";

    // Application colors
    public static final String Error_Message_Color = "#cd0000";
    public static final String Normal_Message_Color = "#45b711";

    // Web Service Constants
    public static final String Global_Web_Service_URL = "GlobalServiceURL";
    public static final String ELMS_Web_Service_URL = "ELMSServiceURL";
    public static final String EPMS_Web_Service_URL = "EPMSServiceURL";
    public static final String ETRM_Web_Service_URL = "ETRMServiceURL";
    public static final String ETMS_Web_Service_URL = "ETMSServiceURL";
    public static final String EEIS_Web_Service_URL = "EEISServiceURL";
    public static final String EAMS_Web_Service_URL = "EAMSServiceURL";
    public static final String EDMS_Web_Service_URL = "EDMSServiceURL";
    public static final String EEDMS_Web_Service_URL = "EEDMSServiceURL";

    // Demo User Password
    public static final String Demo_User_Password = "001";

    // MBGridView Colors for Even and Odd rows
    public static final String MBGridView_Even_Row_Item_Color = "#edefee";
    public static final String MBGridView_Odd_Row_Item_Color = "#f6f7f6";

    // Selected Button colors
    public static final int   Selected_Button_Color = R.color.cyan;
    // Normal Button colors
    public static final String  Normal_Button_Color = "#ffffff";
    // Selected Button text colors
    public static final String  Selected_Button_Text_Color = "#ae6212";
    // Normal Button text colors
    public static final String  Normal_Button_Text_Color = "#000000";

    /**
     * Built once when the class loads, from the external storage root plus "/P2bace/My Document".
     */
    public static  String MyDocumentDirectoryPath  = Environment.getExternalStorageDirectory() +  "/P2bace/My Document";

    // Shared Preferences Shared Name
    public static final String PREF_NAME = "P2BHumanResourceSystem";
    public static final int PRIVATE_MODE = 0;
    public static final String License = "License";
    public static final String Version = "Version";
    public static final String New_Version = "New_Version";
    /**
     * A mutable static value shared by any code that reads or writes it.
     */
    public static long QueryResult = 0L;
    /**
     * Passed through Utilis.cpactive_user as the fourth argument of the phone number call in
     * FrmSplashScreen.
     */
    public static final String Active_User = "0";
    public static final String Activ_User = "1";
    /**
     * Session key that has the same text as the "CompanyCode" property name read in Init.
     */
    public static final String Company_Code = "CompanyCode";

}
