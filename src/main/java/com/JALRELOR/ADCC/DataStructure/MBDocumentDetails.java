package com.JALRELOR.ADCC.DataStructure;

/**
 * Holds one document's id, name, path, size and download value. The numeric fields read 0 until
 * set.
 */
public class MBDocumentDetails {
	private int 		_mId		;
	private String 		_mName 		;
	private String 		_mPath 		;
	private double		_mSize 		;
	private double		_mDownloadValue;
	
	public void SetDocumentId(int pId)
	{
		_mId = pId;
	}
	public int GetDocumentId()
	{
		return _mId;
	}
	
	//To Set Document Name
	public void SetDocumentName(String pName)
	{
		_mName = pName;
	}
	
	//To Get Document Name
	public String GetDocumentName()
	{
		return _mName;
	}
	
	//To Set Document Path
	public void SetDocumentPath(String pPath)
	{
		_mPath = pPath;
	}
	
	//To Get Document Path
	public String GetDocumentPath()
	{
		return _mPath;
	}
	
	//To Set Document Size
	public void SetDocumentSize(double pSize)
	{
		_mSize = pSize;
	}
	
	//To Get Document Size
	public double GetDocumentSize()
	{
		return _mSize;
	}
	
	//To Set Document DownloadValue
	public void SetDownloadValue(double pValue)
	{
		_mDownloadValue = pValue;
	}
	
	//To Get Document DownloadValue
	public double GetDownloadValue()
	{
		return _mDownloadValue;
	}
	
	
}
