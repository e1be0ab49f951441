/*
 * Tests PWExhibitorUtilities on an event db written per test. It finds the exhibitors at a booth,
 * sorted by name, and an exhibitor's booths, trimmed, filtered and sorted. It also reads an
 * exhibitor's products. When the db has no company_booth table, the company row's own booth is
 * used. Booth lists and product lists are kept after the first read. The helper's booth counts are
 * refreshed after the db is written, so lookups see the same data.
 */
package com.fendavan.utils;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.fendavan.TestFiles;
import com.fendavan.data.PWEvent;
import com.fendavan.data.PWExhibitor;
import com.fendavan.services.EventDownloaderService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PWExhibitorUtilitiesTest {
	private static final String COMPANY = "CREATE TABLE company (dbid INTEGER, name TEXT, booth TEXT, address TEXT, city TEXT, state TEXT,"
			+ " zipcode TEXT, website TEXT, emailaddress TEXT, phonenumber TEXT, faxnumber TEXT, country TEXT, description TEXT, logo_path TEXT)";
	/**
	 * Companies 7 and 8 both sit at booth "03" in their own rows, and 9 has a blank booth.
	 */
	private static final String COMPANIES = "INSERT INTO company (dbid, name, booth) VALUES (7, 'Zeta Tools', '03'), (8, 'Alpha Foods', '03'), (9, 'Beta', '')";
	private PWEvent event;
	private PWExhibitorUtilities utilities;

	@Before
	public void setUp() {
		Application app = RuntimeEnvironment.getApplication();
		event = new PWEvent(app, "EXPO", app.getFilesDir() + "/events/EXPO/", null, null, null, null);
		utilities = new PWExhibitorUtilities(event, app);
	}

	private void eventDb(String... statements) {
		TestFiles.db(new File(event.getDbPath()), statements);
		// Booth counts are rebuilt from the new db, since the utilities are expected to rely on
		// them.
		EventDownloaderService.updateExhibitorBoothCounts(event, PWEventHelper.getPwEventHelper(RuntimeEnvironment.getApplication(), "EXPO"));
	}

	@Test
	public void boothsOfAnExhibitorSkipBlanksAreSortedAndCachedWhileTheCountHolds() {
		eventDb(COMPANY, COMPANIES, "CREATE TABLE company_booth (company_id INTEGER, booth TEXT)",
				"INSERT INTO company_booth VALUES (7, '12 '), (7, ''), (7, '.'), (7, '03'), (8, '05'), (8, '03')");
		List<PWExhibitor> atBooth = utilities.getBoothExhibitorList("03");
		// Alpha Foods (8) comes before Zeta Tools (7), so the list is sorted by name.
		assertEquals(asList(8, 7), asList(atBooth.get(0).getDbid(), atBooth.get(1).getDbid()));

		// '12 ' is trimmed, '' and '.' are dropped, and the rest is sorted: "03" before "12".
		assertEquals(asList("03", "12"), utilities.getExhibitorBoothList(atBooth.get(1)));
		List<String> booths = utilities.getExhibitorBoothList(atBooth.get(0));
		assertEquals(asList("03", "05"), booths);
		// The second call returns the same list object, so it comes from the cache.
		assertSame(booths, utilities.getExhibitorBoothList(atBooth.get(0)));
	}

	@Test
	public void withoutTheBoothTableExhibitorsAreFoundByTheirOwnBooth() {
		Application app = RuntimeEnvironment.getApplication();
		PWEvent other = new PWEvent(app, "EXPO", app.getFilesDir() + "/events/EXPO2025/", null, null, null, null);
		// This db's company_booth table lists only company 7 at "03", so one exhibitor is found
		// even though two company rows name that booth.
		TestFiles.db(new File(other.getDbPath()), COMPANY, COMPANIES, "CREATE TABLE company_booth (company_id INTEGER, booth TEXT)",
				"INSERT INTO company_booth VALUES (7, '03')");
		assertEquals(1, new PWExhibitorUtilities(other, app).getBoothExhibitorList("03").size());
		// Without company_booth, each company's own booth column places both 7 and 8 at "03".
		eventDb(COMPANY, COMPANIES);
		List<PWExhibitor> atBooth = utilities.getBoothExhibitorList("03");
		assertEquals(asList(8, 7), asList(atBooth.get(0).getDbid(), atBooth.get(1).getDbid()));
		assertEquals(asList("03"), utilities.getExhibitorBoothList(atBooth.get(1)));
		// An unknown booth gives an empty list.
		assertEquals(0, utilities.getBoothExhibitorList("99").size());
	}

	@Test
	public void productsOfAnExhibitorAreReadOnce() {
		eventDb(COMPANY, COMPANIES, "CREATE TABLE product (productid INTEGER, name TEXT, description TEXT, description_online TEXT,"
				+ " image_path TEXT, companyid INTEGER)", "INSERT INTO product (productid, name, companyid) VALUES (1, 'Drill', 7), (2, 'Saw', 7), (3, 'Jam', 8)");
		PWExhibitor zeta = utilities.getBoothExhibitorList("03").get(1);
		assertEquals(2, utilities.getExhibitorProducts(zeta).size());
		// With the db file gone, the second call can only succeed from the products read the first
		// time.
		new File(event.getDbPath()).delete();
		assertEquals(2, utilities.getExhibitorProducts(zeta).size());
	}
}
