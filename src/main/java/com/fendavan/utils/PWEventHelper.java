/*
 * Each lookup builds a resource name from the lowercased event string, an underscore and a suffix,
 * then resolves it in the app's own package. Strings are read through that id, while drawable and
 * raw lookups return the id itself. Booth counts live in the PWNewsReaderPrefs preferences.
 * getPwEventHelper has to run first, because it sets the context that every other method uses.
 */
package com.fendavan.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.fendavan.PWApplication;
import com.fendavan.custom.PWSkeletonActivity;
import com.fendavan.data.PWEvent;
import com.fendavan.data.PWEventScheduleResources;
import com.fendavan.data.PWLeftNavigationItem;

import java.util.ArrayList;
import java.util.Map;

/**
 * Singleton that gives an event's values from the resources named after the event string, e.g.
 * "expo_nav_name" for the event "EXPO", and keeps its exhibitors' booth counts.
 */
public class PWEventHelper {
	private static PWEventHelper pwEventHelper;
	/** The application context of the most recent caller. */
	private Context mContext;

	private PWEventHelper() {
	}

	/**
	 * Creates the single instance on the first call and sets its context on every call; the
	 * eventString argument is not used here.
	 */
	public static PWEventHelper getPwEventHelper(Context context, String eventString) {
		if (pwEventHelper == null) {
			pwEventHelper = new PWEventHelper();
		}
		pwEventHelper.mContext = context.getApplicationContext();
		return pwEventHelper;
	}

	private int getResourceId(String eventString, String name, String type) {
		// For event "EXPO", name "menu_icon" and type drawable, this resolves expo_menu_icon;
		// getIdentifier returns 0 when there is no such resource.
		return mContext.getResources().getIdentifier(eventString.toLowerCase() + "_" + name, type, mContext.getPackageName());
	}

	private String getEventValue(String eventString, String name) {
		// A missing string resource gives id 0, and getString throws Resources.NotFoundException
		// for it.
		return mContext.getString(getResourceId(eventString, name, "string"));
	}

	public String getEventId(String eventString) {
		return getEventValue(eventString, "event_id");
	}

	public String getNavEventName(String eventString) {
		return getEventValue(eventString, "nav_name");
	}

	public String getTwitterSearchTerm(String eventString) {
		return getEventValue(eventString, "twitter_search");
	}

	public String getEventSynopsisString(String eventString) {
		return getEventValue(eventString, "synopsis");
	}

	public int getEventActionBarLogo(String eventString) {
		return getResourceId(eventString, "actionbar_logo", "drawable");
	}

	public int getActionbarBackground(String eventString) {
		return getResourceId(eventString, "actionbar_background", "drawable");
	}

	public int getEventMenuIconId(String eventString) {
		return getResourceId(eventString, "menu_icon", "drawable");
	}

	public ArrayList<Integer> getFloorPlanIds(String eventString) {
		ArrayList<Integer> floorPlanIds = new ArrayList<Integer>();
		for (int floorPlanId : mContext.getResources().getIntArray(getResourceId(eventString, "floorplan_ids", "array"))) {
			floorPlanIds.add(floorPlanId);
		}
		return floorPlanIds;
	}

	public PWEventScheduleResources getScheduleOfEventsResource(String eventString) {
		return new PWEventScheduleResources(getResourceId(eventString, "event_schedule", "raw"), 0);
	}

	public PWEventScheduleResources getSpecialEventResource(String eventString) {
		return new PWEventScheduleResources(getResourceId(eventString, "special_events", "raw"), 0);
	}

	/**
	 * The event's left navigation: its own screen, opened with the event.
	 */
	public ArrayList<PWLeftNavigationItem> getEventNavList(PWEvent event) {
		ArrayList<PWLeftNavigationItem> navList = new ArrayList<PWLeftNavigationItem>();
		Resources resources = mContext.getResources();
		// The row's icon comes from the event's nav logo id and its text from the event's nav
		// name; the row targets PWSkeletonActivity in this package, and the event is attached
		// below.
		PWLeftNavigationItem eventItem = new PWLeftNavigationItem(resources.getDrawable(event.getEventNavLogoId()),
				getNavEventName(event.getEventString()), PWSkeletonActivity.class.getName(), PWApplication.PACKAGE_NAME, null);
		eventItem.setEvent(event);
		navList.add(eventItem);
		return navList;
	}

	public int getExhibitorBoothCount(String eventId, int dbid) {
		// For event id E and dbid 17 the key is E_booth_count_17; an exhibitor with no stored
		// count reads as 0.
		return getPrefs().getInt(eventId + "_booth_count_" + dbid, 0);
	}

	/**
	 * Stores booth counts by exhibitor dbid, as EventDownloaderService counts them.
	 */
	public void setExhibitorBoothCounts(String eventId, Map<Integer, Integer> boothCounts) {
		SharedPreferences.Editor editor = getPrefs().edit();
		for (Map.Entry<Integer, Integer> boothCount : boothCounts.entrySet()) {
			editor.putInt(eventId + "_booth_count_" + boothCount.getKey(), boothCount.getValue());
		}
		// commit writes synchronously; keys that are not in the map keep whatever values they had
		// before.
		editor.commit();
	}

	private SharedPreferences getPrefs() {
		return mContext.getSharedPreferences("PWNewsReaderPrefs", Context.MODE_PRIVATE);
	}
}
