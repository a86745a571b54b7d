/*
 * Keeps one process-wide set of authority values for the current user in static String fields,
 * each written by a Set method and read back by its Get method, so the last value set is what
 * every caller sees. Nothing here loads or checks the values, and each field stays null until its
 * setter runs. The remaining static methods return fixed code strings, grouped as leave status
 * codes, display flags, authority numbers, generic flags and a separate Android numbering, plus
 * one helper that maps a digit to a module name.
 */
package com.JALRELOR.ADCC.DataStructure;

public class CPAuthorityInformation {

	private static String _cfloatdata;//	float data

	private static String _cpBussinessFunctionality; //	Business Functionality

	private static String _cpDynamicAuthority; //	Dynamic Authority

	private static String _cpSerialNumber;	//Serial Number

	private static String _cpISSANCTIONBOSS;	//Is Sanction Boss

	private static String _cpISREPORTINGBOSS;	//Is Reporting Boss

	private static String _cpHRBOSS;//	Is Hr Boss

	private static String _cpMANAGEMENTBOSS;//	Is Management Boss

	private static String _cpOPREATORBOSS;//	When User Is Neither Hr/reportin/sanction People

	private static String _cSanctionEmpCode;//	Sanction Emp Code

	private static String _cHREmpCode;	//Hr Emp Code

	private static String _cReportingCode;//	Reporting Emp Code




    public static void SetFloatData(String Sfloatdata)
    {
        _cfloatdata = Sfloatdata;
            }
       public static String GetFloatData()
       {
           return _cfloatdata;
       }
     //Business Functionality
    public static void  SetBussinessFunctionality(String SBussinessFun)
    {
            _cpBussinessFunctionality = SBussinessFun;
    }
    public static String GetBussinessFunctionality()
    {
            return _cpBussinessFunctionality;
    }
    // 1 - ETRM, 2 - EPMS, 3 - EEIS, 4 - ELMS, anything else null
    public static String Business_Functionality(String SBfun)
      {
          // SBfun must not be null, since equals is called on it and would throw a
          // NullPointerException; matching is exact, so " 1" or "01" also give null, while "3"
          // gives "EEIS".
          if (SBfun.equals("1"))
              SBfun = "ETRM";
          else if (SBfun.equals("2"))
              SBfun = "EPMS";
          else if (SBfun.equals("3"))
              SBfun = "EEIS";
          else if (SBfun.equals("4"))
              SBfun = "ELMS";
          else
              SBfun = null;
          return SBfun;
      }

    //Dynamic Authority
    public static void SetDynamicAuthority(String SDAuth)
    {
        _cpDynamicAuthority = SDAuth;
           }
          public static String GetDynamicAuthority()
          {
              return _cpDynamicAuthority;
          }

    //Is Sanction Boss
       public static void SetISSANCTIONBOSS(String ISSBoss)
       {
           _cpISSANCTIONBOSS = ISSBoss;

              }
             public static String GetISSANCTIONBOSS()
             {
                 return _cpISSANCTIONBOSS;
             }

    //Is Reporting Boss
          public static void SetISREPORTINGBOSS(String ISRepBoss)
       {
           _cpISREPORTINGBOSS = ISRepBoss;

              }
             /**
              * Returns the value stored by SetISREPORTINGBOSS; this getter's name lacks the BOSS
              * suffix of its setter, so find the pair by the field they share rather than by name.
              */
             public static String GetISREPORTING()
             {
                 return _cpISREPORTINGBOSS;
             }

   //Is Hr Boss
             public static void SetISHRBOSS(String ISHrBoss)
       {
           _cpHRBOSS = ISHrBoss;

              }
             public static String GetISHRBOSS()
             {
                 return _cpHRBOSS;
             }

   //Is Management Boss
             public static void SetMANAGEMENTBOSS(String ISMngBoss)
       {
           _cpMANAGEMENTBOSS = ISMngBoss;

              }
             public static String GetMANAGEMENTBOSS()
             {
                 return _cpMANAGEMENTBOSS;
             }

