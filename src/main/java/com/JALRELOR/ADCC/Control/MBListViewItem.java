/*
 * Holds the data behind one document row: a number, name, size text, path and progress value, with
 * plain getters and setters. MBListViewAdapter reads the name and size for every row and the
 * progress value for download rows.
 */
package com.JALRELOR.ADCC.Control;

public class MBListViewItem {
	
	private int DocumentNumber=0;
	private String DocumentName="";
	private String DocumentSize="";
	private String DocumentPath="";
	/**
	 * Passed unchanged to the download row's progress bar, which clamps it to its own range.
	 */
	private int ProgressValue=0;
	
	
	
	public MBListViewItem(int docNumber ,String docName ,String docSize, String docPath , int progress )
	{
		DocumentNumber = docNumber;
		DocumentName = docName;
		DocumentSize = docSize;
		DocumentPath = docPath;
		ProgressValue = progress;
	}

	public int GetDocumentNumber() {
		return DocumentNumber;
	}

	public String GetDocumentName() {
		return DocumentName;
	}

	public String GetDocumentSize() {
		return DocumentSize;
	}

	public String GetDocumentPath() {
		return DocumentPath;
	}

	public int GetProgressValue() {
		return ProgressValue;
	}
	
	public void SetDocumentNumber(int _docNumber)
	{
		DocumentNumber = _docNumber;
	}
	
	public void SetDocumentName(String _docName)
	{
		DocumentName = _docName;
	}
	
	public void SetDocumentSize(String _docSize)
	{
		DocumentSize = _docSize;
	}
	
	public void SetDocumentPath(String _docPath)
	{
		DocumentPath = _docPath;
	}
	
	public void SetProgressValue(int _progress)
	{
		ProgressValue = _progress;
	}
}
