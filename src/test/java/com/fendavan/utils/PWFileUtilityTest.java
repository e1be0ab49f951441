/*
 * Robolectric tests for PWFileUtility, run against the test application's files and cache folders.
 * They cover downloading from a local ContentServer, unzipping, copying and deleting trees,
 * copying raw resources, reading PNG sizes and the static HTML helpers. Each test first writes its
 * own inputs to disk, then checks the results by reading them back.
 */
package com.fendavan.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fendavan.TestFiles;
import com.fendavan.fe.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class PWFileUtilityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * JUnit builds a new instance for each test method, so each test gets these fields afresh.
	 */
	private final PWFileUtility files = PWFileUtility.getPwFileUtility(app);

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()));
	}

	/** Whether this process holds the file open, from Linux's /proc. */
	private static boolean isOpen(File file) throws Exception {
		// Each entry is a link to a file this process holds open, and canonicalizing resolves it
		// to its target. This needs Linux: where the folder is absent, listFiles returns null and
		// the loop throws.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			if (fd.getCanonicalFile().equals(file.getCanonicalFile())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void downloadsToAPathAndDownloadsAndUnzips() throws Exception {
		File served = new File(app.getCacheDir(), "served");
		served.mkdirs();
		Files.write(new File(served, "notes.txt").toPath(), "hall map".getBytes());
		Files.write(new File(served, "pack.zip").toPath(), TestFiles.zip("pages/a.html", "A"));
		// Port 0 lets the system choose a free port, which the next line reads back to build the
		// URL.
		HttpServer server = ContentServer.start(0, served);
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		try {
			File downloaded = files.downloadFileToPath(new URL(url + "notes.txt"), app.getFilesDir() + "/dl/", "notes.txt");
			assertEquals("hall map", read(downloaded));
			// When the server answers 404, the call returns a File that does not exist instead of
			// throwing.
			assertFalse(files.downloadFileToPath(new URL(url + "missing"), app.getFilesDir() + "/dl/", "missing").exists());

			String content = app.getFilesDir() + "/content";
			assertTrue(files.downloadDeleteUnzip(content, new URL(url + "pack.zip"), "pack.zip"));
			assertEquals("A", read(new File(content, "pages/a.html")));
			assertFalse(files.downloadDeleteUnzip(content, new URL(url + "missing.zip"), "missing.zip"));
		} finally {
			// Stopping in finally frees the port even when an assertion fails.
			server.stop(0);
		}
	}

	@Test
	public void unzipsCopiesAndDeletesTrees() throws Exception {
		File zip = new File(app.getCacheDir(), "tree.zip");
		// The trailing slash makes an empty directory entry, which the check after unzipping
		// expects to exist.
		Files.write(zip.toPath(), TestFiles.zip("tree/a.txt", "A", "tree/sub/b.txt", "B", "tree/sub/empty/", ""));
		String base = app.getFilesDir().getPath();
		assertTrue(files.unzipFileToPath(zip.getPath(), base));
		assertTrue(new File(base, "tree/sub/empty").isDirectory());
		assertFalse(files.unzipFileToPath(base + "/none.zip", base));

		// The source folder is nested under the destination, so b.txt ends up at
		// copy/tree/sub/b.txt.
		assertTrue(files.copyFiles(base + "/tree", base + "/copy"));
		assertEquals("B", read(new File(base, "copy/tree/sub/b.txt")));
		assertEquals("A", files.readFileIntoString(base + "/copy/tree/a.txt"));
		// Checks that readFileIntoString closed the file it read.
		assertFalse(isOpen(new File(base, "copy/tree/a.txt")));

		files.deleteRecursive(base + "/tree");
		assertFalse(new File(base, "tree").exists());
	}

	@Test
	public void copiesRawResourcesAndReadsImageSize() throws Exception {
		byte[] config = app.getResources().openRawResource(R.raw.config).readAllBytes();
		File copy = files.readRawResourceIntoFile("copy.db", R.raw.config);
		assertEquals(new File(app.getFilesDir(), "copy.db"), copy);
		assertArrayEquals(config, Files.readAllBytes(copy.toPath()));
		File pathCopy = files.readRawResourceIntoPath(app.getFilesDir() + "/raw/x", "copy.db", R.raw.config);
		assertArrayEquals(config, Files.readAllBytes(pathCopy.toPath()));

		File png = new File(app.getFilesDir(), "map.png");
		ImageIO.write(new BufferedImage(7, 4, BufferedImage.TYPE_INT_RGB), "png", png);
		assertEquals(7, files.getImageWidthOrHeight(png.getPath(), PWFileUtility.WIDTH));
		assertEquals(4, files.getImageWidthOrHeight(png.getPath(), PWFileUtility.HEIGHT));
		// A missing image yields 0, not an exception.
		assertEquals(0, files.getImageWidthOrHeight(png.getPath() + ".none", PWFileUtility.WIDTH));
	}

	@Test
	public void cleansAndStripsHtml() {
		// The URL's name splits on dashes to give "b"; a name without that pattern comes back
		// unchanged.
		assertEquals("b", PWFileUtility.extractMapId("http://h/maps-tiles-a-b-c.zip"));
		assertEquals("plan.zip", PWFileUtility.extractMapId("plan.zip"));
		// Leading spaces and the trailing non-breaking space are trimmed, and the quotes, ® and –
		// become named entities, while the existing &eacute; stays.
		assertEquals("&ldquo;Caf&eacute;&rdquo; &reg; &ndash; it&rsquo;s", PWFileUtility.cleanHtml("  “Caf&eacute;” ® – it’s\u00a0"));
		// Both br and the paragraph end become line breaks, giving the two newlines, and entities
		// are decoded.
		assertEquals("Tom & Jo\n\n“Hi” <3", PWFileUtility.stripHtml("<p>Tom &amp; Jo<br>&ldquo;Hi&rdquo; &lt;3</p>"));
		assertTrue(PWFileUtility.isEffectivelyEmpty(" <br> "));
		assertTrue(PWFileUtility.isEffectivelyEmpty(null));
		assertFalse(PWFileUtility.isEffectivelyEmpty("."  + "."));
		assertEquals("<head></head><img src=\"a.png\">", files.strip2xImages(files.stripPWTags("<head>[[PW-HEAD-INJECT]]</head><img src=\"a@2x.png\">[[PW-BODY-FOOT-INJECT]]")));
	}
}
