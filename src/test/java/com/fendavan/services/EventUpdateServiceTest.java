/*
 * Runs EventUpdateService once, end to end, against a local HTTP server that serves VCDIFF patches
 * for an event's content zip and floor plan zip. The test seeds version 1 of both zips in the
 * event folder and serves a versions list and an event db describing version 2. It then checks
 * that the service unpacks the new files, stores the new versions and builds booth counts and side
 * databases. The service must also send exactly one broadcast. A second run after the patch files
 * are deleted is expected to fetch nothing.
 */
package com.fendavan.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.davidehrmann.vcdiff.VCDiffEncoderBuilder;
import com.fendavan.TestFiles;
import com.fendavan.data.PWEvent;
import com.fendavan.utils.PWBinaryDiffUtil;
import com.fendavan.utils.PWEventHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class EventUpdateServiceTest {
	/**
	 * Started inside the test and stopped after each test.
	 */
	private HttpServer server;

	@Before
	public void newDiffUtil() {
		// The singleton keeps the first application's prefs; each test has a new application.
		ReflectionHelpers.setStaticField(PWBinaryDiffUtil.class, "pwBinaryDiffUtil", null);
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private static byte[] patch(byte[] base, byte[] target) throws IOException {
		ByteArrayOutputStream patch = new ByteArrayOutputStream();
		// Encodes target as a VCDIFF delta against base, so applying the patch needs the same base
		// bytes on the device side.
		VCDiffEncoderBuilder.builder().withDictionary(base).buildSimple().encode(target, patch);
		return patch.toByteArray();
	}

	private static String read(File file) throws IOException {
		// The unpacked files are compared as UTF-8 text.
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void updatesContentAndFloorPlanFromPatches() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File served = new File(app.getCacheDir(), "served");
		served.mkdirs();
		// Port 0 lets the OS choose a free port, which is then read back to build the URLs.
		server = ContentServer.start(0, served);
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";

		// Company 7 has two booths and company 8 one. These rows end up inside the new content zip
		// and drive the booth count checked later.
		File eventDb = TestFiles.db(new File(app.getCacheDir(), "event.sqlite3"),
				"CREATE TABLE company_booth (company_id INTEGER, booth TEXT)",
				"INSERT INTO company_booth VALUES (7, '101'), (7, '102'), (8, '200')");
		byte[] dataBase = TestFiles.zip("page.html", "old");
		// The new zip keeps page.html with changed text and adds the event database.
		byte[] dataNew = TestFiles.zip("page.html", "new", "event.sqlite3", Files.readAllBytes(eventDb.toPath()));
		byte[] floorBase = TestFiles.zip("maps/1/map.txt", "floor v1");
		byte[] floorNew = TestFiles.zip("maps/1/map.txt", "floor v2");
		Files.write(new File(served, "EXPO-1-2.patch").toPath(), patch(dataBase, dataNew));
		Files.write(new File(served, "maps-tiles-EXPO-1-2.patch").toPath(), patch(floorBase, floorNew));
		// Each versions.txt line gives a content type, a name, the new version, the patch URL and
		// the full URL. The floor plan name "maps-tiles-EXPO-1" ends in the floor plan number.
		Files.write(new File(served, "versions.txt").toPath(), ("event_data EXPO 2 " + url + "EXPO-1-2.patch " + url + "EXPO-2.zip\n"
				+ "event_floorplan maps-tiles-EXPO-1 2 " + url + "maps-tiles-EXPO-1-2.patch " + url + "maps-tiles-EXPO-1-2.zip\n").getBytes());
		// The event's db url below points at this file.
		TestFiles.db(new File(served, "EXPO.db"), "CREATE TABLE binaries_with_diff (type TEXT, name TEXT, url TEXT, filename TEXT)",
				"INSERT INTO binaries_with_diff VALUES ('event_data', 'EXPO', '" + url + "version', 'EXPO.zip'), "
						+ "('event_floorplan', 'maps-tiles-EXPO-1', '" + url + "version', 'EXPO-floorplan.zip')");

		String basePath = app.getFilesDir() + "/events/EXPO/";
		PWEvent event = new PWEvent(app, "EXPO", basePath, url + "EXPO.db", null, null, null);
		new File(basePath).mkdirs();
		// Seed version 1 of both binaries where the event expects them, so the patches have the
		// base they were encoded against.
		Files.write(new File(event.getContentBinaryPath()).toPath(), dataBase);
		Files.write(new File(event.getFloorPlanBinaryPath()).toPath(), floorBase);

		Intent intent = new Intent(app, EventUpdateService.class).putExtra(EventUpdateService.EVENT, event);
		// handleIntent runs the work on the test thread, so every check below sees its finished
		// result.
		Robolectric.buildIntentService(EventUpdateService.class, intent).create().handleIntent();

		assertEquals("new", read(new File(event.getContentPath(), "page.html")));
		assertEquals("floor v2", read(new File(event.getFloorPlanPath(), "maps/1/map.txt")));
		assertTrue(new File(event.getFloorPlanPatchPath()).exists());
		// The floor plan base binary must keep its version 1 length after patching.
		assertEquals("floor v1 base kept", floorBase.length, new File(event.getFloorPlanBinaryPath()).length());
		SharedPreferences prefs = app.getSharedPreferences("PWNewsReaderPrefs", 0);
		assertEquals("2", prefs.getString("EXPO_event_data_version", ""));
		// The floor plan version key ends in "_1", the number from the floor plan name.
		assertEquals("2", prefs.getString("EXPO_event_floorplan_version_1", ""));
		PWEventHelper helper = PWEventHelper.getPwEventHelper(app, "EXPO");
		// Company 7 has two rows in company_booth, which gives a count of 2.
		assertEquals(2, helper.getExhibitorBoothCount(event.getEventId(), 7));
		assertTrue(new File(basePath, "expo_event_schedule.db").exists());
		assertTrue(new File(basePath, "expo_special_events.db").exists());
		// One broadcast for the whole update, with the service's notification action.
		assertEquals(1, shadowOf(app).getBroadcastIntents().size());
		assertEquals(EventUpdateService.NOTIFICATION, shadowOf(app).getBroadcastIntents().get(0).getAction());

		new File(event.getContentPatchPath()).delete();
		new File(event.getFloorPlanPatchPath()).delete();
		// Versions are already at 2, so the test expects the second run to write no patch files.
		Robolectric.buildIntentService(EventUpdateService.class, intent).create().handleIntent();
		assertFalse(new File(event.getContentPatchPath()).exists());
		assertFalse(new File(event.getFloorPlanPatchPath()).exists());
	}
}
