package com.JALRELOR.ADCC.Data;

import android.content.Context;

import com.JALRELOR.ADCC.MBApplicationConstants;
import com.JALRELOR.ADCC.UserSession.MBSessionManager;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.apache.commons.codec.binary.Base64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/*
 * This Class Contains Web Service related Helper
 */

public class MBWebServiceHelper
{
	//Namespace for the web service
	private String       _mNamespace="http://P2BHRMS.org/";
	
	//Url of the web service address
	private String              _mUrl;
					  
	//Specify the service method name
	private String              _mMethodName;
	
	//Variable for storing the value of return string
	private String              _value;
	
	//Variable for the fetching result
	String ResultString=null;
	
	//Collection of parameter name
	private ArrayList<String>   _mParameterNames=new ArrayList<String>();
	
	//collection of parameter values corrosponding to the parameter name
	private ArrayList<String>   _mParameterValues=new ArrayList<String>();
	
	/**
	 * Every module type has its own branch reading the key of the form module name plus
	 * "ServiceURL"; only a null type leaves _mUrl null.
	 */
	public MBWebServiceHelper(Context context,MBModuleType type)
	{
		if (type==MBModuleType.GLOBAL)//For the Global Configuration
		{
		    MBSessionManager sessionManagement=new MBSessionManager(context);

			_mUrl = sessionManagement.GetString("GlobalServiceURL", "").toString();
		}
		else if (type==MBModuleType.ELMS) //For the Employee Leave Management 
		{
			MBSessionManager sessionManagement=new MBSessionManager(context);

			_mUrl = sessionManagement.GetString("ELMSServiceURL", "").toString();
		}
		else if (type==MBModuleType.EPMS)//For the Employee Pay Management 
		{
			MBSessionManager sessionManagement=new MBSessionManager(context);

			_mUrl = sessionManagement.GetString("EPMSServiceURL", "").toString();
		}
		else if (type==MBModuleType.EEIS)//For the Employee Recruitment and Shortlisting management System
		{
			MBSessionManager sessionManagement=new MBSessionManager(context);

			_mUrl = sessionManagement.GetString("EEISServiceURL", "").toString();
		}
		else if (type==MBModuleType.ETRM)//For the Employee Training and Management System
		{
			MBSessionManager sessionManagement=new MBSessionManager(context);

			_mUrl = sessionManagement.GetString("ETRMServiceURL", "").toString();
		}
		else if (type==MBModuleType.EAMS)//For the Employee Appraisal Management System 
		{
			MBSessionManager sessionManagement=new MBSessionManager(context);

			_mUrl = sessionManagement.GetString("EAMSServiceURL", "").toString();
		}
		else if (type==MBModuleType.ETMS)//For the Employee Travel Management System
		{
			
			MBSessionManager sessionManagement=new MBSessionManager(context);

			_mUrl = sessionManagement.GetString("ETMSServiceURL", "").toString();
		}
		else if (type==MBModuleType.EEDMS)//For the Employee Engagement Document Management System
		{
			
			MBSessionManager sessionManagement=new MBSessionManager(context);

			_mUrl = sessionManagement.GetString("EEDMSServiceURL", "").toString();
		}else if (type==MBModuleType.EDMS) // for the Employee Document Management System
		{
			MBSessionManager sessionManagement=new MBSessionManager(context);

			_mUrl = sessionManagement.GetString("EDMSServiceURL", "").toString();
		}
	}
	
	 /**
     * Get the Name space Url
     */
	public String GetNameSpace()
	{
		return _mNamespace;
	}
	
	 /**
     * Get the WebService Url
     */
	public String GetUrl()
	{
		return _mUrl;
	}
	
	/**
     * Set the method name 
     * for processing
     */
	public void SetMethodName(String methodName)
	{
		_mMethodName=methodName;
	}
	
	/**
     * Get the method name 
     * for processing
     */
	public String GetMethodName()
	{
		return _mMethodName;
	}
	
	@Override
	protected void finalize() throws Throwable 
	{
		super.finalize();
	}
	
	
    //Function to add the parameter
	/**
	 * In this parameter send the parameter name and value which you required in the specified method
	 */
	public void AddParameter(String name,String value)
    {
		// Names and values are kept in two parallel lists, index i of one pairing with index i of
		// the other; they stay for every later call until ClearAllParameters.
		_mParameterNames.add(name);
		_mParameterValues.add(value);
    }
    
   //To remove all the parameter which are added
	/**
	 * Remove all the Stored Parameters.
	 */
    public void ClearAllParameters()
    {
    	_mParameterNames.clear();
		_mParameterValues.clear();
    }
		