   //When User Is Neither Hr/reportin/sanction People
             public static void SetOPREATORBOSS(String ISOPREATORBOSS)
       {
           _cpOPREATORBOSS = ISOPREATORBOSS;

              }
             public static String GetOPREATORBOSS()
             {
                 return _cpOPREATORBOSS;
             }

   //Serial Number
             public static void SetSerialNumber(String SSerialNumber)
       {
           _cpSerialNumber  = SSerialNumber;

              }
             public static String GetSerialNumber()
             {
                 return _cpSerialNumber;
             }

   //Sanction Emp Code
             public static void SetSanctionCode(String ISSanctionEmp)
       {
           _cSanctionEmpCode = ISSanctionEmp;

              }
             public static String GetSanctionCode()
             {
                 return _cSanctionEmpCode;
             }

   //Hr Emp Code
             public static void SetHREmpCode(String SHREmpCode)
       {
           _cHREmpCode = SHREmpCode;

              }
             public static String GetHREmpCode()
             {
                 return _cHREmpCode;
             }

   //Reporting Emp Code
             public static void SetReportingCode(String ISRepEmp)
       {
           _cReportingCode = ISRepEmp;

              }
             public static String GetReportingCode()
             {
                 return _cReportingCode;
             }

           //Static Values Used For Android Authority
             public static String GetApplied()
             {
             // The leave status getters from here to GetApprovedByReporting use each code from 0
             // to 8 exactly once, but not in method order, so GetRejectedByHR is 4 while
             // GetCancelByHR, declared before it, is 5.
             return "0";
                 }

             public static String GetSanctionedByBoss()
             {
             return "1";
                 }

             public static String GetRejectedByBoss()
             {
                       return "2";
                   }

             public static String GetApprovedByHR()
             {
                       return "3";
                   }

             public static String GetCancelByHR()
             {
                       return "5";
                   }

                   public static String GetRejectedByHR()
             {
                       return "4";
                   }

             public static String GetApprovelByHR()
             {
             // This is 6, not the 3 of GetApprovedByHR, so the two near-identical names give
             // different statuses and cannot be swapped.
             return "6";
                 }

             public static String GetRejectedByReporting()
             {
                       return "8";
                   }

             public static String GetApprovedByReporting()
             {
                       return "7";
                   }

                   public static String GetShowAll()
             {
                       // The show and comment flags reuse the digits 0 and 1 that also serve as
                       // status codes, so a bare "1" matches GetShowAll, GetShowCommentY and
                       // GetSanctionedByBoss alike, and only the getter it is compared with gives
                       // it meaning.
                       return "1";
                   }

                   public static String GetShowUnq()
             {
                       return "0";
                   }

                   public static String GetShowCommentN()
             {
                       return "0";
                   }

                   public static String GetShowCommentY()
             {
                       return "1";
                   }

             //********Authoroty Number******//

                   public static String GetSanctionAuth()
                   {
                       // The four authority getters return 0 to 3 once each, but are declared in
                       // the order 0, 2, 1, 3.
                       return "0";

                   }

                   public static String GetReportingAuth()
                   {
             		return "2";

                   }

                   public static String GetHRAuth()
                   {
                       return "1";

                   }
             public static String GetManagementAuth()
             {
                 return "3";

             }
                   public static String GetFlag_0()
                   {
                       // GetFlag_0 to GetFlag_3 return the digit in their own name and carry no
                       // other meaning in this class.
                       return "0";
                   }

                   public static String GetFlag_1()
                   {
                       return "1";

                   }
                   public static String GetFlag_2()
                   {
                       return "2";

                   }
             public static String GetFlag_3()
             {
                 return "3";

             }         




    public static String GetAndroidReporting()
             {
                       return "2";
                   }

         public static String GetAndroidHr()
         {
             // This numbering differs from the authority getters above: HR is 0 here but 1 in
             // GetHRAuth, sanction is 1 here but 0 in GetSanctionAuth, and only reporting is 2 in
             // both, so a value must be mapped when moving between the two sets, and management
             // has no Android code.
             return "0";
         }

         public static String GetAndroidSanction()
         {
             return "1";
         }
               


}
