package com.fendavan.custom;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.flurry.android.FlurryAgent;
import com.fendavan.PWApplication;
import com.fendavan.custom.interfaces.PWCustomisable;
import com.fendavan.data.PWEvent;
import com.fendavan.utils.PWFileUtility;

import java.util.HashMap;
import java.util.Map;

/**
 * PWSherlockFragmentActivity class. Extends SherlockFragmentActivity and implements PWCustomisable. Used for activity views that include Fragments.
 * Handles setting up the Actionbar, Navigation Screen and Data Preferences.
 *
 */
public abstract class PWSherlockFragmentActivity extends SherlockFragmentActivity implements PWCustomisable {

	private static final String TAG = "PWSherlockFragmentActivity";
	
	//--- Basic Activity data objs
	protected PWApplication pwApp;
	protected HashMap<String, String> config;
	protected SharedPreferences prefs;
	protected PWFileUtility fileUtility;
	protected PWEvent event;
	
	/**
	 * Initializes the activity class object
	 */
	protected void onCreate(Bundle savedInstanceState, int resLayoutId) {
		// Subclasses call this overload with their layout id. The action bar is not set up here;
		// onStart does that.
		super.onCreate(savedInstanceState);
		
		//--- Sets the layout for the activity
		setContentView(resLayoutId);
		
		//--- Gets the global state
		pwApp = (PWApplication) getApplication();
		config = pwApp.getConfig();
		prefs = getSharedPreferences("PWNewsReaderPrefs", MODE_PRIVATE);
		fileUtility = PWFileUtility.getPwFileUtility(getApplicationContext());
		
		//--- Initializes the global vars		
		setUpSlidingMenu();
		setUpNavList();		
		// Order here: sliding menu, then nav list, then design, all after the layout is set.
		setUpDesign(getApplicationContext());
	}

	@Override
	protected void onStart() {
		// The action bar is configured before super.onStart, so it runs each time the activity
		// becomes visible, not only once at creation.
		setUpActionBar();
		super.onStart();
	}
	
	/**
	 * Resumes the activity
	 */
	protected void onResume() {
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

		// Errors from ending the Flurry session are swallowed without logging.
		if (pwApp.isFlurryInitialized()) {
			try {
				FlurryAgent.onEndSession(this);
			} catch (Exception e) {
		    	// Ignored
		    }
		}
	}
	
	/**
	 * Sets up data for flurry event
	 * @param appName Current app name
	 * @param flurryEvent String flurry event name
	 */
	
	public void initFlurry(String appName, String flurryEvent) {
		Log.d(TAG, "----- setUpFlurry " );

		try {
			FlurryAgent.setLogEvents(true);
			
			Map<String, String> articleParams = new HashMap<String, String>();
			articleParams.put("Brand", appName);
			
			FlurryAgent.onPageView();
			// Logs an event named flurryEvent with the app name as the "Brand" parameter
			FlurryAgent.logEvent(flurryEvent, articleParams);
		} catch (Exception e) {
		    Log.e(TAG, "Flurry Exception: ", e);
		}
	}
	
	/**
	 * Sets up data for flurry event
	 * @param event PWEvent object
	 * @param flurryEvent String flurry event name
	 */
	public void initFlurry(PWEvent event, String flurryEvent) {
		Log.d(TAG, "----- setUpFlurry " );
		
		try {
			FlurryAgent.setLogEvents(true);
			
			Map<String, String> articleParams = new HashMap<String, String>();
			// The event string, not the app name, is sent as "Brand". event must not be null, or
			// the catch block only logs the exception.
			articleParams.put("Brand", event.getEventString());
			
			FlurryAgent.onPageView();
			// Logs an event named flurryEvent with the event string as the "Brand" parameter
			FlurryAgent.logEvent(flurryEvent, articleParams);
		} catch (Exception e) {
		    Log.e(TAG, "Flurry Exception: ", e);
		}
	}
}
