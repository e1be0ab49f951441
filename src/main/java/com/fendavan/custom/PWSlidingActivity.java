package com.fendavan.custom;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.fendavan.PWApplication;
import com.fendavan.custom.interfaces.PWCustomisable;
import com.fendavan.data.PWEvent;
import com.slidingmenu.lib.app.SlidingActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Sliding menu base whose onCreate overloads take the front and behind layout ids.
 */
public abstract class PWSlidingActivity extends SlidingActivity implements PWCustomisable {

	private static final String TAG = "PWSlidingActivity";
	
	//--- Basic Activity data objs
	protected PWApplication pwApp;
	protected HashMap<String, String> config;
	protected SharedPreferences prefs;
	
	/**
	 * Initializes the activity class object
	 */
	public void onCreate(Bundle savedInstanceState, int resLayoutId, int behindLayoutId) {
		// Subclasses call this overload. Both layouts are set before the setUp hooks so the hooks
		// can find their views.
		super.onCreate(savedInstanceState);
		
		//--- Sets the layout for the activity
		setContentView(resLayoutId);
		setBehindContentView(behindLayoutId);
		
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
	 * Initializes the activity class object with the given theme
	 */
	public void onCreate(Bundle savedInstanceState, int resLayoutId, int behindLayoutId, int styleId) {
		// Theme variant of the setup above; otherwise the steps are the same.
		super.onCreate(savedInstanceState);
		
		// The theme must be applied before setContentView inflates the layout, or the views will
		// not pick it up.
		setTheme(styleId);
		
		//--- Sets the layout for the activity
		setContentView(resLayoutId);
		setBehindContentView(behindLayoutId);
		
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
	 * Resumes the activity
	 */
	protected void onResume() {
		super.onResume();
		
		//--- Sets up the site catalyst
		setUpSiteCatalyst();
		
		// Flurry calls are skipped unless the application has initialized Flurry; any exception is
		// swallowed without logging.
		if (pwApp.isFlurryInitialized()) {
				try {
					// Starts the flurry session
					FlurryAgent.onStartSession(this);
					
					// Sets up flurry analytics
					setUpFlurry(config);			
				} catch (Exception e) {
		            // Ignored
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
	 * event must not be null, or the catch block only logs the exception. The event string is sent
	 * as "Brand".
	 */
	public void initFlurry(PWEvent event, String flurryEvent) {
		Log.d(TAG, "----- setUpFlurry " );
		
		try {
			FlurryAgent.setLogEvents(true);
			
			Map<String, String> articleParams = new HashMap<String, String>();
			articleParams.put("Brand", event.getEventString());
			
			FlurryAgent.onPageView();
			// Logs an event named flurryEvent with the event string as the "Brand" parameter
			FlurryAgent.logEvent(flurryEvent, articleParams);
		} catch (Exception e) {
		    Log.e(TAG, "Flurry Exception: ", e);
		}
	}

	// Disables activity transition animations
	@Override
	public void overridePendingTransition(int enterAnim, int exitAnim) {
		
	}

}
