package com.fendavan.utils;

import android.util.Log;

import com.davidehrmann.vcdiff.VCDiffDecoderBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Applies VCDIFF (RFC 3284) patches with vcdiff-core's decoder.
 */
public class OpenVCDiffWrapper {
	private static final String TAG = "OpenVCDiffWrapper";

	/**
	 * Decodes the patch against the source file into the target file; true on success.
	 */
	public boolean applyPatch(String sourcePath, String patchPath, String targetPath) {
		// The target file is created or truncated before the inputs are read. After a failure, an
		// empty or partial file stays behind and false is returned.
		try (OutputStream target = new FileOutputStream(targetPath)) {
			// Both files are read whole into memory.
			VCDiffDecoderBuilder.builder().buildSimple().decode(Files.readAllBytes(new File(sourcePath).toPath()),
					Files.readAllBytes(new File(patchPath).toPath()), target);
			return true;
		} catch (IOException e) {
			Log.e(TAG, "Error applying patch " + patchPath + ": " + e.getMessage());
			return false;
		}
	}
}
