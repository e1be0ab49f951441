/*
 * Stand-in for Omniture SiteCatalyst's AppMeasurement (not served): track() writes the account and
 * page name to the log under the tag "AppMeasurement" instead of sending them.
 */
package com.omniture;

import android.util.Log;

public class AppMeasurement {

	public String account;
	public String pageName;

	public void track() {
		Log.i("AppMeasurement", "track: account " + account + ", page " + pageName);
	}
}
