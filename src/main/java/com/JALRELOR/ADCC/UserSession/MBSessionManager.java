package com.JALRELOR.ADCC.UserSession;

import android.content.Context;
import android.content.SharedPreferences;

public class MBSessionManager 
{
	SharedPreferences _mPreferences;
	SharedPreferences.Editor _mEditor;
	
	/**
	 * Constructor
	 * @param context
	 */
	public MBSessionManager(Context context)
	{
		//Initialized all objects
		_mPreferences = context.getSharedPreferences("P2BHumanResourceSystem", Context.MODE_PRIVATE);
		_mEditor = _mPreferences.edit();
	}
	
	/**
	 * This method save the pending changed
	 */
	public void Commit()
	{
		_mEditor.commit();
	}
	
	/**
	 * Do Not Wait for saving changes
	 */
	public void Apply()
	{
		_mEditor.apply();
	}
	
	/**
	 * Add the text data
	 * @param key
	 * @param value
	 */
	public void Add(String key,String value)
	{
		_mEditor.putString(key, value);
	}
	
	/**
	 * Add the condition
	 * @param key
	 * @param value
	 */
	public void Add(String key,boolean value)
	{
		_mEditor.putBoolean(key, value);
	}
	
	/**
	 * Store the integer value
	 * @param key
	 * @param value
	 */
	public void Add(String key,int value)
	{
		_mEditor.putInt(key, value);
	}
	
	/**
	 * Store the float Value
	 * @param key
	 * @param value
	 */
	public void Add(String key,float value)
	{
		_mEditor.putFloat(key, value);
	}
	
	/**
	 * Store the long values
	 * @param key
	 * @param value
	 */
	public void Add(String key,long value)
	{
		_mEditor.putLong(key, value);
	}
	
	/**
	 * Remove Key
	 * @param key
	 */
	public void Remove(String key)
	{
		_mEditor.remove(key);
	}
	
	/**
	 * Empty All Data
	 */
	public void Clear()
	{
		_mEditor.clear();
	}
	
	/**
	 * Retrieve the string data
	 * @param key
	 * @param initialValue
	 * @return
	 */
	public String GetString(String key,String initialValue)
	{
		return _mPreferences.getString(key, initialValue);
	}
	
	/**
	 * Retrieve the Int Data
	 * @param key
	 * @param initialValue
	 * @return
	 */
	public int GetInt(String key,int initialValue)
	{
		return _mPreferences.getInt(key, initialValue);
	}
	
	/**
	 * Retrieve the float value
	 * @param key
	 * @param initialValue
	 * @return
	 */
	public float GetFloat(String key,float initialValue)
	{
		return _mPreferences.getFloat(key, initialValue);
	}
	
	/**
	 * Retrieve the boolean values
	 * @param key
	 * @param initialValue
	 * @return
	 */
	public boolean GetBoolean(String key,boolean initialValue)
	{
		return _mPreferences.getBoolean(key, initialValue);
	}
	
	/**
	 * Retrieve the long value
	 * @param key
	 * @param initialValue
	 * @return
	 */
	public long GetLong(String key, long initialValue)
	{
		return _mPreferences.getLong(key, initialValue);
	}
	
	/* destructor */
	@Override
	protected void finalize() throws Throwable 
	{
		super.finalize();
		Clear();
	}
}
