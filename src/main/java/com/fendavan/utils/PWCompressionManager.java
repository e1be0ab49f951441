/*
 * Streams each zip entry into a file under the target folder. It creates folders for directory
 * entries and parent folders for file entries, and overwrites any file that already has an entry's
 * name.
 */
package com.fendavan.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unzips a zip file into a folder, keeping the zip's folders.
 */
public class PWCompressionManager {
	private String zipFile;
	private String location;

	public PWCompressionManager(String zipFile, String location) {
		this.zipFile = zipFile;
		this.location = location;
	}

	public void unzip() throws IOException {
		try (ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile))) {
			byte[] buffer = new byte[8192];
			ZipEntry entry;
			while ((entry = zin.getNextEntry()) != null) {
				File file = new File(location, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				file.getParentFile().mkdirs();
				try (OutputStream out = new FileOutputStream(file)) {
					int count;
					// read returns -1 at the end of the current entry, not of the whole zip, so
					// each pass of this loop copies exactly one entry through the 8 KB buffer.
					while ((count = zin.read(buffer)) != -1) {
						out.write(buffer, 0, count);
					}
				}
			}
		}
	}
}