	 //Function FetchSingle from webservice
    //The Existing Function to fetch single value from the web service
    //Use only one parameter which will be called web service name
	/**
	 * @param methodName
	 * @return
	 * @throws Exception
	 */
public String FetchSingle(String methodName) throws Exception
  	{
		
		// The SOAP action is the namespace directly followed by the method name, e.g. method
		// "GetLeave" is appended right after the trailing slash of the namespace.
		String SoapAction=GetNameSpace()+methodName;
		SetMethodName(methodName);
		
		//Create Object
		SoapObject request=new SoapObject(GetNameSpace(), methodName);
		
		//Add All Parameters To SoapRequest
		for (int i = 0; i < _mParameterNames.size(); i++) 
		{
			request.addProperty(_mParameterNames.get(i), _mParameterValues.get(i));
		}
		
		// 110 is ksoap2's value for SOAP 1.1, SoapEnvelope.VER11.
		SoapSerializationEnvelope	envelope=new SoapSerializationEnvelope(110);
		// Makes ksoap2 encode the request in the form .NET web services expect.
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);
		
		HttpTransportSE transport= new HttpTransportSE(GetUrl());
	try
		{
		
			
			//Call Service
			transport.call(SoapAction, envelope);
			
			//Get the Response
			SoapPrimitive result= (SoapPrimitive) envelope.getResponse();
			// The response must be a primitive; any other shape or fault throws to the caller,
			// since only timeouts are caught here.
			_value=result.toString();
			
			return _value;
		
		}
		
		catch (SocketTimeoutException e)
	     {
	    	 // On timeout the exception text is returned in place of a service value.
	    	 ResultString=e.toString();
	    	 return ResultString;
	     }
	}

	 /**
     * Get the Result if the $Method Name is set.
     * In this function there is no Parameter just to call the function
     * The Method name declare before and get all the parameter values as set many function.
     */
public String FetchSingle()
  	{
		
		//To check the method name is set in the code or not
		//If not set then return the String with the information
		if(GetMethodName()==null)
		   return MBApplicationConstants.Method_Name_Not_Set;
		
		//After passing the method name condition do this work
		String methodname=GetMethodName();
		
		//Set soap action like url and method name of the web service or webmethod
		String SoapAction=GetNameSpace()+methodname;
		// Sets the same name that was just read, leaving it unchanged.
		SetMethodName(methodname);
		
		//Create Object
		SoapObject request=new SoapObject(GetNameSpace(), methodname);
		
		//Add All Parameters To SoapRequest
		for (int i = 0; i < _mParameterNames.size(); i++) 
		{
			request.addProperty(_mParameterNames.get(i), _mParameterValues.get(i));
		}
		
		SoapSerializationEnvelope	envelope=new SoapSerializationEnvelope(110);
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);
		
		HttpTransportSE transport= new HttpTransportSE(GetUrl());
		
		try
		{
		
			//Call Service
			transport.call(SoapAction, envelope);
			
			//Get the Response
			SoapPrimitive result= (SoapPrimitive) envelope.getResponse();
			_value=result.toString();
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Any failure, timeouts and non-primitive responses included, returns
			// Query_Faild_In_Android instead of throwing.
			_value=MBApplicationConstants.Query_Faild_In_Android;
		}
		
		// _value keeps the last result between calls.
		return _value;
	}

public byte[] Byte_Reterive(String methodName)
{
	
	String SoapAction = GetNameSpace()+methodName;
	SetMethodName(methodName);
	//Create Object
	byte[] data = new byte[0];
	SoapObject request = new SoapObject(GetNameSpace(),methodName);
	
	//Add All Parameters To SoapRequest
	 for(int i=0;i<_mParameterNames.size();i++)
     	request.addProperty(_mParameterNames.get(i),_mParameterValues.get(i));
     
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        // Only this method sets the SOAP encoding style; the other calls keep ksoap2's default.
        envelope.encodingStyle="http://schemas.xmlsoap.org/soap/encoding/";
        envelope.dotNet=true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpTransportSE(GetUrl());
     try
     {
    	 
    	 	transport.call(SoapAction, envelope);
    	 	SoapPrimitive result = (SoapPrimitive) envelope.getResponse();
    	 	// The service sends the bytes as Base64 text, and decoding gives back the raw payload.
    	 	data = Base64.decodeBase64(result.toString().getBytes());
     }
     catch (Exception e)
     {
		e.printStackTrace();
		
	}
     
    // On any failure the empty array is returned, so a zero length stands for both failure and an
    // empty payload.
    return data;
}

