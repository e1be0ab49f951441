/*
 * Robolectric tests of the data classes. They check the paths an event and a topic center derive
 * from their base folder, and the intents that navigation items and slides build. They also check
 * that each parcelable reads back exactly what it wrote, how booth records parsed by Gson compare,
 * and the tile path a floor plan builds. Each test builds its own objects, so tests share no state
 * beyond the Robolectric application's files folder.
 */
package com.fendavan.data;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import com.fendavan.TestFiles;
import com.fendavan.tests.BoothJsonTest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DataTest {
	/**
	 * A fresh Robolectric application is made for each test, so files written under its files
	 * folder do not carry into other tests.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** Writes the object and leaves the parcel at its start. */
	private static Parcel parcel(Parcelable parcelable) {
		Parcel parcel = Parcel.obtain();
		parcelable.writeToParcel(parcel, 0);
		// Without rewinding, a CREATOR would start reading at the end of the written data and find
		// nothing.
		parcel.setDataPosition(0);
		return parcel;
	}

	@Test
	public void eventPathsParcelAndDownloadState() {
		// Every event path below is expected to start with this base, which is passed in unchanged
		// as the event's folder.
		String base = app.getFilesDir() + "/events/EXPO/";
		PWEvent event = new PWEvent(app, "EXPO", base, "http://127.0.0.1/EXPO.db", "s.db", "sp.db", "img/");
		// Expected values line up one to one with the getters below. The schedule db name is
		// prefixed with the event string in lower case ("EXPO" gives "expo_event_schedule.db"),
		// and the version key is "EXPO_content_pack_version".
		assertEquals(asList("101", base + "content/", base + "EXPO.zip", base + "EXPO.patch", base + "EXPO_data_patched.zip",
				base + "floorplans/", base + "EXPO-floorplan.zip", base + "EXPO-floorplan.patch", base + "EXPO_floorplan_patched.zip",
				base + "content/event.sqlite3", base + "expo_event_schedule.db", "EXPO_content_pack_version"),
				asList(event.getEventId(), event.getContentPath(), event.getContentBinaryPath(), event.getContentPatchPath(),
						event.getContentPatchedPath(), event.getFloorPlanPath(), event.getFloorPlanBinaryPath(), event.getFloorPlanPatchPath(),
						event.getFloorPlanPatchedPath(), event.getDbPath(), event.createDBNamePath("event_schedule.db"), event.getVersionString(app)));

		Parcel parcel = parcel(event);
		PWEvent copy = PWEvent.CREATOR.createFromParcel(parcel);
		// No bytes left over means the CREATOR reads exactly as many fields as writeToParcel
		// writes, in the same order. A field added to only one side would fail here.
		assertEquals(0, parcel.dataAvail());
		assertEquals(event, copy);
		// The special events db path "sp.db" survives the round trip, and the copy reports one
		// floor plan.
		assertEquals(asList(event.getFloorPlanPatchPath(), event.getDescription(), event.getTwitterSearchTerm(), "sp.db", 1),
				asList(copy.getFloorPlanPatchPath(), copy.getDescription(), copy.getTwitterSearchTerm(), copy.getspecialEventDBPath(),
						copy.getNumberFloorPlans()));

		// A new event has neither its db file nor any floor plan map folder yet.
		assertFalse(event.isDownloaded());
		TestFiles.db(new File(event.getDbPath()));
		new File(base + "floorplans/maps/1").mkdirs();
		// The event counts as downloaded only once both the db file and a map folder exist.
		assertTrue(event.isDownloaded());
		new File(base + "floorplans/maps/2").mkdirs();
		// With a second map folder present, the test expects isDownloaded to turn false again, so
		// the check depends on how many map folders exist and not only on whether one does.
		assertFalse(event.isDownloaded());
	}

	@Test
	public void articlesFromDbRowsAndParcel() {
		SQLiteDatabase db = SQLiteDatabase.create(null);
		// One in-memory row with eighteen columns, in the column order READ_FROM_CURSOR reads by
		// position. The date 86400000 ms is one day after the epoch.
		Cursor cursor = db.rawQuery("SELECT 'cloud7', 'c7', 'a/7.html', 'Doors open', 86400000, 'Body', 'News', 'http://h/7', 'i1.png', 'i2.png',"
				+ " 'i3.png', 'r1', 'r2', 'r3', 'expo', 'halls', 'Synopsis', 3", null);
		List<PWArticle> articles = PWArticle.READ_FROM_CURSOR(cursor, "latestnews");
		// The reader closes the cursor itself, so callers must not reuse it afterwards.
		assertTrue(cursor.isClosed());
		PWArticle article = articles.get(0);
		// The article type comes from the second argument "latestnews", not from the row's 'News'
		// column.
		assertEquals(asList("cloud7", "c7", "Doors open", 86400000L, "latestnews", "i3.png", "halls", "Synopsis", 3),
				asList(article.getCloudId(), article.getContentId(), article.getTitle(), article.getPublicationDate().getTime(),
						article.getArticleType(), article.getImageUrl3(), article.getSecondaryTag(), article.getSynopsis(), article.getRowSortKey()));

		Parcel parcel = parcel(article);
		PWArticle copy = PWArticle.CREATOR.createFromParcel(parcel);
		assertEquals(0, parcel.dataAvail());
		// The copy keeps fields the first check skipped, such as the second remote image "r2", the
		// article path and the content url.
		assertEquals(asList("cloud7", "Doors open", 86400000L, "r2", "latestnews", "a/7.html", "http://h/7", 3),
				asList(copy.getCloudId(), copy.getTitle(), copy.getPublicationDate().getTime(), copy.getImageUrl2Remote(),
						copy.getArticleType(), copy.getArticlePath(), copy.getContentUrl(), copy.getRowSortKey()));
	}

	@Test
	public void topicCenterPathsKeysParcelAndEquality() {
		// The constructor reads name, file and icon from the cursor's current row, so the cursor
		// must be moved to a row first.
		MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "name", "file", "icon"});
		cursor.addRow(new Object[] {1, "Health", "health", "health.png"});
		cursor.moveToFirst();
		PWTopicCenter tc = new PWTopicCenter("/f", cursor);
		// Paths are built from the base "/f" and the file column "health". For example the local
		// db is "/f/articles/health/data/health.db", and the version key is "healthLatestVersion".
		assertEquals(asList("/f/articles/health/data/health.db", "/f/articles/health/", "/f/articles/saved/", "healthLatestVersion",
				"healthFullBinaryPath", "health-patch-file.patch", "healthContentPackUrl", "/f/articles/health/healthpatched.zip"),
				asList(tc.getLocalDBPath(), tc.getTopicCenterLocalPath(), tc.getSavedLocalPath(), tc.getTcVersionKey(),
						tc.getTcFullBinaryPath(), tc.getTcPatchFileName(), tc.getTcContentPackUrl(), tc.getTcPatchedZipPath()));

		Parcel parcel = parcel(tc);
		PWTopicCenter copy = (PWTopicCenter) PWTopicCenter.CREATOR.createFromParcel(parcel);
		assertEquals(0, parcel.dataAvail());
		assertEquals(asList("Health", "health.png", "/f/articles/saved/"), asList(copy.getTcName(), copy.getIconFileName(), copy.getSavedLocalPath()));
		assertEquals(tc, copy);
		// A topic center with the same name and icon but file "food" is expected to be unequal, so
		// equality takes the file into account.
		assertNotEquals(tc, new PWTopicCenter("/f", "Health", "food", "health.png"));
	}

	@Test
	public void navigationItemIntents() {
		String pkg = "com.fendavan.fe";
		// A bare class name is put under the com.fendavan.activities package, while the package
		// argument becomes the component's package.
		Intent byClass = new PWLeftNavigationItem(1, "News", pkg, "PWNewsActivity", Intent.FLAG_ACTIVITY_CLEAR_TOP, "section", "halls").getIntent();
		assertEquals(pkg + "/com.fendavan.activities.PWNewsActivity", byClass.getComponent().flattenToString());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, byClass.getFlags());
		assertEquals("halls", byClass.getStringExtra("section"));

		PWEvent event = new PWEvent();
		event.setEventString("EXPO");
		// Both constructor orders are expected to put the event into the intent under the "event"
		// key.
		assertEquals(event, new PWLeftNavigationItem(1, "Expo", pkg, "PWEventActivity", "event", event).getIntent().getParcelableExtra("event"));
		assertEquals(event, new PWLeftNavigationItem(event, 1, "Expo", pkg, "PWEventActivity").getIntent().getParcelableExtra("event"));
		PWTopicCenter tc = new PWTopicCenter("/f", "Health", "health", "h.png");
		// This constructor takes the class name already fully qualified, with the package after
		// it. The topic center goes in under "topiccenter".
		assertEquals(tc, new PWLeftNavigationItem(null, "Health", "com.fendavan.activities.PWTopicCenterActivity", pkg, tc)
				.getIntent().getParcelableExtra("topiccenter"));
		// The two-argument getIntent adds the given key and value as a string extra.
		assertEquals("b", new PWLeftNavigationItem(1, "News", pkg, "PWNewsActivity").getIntent("a", "b").getStringExtra("a"));

		// A URI item builds an intent with an action and data but no component, so the system
		// picks the target.
		Intent byUri = new PWLeftNavigationItem(1, "Site", Intent.ACTION_VIEW, "http://expo.example/", false).getIntent();
		assertEquals(asList(Intent.ACTION_VIEW, "http://expo.example/", null), asList(byUri.getAction(), byUri.getDataString(), byUri.getComponent()));
		// With no action and no URI, as for a header row, there is no intent at all.
		assertNull(new PWLeftNavigationItem(1, "Header", null, null, false).getIntent());
	}

	@Test
	public void navigationItemsAndSessionsParcel() {
		PWEvent event = new PWEvent();
		event.setEventString("EXPO");
		PWLeftNavigationItem item = new PWLeftNavigationItem(event, 5, "Expo", "com.fendavan.fe", "PWEventActivity");
		Parcel parcel = parcel(item);
		PWLeftNavigationItem copy = PWLeftNavigationItem.CREATOR.createFromParcel(parcel);
		assertEquals(0, parcel.dataAvail());
		assertEquals(asList("Expo", 5, event), asList(copy.getNavText(), copy.getIconId(), copy.getEvent()));
		// The copy rebuilds the same component, so the package and class strings must both be
		// parcelled.
		assertEquals(item.getIntent().getComponent(), copy.getIntent().getComponent());
		// A URI item is expected to keep its URI across the parcel.
		copy = PWLeftNavigationItem.CREATOR.createFromParcel(parcel(new PWLeftNavigationItem(1, "Site", Intent.ACTION_VIEW, "http://expo.example/", false)));
		assertEquals("http://expo.example/", copy.getIntent().getDataString());

		parcel = parcel(new PWTileNavigationItem(9, 5, "Floor plans", "com.fendavan.fe", "PWFloorPlanActivity"));
		// The tile is read through its Parcel constructor, and the first constructor argument, 9,
		// comes back as the tile resource id.
		PWTileNavigationItem tile = new PWTileNavigationItem(parcel);
		assertEquals(0, parcel.dataAvail());
		assertEquals(asList(9, "Floor plans"), asList(tile.getTileResourceId(), tile.getNavText()));

		// The last constructor argument, "host", is the role, which is the last field checked
		// after the round trip.
		parcel = parcel(new PWSpeakerSession("Keynote", "Opening", "09:00", "10:00", "Main", "talk", true, "Hall A", 3, "host"));
		PWSpeakerSession session = new PWSpeakerSession(parcel);
		assertEquals(0, parcel.dataAvail());
		assertEquals("host", session.getRole());
	}

	@Test
	public void eventSlideIntents() {
		// The slide with an image id and a bare class name expands the class under
		// com.fendavan.activities.
		assertEquals("com.fendavan.activities.PWNewsActivity",
				new PWEventSlide("u", "News", 3, "com.fendavan.fe", "PWNewsActivity").getIntent().getComponent().getClassName());
		// A class name given in full is expected to be used as it stands.
		assertEquals("com.other.Screen", new PWEventSlide("u", "Other", "com.other", "com.other.Screen").getIntent().getComponent().getClassName());
		PWEventSlide slide = new PWEventSlide("u", "News", "i.png", "com.fendavan.fe", "PWNewsActivity");
		slide.setClassText("");
		// An empty class text leaves the slide with no intent.
		assertNull(slide.getIntent());
		PWEventSlide copy = (PWEventSlide) PWEventSlide.CREATOR.createFromParcel(parcel(new PWEventSlide("u", "News", 3, "p", "C")));
		// The slide is built with an image id, so the copy has no image url.
		assertEquals(asList("u", "News", null, 3), asList(copy.getUrl(), copy.getText(), copy.getImageUrl(), copy.getImageId()));
		assertEquals("p/com.fendavan.activities.C", copy.getIntent().getComponent().flattenToString());
	}

	@Test
	public void boothRecordsFromJsonCompareByTheirRectangle() {
		BoothJsonTest.main(new String[0]);
		// Records "1" and "3" share x 30.5 and y 2 but differ in name and size, and only "1" has a
		// polygon. Records "2" and "4" share x 10 but differ in y.
		Map<String, PWBoothFloorPlanRecord> booths = new Gson().fromJson("{\"1\":{\"name\":\"A\",\"rect\":{\"x\":30.5,\"y\":2,\"w\":5,\"h\":5},"
				+ "\"poly\":[{\"x\":30.5,\"y\":2}]},\"2\":{\"name\":\"B\",\"rect\":{\"x\":10,\"y\":8,\"w\":5,\"h\":5}},"
				+ "\"3\":{\"name\":\"C\",\"rect\":{\"x\":30.5,\"y\":2,\"w\":1,\"h\":1}},\"4\":{\"name\":\"D\",\"rect\":{\"x\":10,\"y\":9,\"w\":5,\"h\":5}}}",
				new TypeToken<Map<String, PWBoothFloorPlanRecord>>() { }.getType());
		PWBoothFloorPlanRecord a = booths.get("1");
		// The expected hash is 30 for a record whose x is 30.5.
		assertEquals(asList("A", 5.0, 30.5, 30), asList(a.getName(), a.getRect().w, a.getPoly().get(0).x, a.hashCode()));
		// A and C are expected to be equal despite different names and sizes.
		assertEquals(a, booths.get("3"));
		assertNotEquals(booths.get("2"), booths.get("4"));
		// B and D are unequal, yet compareTo reports them tied. The tests therefore expect
		// compareTo and equals to disagree for records that share x but not y.
		assertEquals(0, booths.get("2").compareTo(booths.get("4")));
		List<PWBoothFloorPlanRecord> sorted = new ArrayList<PWBoothFloorPlanRecord>(asList(a, booths.get("2")));
		Collections.sort(sorted);
		// B at x 10 sorts ahead of A at x 30.5.
		assertEquals("B", sorted.get(0).getName());
	}

	@Test
	public void floorPlanTilePath() {
		// The base "/m" gains "tiles/map-", then the four arguments joined by underscores: "3", 2,
		// 4 and 5 give "map-3_2_4_5.png".
		assertEquals("/m/tiles/map-3_2_4_5.png", new PWFloorPlan("1", "/m").generateTilePath("3", 2, 4, 5));
	}
}
