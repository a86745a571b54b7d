/*
 * Loads a fixed properties file from the app's assets into one Properties object created by the
 * constructor and returns it.
 */
package com.JALRELOR.ADCC.Core;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class MBPropertyReader {
	private Context context;
	private Properties properties;

	public MBPropertyReader(Context context) {
		this.context = context;
		properties = new Properties();
	}

	/**
	 * Each call loads into the same object, so reloading overwrites existing keys; on an
	 * IOException the error is logged and whatever was loaded so far, possibly nothing, is
	 * returned.
	 */
	public Properties getProperties() {
		try {

			/* load the properties file from the app assets */

			AssetManager assetManager = context.getAssets();
			InputStream inputStream = assetManager
					.open("P2bHumanResourceSystem.properties");
			properties.load(inputStream);

		} catch (IOException excepion) {
			Log.e("MBPropertyReader", excepion.toString());
		}
		return properties;
	}
}