/**
 * In this function Method name of the web method or web service is send and return collection/Arraylist
 * of objects/values.
 * @param methodName
 * @return
 * @throws Exception
 */
 public ArrayList<String> FetchSome(String methodName) throws Exception
  	{
		
			//Create A Collection
			ArrayList<String> output = new ArrayList<String>();
			
			String SoapAction= GetNameSpace()+methodName;//Method Name Should Be same as Service Name
			SetMethodName(methodName);
			
		//Create Object
		SoapObject request=new SoapObject(GetNameSpace(), methodName);
		
		//Add All Parameters To SoapRequest
		for (int i = 0; i < _mParameterNames.size(); i++) 
		{
			request.addProperty(_mParameterNames.get(i), _mParameterValues.get(i));
		}
		SoapSerializationEnvelope	envelope=new SoapSerializationEnvelope(110);
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);
		
		HttpTransportSE transport= new HttpTransportSE(GetUrl());
		
		try
		{
			//Call Service
			transport.call(SoapAction, envelope);
			
			//Get the Response
			SoapObject result= (SoapObject) envelope.getResponse();
			
			//Iterate Object
			for (int i = 0; i < result.getPropertyCount(); i++) 
			{
			    		//Fill Data into Collection
			    		output.add(result.getProperty(i).toString());
			}
		}
		
		catch (Exception e)
		{
			// A failure gives a one-item list holding the error text, not an empty list.
			output.add(MBApplicationConstants.Query_No_Data + e.toString());
		}
		return output;
			
			
	}
	     
	

  
  /**
   * In this function you will only call and it's work same as above FetchSome(String MethodName)
   * using the Method Name and Parameter Values (Collection) set before.
   * After calling the function in current activity you must pass the method name
   * @return list of values returned by the service
   */
public ArrayList<String> FetchSome()
  	{
		
			//Create A Collection
			ArrayList<String> output = new ArrayList<String>();
			
			// SetMethodName must have been called first; unlike FetchSingle() this overload does
			// not check for a null name.
			String SoapAction= GetNameSpace()+GetMethodName();//Method Name Should Be same as Service Name
			// Sets the name it already holds, so nothing changes.
			SetMethodName(GetMethodName());
			
		//Create Object
		SoapObject request=new SoapObject(GetNameSpace(), GetMethodName());
		
		//Add All Parameters To SoapRequest
		for (int i = 0; i < _mParameterNames.size(); i++) 
		{
			request.addProperty(_mParameterNames.get(i), _mParameterValues.get(i));
		}
		SoapSerializationEnvelope	envelope=new SoapSerializationEnvelope(110);
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);
		
		HttpTransportSE transport= new HttpTransportSE(GetUrl());
		
		try
		{
			//Call Service
			transport.call(SoapAction, envelope);
			
			//Get the Response
			SoapObject result= (SoapObject) envelope.getResponse();
			
			//Iterate Object
			for (int i = 0; i < result.getPropertyCount(); i++) 
			{
			    		//Fill Data into Collection
			    		output.add(result.getProperty(i).toString());
			}
		}
		
		catch (Exception e)
		{
			// A failure gives a one-item list holding Query_Faild_In_Android.
			output.add(MBApplicationConstants.Query_Faild_In_Android);
		}
		return output;
			
			
	}

public SoapObject FetchSoapObject(String methodName
		 ,String requestName
		 ,Class<?> TypeofClass)
  	{
		
			//Object
			SoapObject output=new SoapObject();
		
			String SoapAction=GetNameSpace()+methodName;
			SetMethodName(methodName);
			
		//Create Object
		SoapObject request=new SoapObject(GetNameSpace(), GetMethodName());
		
		//Add All Parameters To SoapRequest
		for (int i = 0; i < _mParameterNames.size(); i++) 
		{
			request.addProperty(_mParameterNames.get(i), _mParameterValues.get(i));
		}
		
		SoapSerializationEnvelope	envelope=new SoapSerializationEnvelope(110);
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);
		
		//Create Serializer
		envelope.addMapping(GetNameSpace(), requestName,  TypeofClass);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(GetUrl());
		
		try
		{
			//Call Service
			androidHttpTransport.call(SoapAction, envelope);
			// The response must be a complex object; any exception here is swallowed and the empty
			// output is kept.
			output= (SoapObject) envelope.getResponse();
		}
		
		catch (Exception e)
		{
			// on failure an empty SoapObject is returned
		}
		// On failure this is the empty SoapObject made at the start, so callers should test its
		// property count.
		return output;
			
			
	}
}
