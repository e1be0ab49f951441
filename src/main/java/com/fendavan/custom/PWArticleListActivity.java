package com.fendavan.custom;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.fendavan.PWApplication;
import com.fendavan.custom.interfaces.PWCustomisableWithArticles;
import com.fendavan.utils.PWFileUtility;
import com.slidingmenu.lib.app.SlidingFragmentActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * PWArticleListActivity class. Extends SlidingFragmentActivity. Used for the List Views. Handles setting up the Actionbar, Left Menu Navigation and the article list.
 *
 */
public abstract class PWArticleListActivity extends SlidingFragmentActivity implements PWCustomisableWithArticles {
	
	private static final String TAG = "PWArticleListActivity";
	
	//--- Basic Activity data objs
	protected PWApplication pwApp;
	protected HashMap<String, String> config;
	protected SharedPreferences prefs;
	protected PWFileUtility fileUtility;
	
	/**
	 * Sets up the base for the class
	 * @param savedInstanceState saved instance bundle
	 */
	public void onCreate(Bundle savedInstanceState, int resLayoutId, int resBehindLayoutId) {
		// Not an override of Activity.onCreate: subclasses call this overload from their own
		// onCreate and pass the front and behind layout ids.
		super.onCreate(savedInstanceState);
		
		//--- Sets the layouts for the activity
		setContentView(resLayoutId);
		// Both layouts must be set before the setUp steps below, which may look up views in them.
		setBehindContentView(resBehindLayoutId);
		
		//--- Gets the global state
		pwApp = (PWApplication) getApplication();
		// config and prefs are filled before the setUp hooks run, so the hooks can read them.
		config = pwApp.getConfig();
		prefs = getSharedPreferences("PWNewsReaderPrefs", MODE_PRIVATE);
		fileUtility = PWFileUtility.getPwFileUtility(getApplicationContext());
				
		//--- Initializes the global vars
		setUpActionBar();
		setUpNavList();
		setUpSlidingMenu();		
		setUpDesign(getApplicationContext());
		// The article list is set up last, after the action bar, nav list, menu and design hooks.
		setUpArticleList();
	}

	/**
	 * Resumes the activity
	 */
	protected void onResume() {
		super.onResume();
		
		//--- Sets up the site catalyst
		setUpSiteCatalyst();

		// Flurry calls are skipped unless the application has initialized Flurry; any failure is
		// only logged, so analytics never stops the activity from resuming.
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
		
		// Mirrors onResume: a session is ended only when one could have been started.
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
		try {
			FlurryAgent.setLogEvents(true);
			
			Map<String, String> articleParams = new HashMap<String, String>();
			// Every event carries the app name under the "Brand" key.
			articleParams.put("Brand", appName);
			
			FlurryAgent.onPageView();
			// Logs an event named flurryEvent with the app name as the "Brand" parameter
			FlurryAgent.logEvent(flurryEvent, articleParams);
		} catch (Exception e) {
            Log.e(TAG, "Flurry Exception: ", e);
        }
	}
	
}
