package com.fendavan.custom;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.actionbarsherlock.app.SherlockActivity;
import com.flurry.android.FlurryAgent;
import com.fendavan.PWApplication;
import com.fendavan.custom.interfaces.PWCustomisable;
import com.fendavan.data.PWEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * PWSherlockActivity class. Extends SherlockActivity and implements PWCustomisable. Handles setting up
 * the Actionbar, Navigation screen and Data Preferences.
 *
 */
public abstract class PWSherlockActivity extends SherlockActivity implements PWCustomisable {
	
	private static final String TAG = "PWSherlockActivity";

	//--- Basic Activity data objs
	protected PWApplication pwApp;
	protected HashMap<String, String> config;
	protected SharedPreferences prefs;
	
	/**
	 * Sets up the base for the class
	 * @param savedInstanceState saved instance bundle
	 */
	protected void onCreate(Bundle savedInstanceState, int resLayoutId) {
		// Not an override of Activity.onCreate: subclasses call this overload with their layout
		// id. The layout is set before the setUp hooks so they can find its views.
		super.onCreate(savedInstanceState);
		
		//--- Sets the layout for the activity
		setContentView(resLayoutId);
		
		//--- Gets the global state
		pwApp = (PWApplication) getApplication();
		config = pwApp.getConfig();
		prefs = getSharedPreferences("PWNewsReaderPrefs", MODE_PRIVATE);
		
		//--- Initializes the global vars
		setUpActionBar();
		setUpNavList();
		setUpSlidingMenu();		
		setUpDesign(getApplicationContext());
	}
	
	/**
	 * Runs only the analytics hooks, Flurry first and then site catalyst, with the caller's
	 * config.
	 */
	public void setUpActivityOnStart(Context context, HashMap<String, String> config) {

		setUpFlurry(config);
		setUpSiteCatalyst();
	}

	
	/**
	 * Resumes the activity
	 */
	protected void onResume() {
		// pwApp is set again before super.onResume so the Flurry check below has an application
		// reference.
		pwApp = (PWApplication) getApplication();

		super.onResume();
		
		//--- Sets up the site catalyst
		setUpSiteCatalyst();
		
		// Flurry calls are skipped unless the application has initialized Flurry; exceptions are
		// only logged.
		if (pwApp.isFlurryInitialized()) {
			try {
				//--- Starts the flurry session
				FlurryAgent.onStartSession(this);
				
				//--- Sets up flurry analytics
				setUpFlurry(config);
			} catch (Exception e) {
	            Log.e(TAG, "Flurry Exception: ", e);
	        }
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		if (pwApp.isFlurryInitialized()) {
			try {
				FlurryAgent.onEndSession(this);
			} catch (Exception e) {
	            Log.e(TAG, "Flurry Exception: ", e);
	        }
		}
	}
	


	/**
	 * Has no body, so calling it logs nothing.
	 */
	public void initFlurry(PWEvent event, String flurryEvent) {

	}

    public void initFlurry(String appName, String flurryEvent) {
        initFlurry(appName, flurryEvent, null);
    }

    /**
     * additionalParams may be null. "Brand" is put after the extra params, so a "Brand" key in
     * additionalParams is always replaced by appName.
     */
    public void initFlurry(String appName, String flurryEvent, Map<String, String> additionalParams) {
        Log.d(TAG, "----- setUpFlurry " );

        try {
            FlurryAgent.setLogEvents(true);

            Map<String, String> articleParams = new HashMap<String, String>();

            if (additionalParams != null) {
                articleParams.putAll(additionalParams);
            }

            articleParams.put("Brand", appName);

            FlurryAgent.onPageView();
            // Logs an event named flurryEvent with the app name as the "Brand" parameter
            FlurryAgent.logEvent(flurryEvent, articleParams);
        } catch (Exception e) {
            Log.e(TAG, "Flurry Exception: ", e);
        }
    }

}
