package com.fendavan.custom;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.fendavan.PWApplication;
import com.fendavan.custom.interfaces.PWCustomisable;
import com.fendavan.data.PWEvent;
import com.fendavan.utils.PWFileUtility;
import com.slidingmenu.lib.app.SlidingFragmentActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * PWSlidingFragmentActivity class. Extends SlidingFragmentActivity and implements PWCustomisable. Used for activity views that include Fragments.
 * Handles setting up the Actionbar, Navigation Screen and Data Preferences.
 *
 */
public abstract class PWSlidingFragmentActivity extends SlidingFragmentActivity implements PWCustomisable {

	/**
	 * Kept short to stay within the 23-character tag limit that older Android versions enforce.
	 */
	private static final String TAG = "PWSlidingFragmentActiv";
	
	//--- Basic Activity data objs
	protected PWApplication pwApp;
	protected HashMap<String, String> config;
	protected SharedPreferences prefs;
	protected PWFileUtility fileUtility;
	protected PWEvent event;
	
	/**
	 * Initializes the activity class object
	 */
	public void onCreate(Bundle savedInstanceState, int resLayoutId, int behindLayoutId) {
		super.onCreate(savedInstanceState);
		
		//--- Sets the layout for the activity
		setContentView(resLayoutId);
		setBehindContentView(behindLayoutId);
		
		//--- Gets the global state
		pwApp = (PWApplication) getApplication();
		config = pwApp.getConfig();
		prefs = getSharedPreferences("PWNewsReaderPrefs", MODE_PRIVATE);
		fileUtility = PWFileUtility.getPwFileUtility(getApplicationContext());
		
		//--- Initializes the global vars
		setUpSlidingMenu();
		setUpNavList();
		setUpDesign(getApplicationContext());
	}
	
	/**
	 * Initializes the activity class object
	 */
	public void onCreate(Bundle savedInstanceState, int resLayoutId, int behindLayoutId, int styleId) {
		super.onCreate(savedInstanceState);
				
		// Applied before setContentView so the inflated layouts use this theme.
		setTheme(styleId);
		
		//--- Sets the layout for the activity
		setContentView(resLayoutId);
		setBehindContentView(behindLayoutId);
		
		//--- Gets the global state
		pwApp = (PWApplication) getApplication();
		config = pwApp.getConfig();
		prefs = getSharedPreferences("PWNewsReaderPrefs", MODE_PRIVATE);
		fileUtility = PWFileUtility.getPwFileUtility(getApplicationContext());
		
		//--- Initializes the global vars
		setUpSlidingMenu();
		setUpNavList();
		setUpDesign(getApplicationContext());
	}

	@Override
	protected void onStart() {
		// The action bar is set up before super.onStart on every start, not only once at creation.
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
					// Starts the flurry session
					FlurryAgent.onStartSession(this);
					
					// Sets up flurry analytics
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
			// event must not be null, or the catch block only logs the exception. The event string
			// is sent as "Brand".
			articleParams.put("Brand", event.getEventString());
			
			FlurryAgent.onPageView();
			// Logs an event named flurryEvent with the event string as the "Brand" parameter
			FlurryAgent.logEvent(flurryEvent, articleParams);
		} catch (Exception e) {
		    Log.e(TAG, "Flurry Exception: ", e);
		}
	}
	
	/**
	 * The default hooks below do nothing, so subclasses override only the steps they need.
	 */
	@Override
	public void setUpDesign(Context context) {
		//NOP
	}

	@Override
	public void setUpActionBar() {
		//NOP
	}

	@Override
	public void setUpSlidingMenu() {
		//NOP
	}

	@Override
	public void setUpNavList() {
		//NOP
	}

	@Override
	public void setUpSiteCatalyst() {
		//NOP
	}

	/**
	 * With this empty default, onResume opens a Flurry session but logs no page view or event.
	 */
	@Override
	public void setUpFlurry(HashMap<String, String> config) {
		//NOP
	}

	@Override
	public void overridePendingTransition(int enterAnim, int exitAnim) {
		// Unlike PWSlidingActivity, transitions are passed through, so the normal animations still
		// play.
		super.overridePendingTransition(enterAnim, exitAnim);
	}	
}
