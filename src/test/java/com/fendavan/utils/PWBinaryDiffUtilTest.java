/*
 * Tests PWBinaryDiffUtil. checkVersion sends its query to a local server and returns the reply.
 * processResponse parses a "Response:version|patch|full" reply and stores its parts in shared
 * prefs under keys chosen by content type, topic center name or event. Failed replies store
 * nothing. Each test resets the singleton so that it is built from that test's application.
 */
package com.fendavan.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fendavan.data.PWEvent;
import com.fendavan.fe.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class PWBinaryDiffUtilTest {
	private Application app;
	private PWBinaryDiffUtil util;
	private PWEvent event;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// The singleton keeps the first application's prefs; each test has a new application.
		ReflectionHelpers.setStaticField(PWBinaryDiffUtil.class, "pwBinaryDiffUtil", null);
		util = PWBinaryDiffUtil.getPwBinaryDiffUtil(app);
		event = new PWEvent();
		event.setEventString("EXPO");
	}

	/** What the util stored, beside the config db path that the app keeps there. */
	private Map<String, ?> stored() {
		// A TreeMap sorts the keys, so the expected toString has a fixed order.
		Map<String, ?> stored = new TreeMap<String, Object>(app.getSharedPreferences("PWNewsReaderPrefs", 0).getAll());
		stored.remove("configDatabasePath");
		return stored;
	}

	@Test
	public void checkVersionSendsTheQueryWithAnEmptyVersionAsZeroAndReturnsTheReply() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String[] query = new String[1];
		// The handler records the query string so the test can check what the util sent.
		server.createContext("/version", exchange -> {
			query[0] = exchange.getRequestURI().getQuery();
			byte[] reply = "Response:3|\npatch|full\n".getBytes();
			exchange.sendResponseHeaders(200, reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/version";
			// The reply's line breaks are dropped when it is read. An empty version goes out as 0
			// in the query.
			assertEquals("Response:3|patch|full", util.checkVersion(url, "key", "event_data", "EXPO", ""));
			assertEquals("appkey=key&type=event_data&name=EXPO&version=0", query[0]);
			util.checkVersion(url, "key", "event_data", "EXPO", "2");
			assertEquals("appkey=key&type=event_data&name=EXPO&version=2", query[0]);
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void processResponseStoresEachContentTypeUnderItsKeys() {
		// Each content type stores its version under a temp key and its patch and full URLs under
		// type-named keys.
		assertTrue(util.processResponse("Response:1|news.patch|news.zip", R.string.latestnews));
		assertTrue(util.processResponse("Response:2|viewed.patch|viewed.zip", R.string.mostviewed));
		assertTrue(util.processResponse("Response:3|videos.patch|videos.zip", R.string.videostype));
		// For a topic center the keys are named by the given name: "health" holds the version 4,
		// and the URLs go under "health" plus a suffix.
		assertTrue(util.processResponse("Response:4|tc.patch|tc.zip", R.string.topiccenter, "health"));

		assertEquals("{fullNewsContentPackUrl=news.zip, fullVideosContentPackUrl=videos.zip, fullViewedContentPackUrl=viewed.zip,"
				+ " health=4, healthContentPackUrl=tc.zip, healthPatchFileUrl=tc.patch, newsPatchFileUrl=news.patch,"
				+ " tempNewsVersion=1, tempVideosVersion=3, tempViewedVersion=2, videosPatchFileUrl=videos.patch,"
				+ " viewedPatchFileUrl=viewed.patch}", stored().toString());
	}

	@Test
	public void processResponseStoresAnEventsDataFloorPlanAndVideosUnderItsKeys() {
		assertTrue(util.processResponse("Response:5|data.patch|data.zip", R.string.event_data, event));
		// The floor plan version key takes "_3" from the full URL's "maps-tiles-EXPO-3-6.zip",
		// where 3 is the floor plan number and 6 the version.
		assertTrue(util.processResponse("Response:6|fp.patch|http://h/maps-tiles-EXPO-3-6.zip", R.string.event_floorplan, event));
		// Event videos share the unprefixed tempVideosVersion key with the news videos, while
		// their URLs get the event prefix.
		assertTrue(util.processResponse("Response:7|v.patch|v.zip", R.string.videostype, event));

		assertEquals("{EXPO_eventFullVideosContentPackUrl=v.zip, EXPO_eventVideosPatchFileUrl=v.patch,"
				+ " EXPO_event_data_full_url=data.zip, EXPO_event_data_patch_url=data.patch, EXPO_event_data_response_version=5,"
				+ " EXPO_event_floorplan_full_url=http://h/maps-tiles-EXPO-3-6.zip, EXPO_event_floorplan_patch_url=fp.patch,"
				+ " EXPO_event_floorplan_response_version_3=6, tempVideosVersion=7}", stored().toString());
	}

	@Test
	public void noFetchErrorAndShortRepliesGiveFalseAndStoreNothing() {
		assertFalse(util.processResponse("NO FETCH", R.string.latestnews));
		assertFalse(util.processResponse("Error: unknown name", R.string.topiccenter, "health"));
		// A reply without the patch and full parts is rejected as well.
		assertFalse(util.processResponse("Response:1", R.string.mostviewed));
		assertFalse(util.processResponse("NO FETCH", R.string.event_data, event));
		assertFalse(util.processResponse("Error: unknown name", R.string.event_floorplan, event));
		assertFalse(util.processResponse("", R.string.event_data, event));
		// None of the rejected replies wrote any key.
		assertEquals("{}", stored().toString());
	}
}
