/*
 * Event screen built on the sliding-menu fragment activity. onCreate resolves the event and its
 * helper, starts the update service, then passes its two layouts to the base onCreate, which runs
 * the sliding-menu, nav-list and design hooks. The base onStart runs the action bar hook. Those
 * hooks read event and eventHelper, so both must be set before the base onCreate runs. The base
 * onResume calls the site catalyst hook, and calls the Flurry hook when Flurry is initialised.
 */
package com.fendavan.custom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.flurry.android.FlurryAgent;
import com.omniture.AppMeasurement;
import com.fendavan.PWApplication;
import com.fendavan.adapters.PWEventLeftNavAdapter;
import com.fendavan.data.PWEvent;
import com.fendavan.data.PWLeftNavigationItem;
import com.fendavan.fe.R;
import com.fendavan.services.EventUpdateService;
import com.fendavan.utils.PWEventHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class PWSkeletonActivity extends PWSlidingFragmentActivity {
	
	private static final String TAG = "PWSkeletonActivity";
	
	//--- Basic data obj
	private PWApplication pwApp;
	/**
	 * These private fields hide the base class's same-named protected fields; the base onCreate
	 * fills its own copies, while the hooks here read these.
	 */
	private HashMap<String, String> config;
	private PWEvent event;
	private PWEventHelper eventHelper;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		//--- Gets the global state
		pwApp = (PWApplication) getApplication();
		config = pwApp.getConfig();
		
		//--- The event of the nav item that opened this screen, else the bundled event
		event = getIntent().getParcelableExtra(PWLeftNavigationItem.EVENT);
		// With no event extra, the event is built from the bundled event string: for a string Foo,
		// files sit under filesDir/events/Foo/, with foo_event_schedule.db, foo_special_events.db
		// and a content/ folder.
		if (event == null) {
			String eventString = getString(R.string.event_string);
			String basePath = getFilesDir().getPath() + "/events/" + eventString + "/";
			event = new PWEvent(this, eventString, basePath, config.get("event-download-url"),
					basePath + eventString.toLowerCase() + "_event_schedule.db", basePath + eventString.toLowerCase() + "_special_events.db",
					basePath + "content/");
		}
		eventHelper = PWEventHelper.getPwEventHelper(this, event.getEventString());
		// Runs on every onCreate, so the update service is sent the event each time the activity
		// is created.
		startService(new Intent(this, EventUpdateService.class).putExtra(EventUpdateService.EVENT, event));
		
		// The layout overload sets both layouts, then runs the set-up hooks that use the event.
		super.onCreate(savedInstanceState, R.layout.pw_skeleton, R.layout.pw_skeleton_menu);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	//--- BASIC DESIGN 
	public void setUpDesign(Context context) {
	
	}
	
	//--- CUSTOM ACTIONBAR
	public void setUpActionBar() {
		// Runs from the base onStart, after onCreate has set event and eventHelper.
		ActionBar actionBar = getSupportActionBar();
		actionBar.setIcon(eventHelper.getEventActionBarLogo(event.getEventString()));
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setBackgroundDrawable(getResources().getDrawable(eventHelper.getActionbarBackground(event.getEventString())));
	}
	
	//--- CUSTOM SLIDING MENU
	public void setUpSlidingMenu() {
		setSlidingActionBarEnabled(true);
		getSlidingMenu().setBehindOffset(60);
	}
	
	//--- CUSTOM NAV LIST
	public void setUpNavList() {
		// The same list backs the adapter and the click handler, so a click position indexes
		// straight into it.
		final ArrayList<PWLeftNavigationItem> navList = eventHelper.getEventNavList(event);
		PWEventLeftNavAdapter adapter = new PWEventLeftNavAdapter(this, 0, navList, event);
		
		ListView leftNav = (ListView) findViewById(R.id.nav_list);
		leftNav.setAdapter(adapter);
		leftNav.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = navList.get(position).getIntent();
				// The menu is toggled before navigating; an item whose intent is null only toggles
				// the menu.
				toggle();
				
				if (intent != null) startActivity(intent);
			}
		});
	}
	
	//--- ANALYTICS
	public void setUpSiteCatalyst() {
		AppMeasurement sitecat = pwApp.getSiteCat();
		sitecat.account = config.get("sitecat-account");
		// The page name is the app name followed by -Skeleton Activity; it is tracked on every
		// resume.
		sitecat.pageName = getString(R.string.app_name) + "-" + "Skeleton Activity" ;
		sitecat.track();
	}
	
	public void setUpFlurry(HashMap<String, String> config) {
		FlurryAgent.setLogEnabled(true);
		FlurryAgent.setLogEvents(true);

		// The key comes from the app config; a failure in onStartSession is not caught here but
		// reaches the catch in the base onResume.
		String flurryAppKey = config.get("flurryAppKey");
	    
	    FlurryAgent.onStartSession(this, flurryAppKey);
	    
	    try {
	    	FlurryAgent.onPageView();
	    	FlurryAgent.logEvent("LatestNews");
	    } catch (Exception e) {
            Log.e(TAG, "Flurry Exception: ", e);
        }
	}
	
}
