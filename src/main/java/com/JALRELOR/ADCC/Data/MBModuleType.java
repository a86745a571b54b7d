package com.JALRELOR.ADCC.Data;

/**
 * Each value selects which service URL key MBWebServiceHelper reads from the session.
 */
public enum MBModuleType
{
    ///Specify the Different Type of Modules
    GLOBAL,ELMS,EPMS,EEIS,ETRM,EAMS,ETMS,EDMS,EEDMS;
}
