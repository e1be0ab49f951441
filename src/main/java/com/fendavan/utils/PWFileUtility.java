/*
 * Handles the app's file work: HTTP downloads through OkHttp, unzipping through
 * PWCompressionManager, copying and deleting directory trees, reading image bounds and text files,
 * writing raw resources to disk, and rewriting HTML strings for display. One shared instance comes
 * from getPwFileUtility, which also stores a Context in a static field. downloadFile and the
 * raw-resource methods read that Context, so getPwFileUtility must be called before them. Most
 * methods log failures and return false, "", null or a possibly incomplete file; downloadFile
 * instead throws IOException.
 */
package com.fendavan.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class PWFileUtility {
    /**
     * Selector values for getImageWidthOrHeight; any value other than WIDTH yields the height.
     */
    public static final int HEIGHT = 1;
    private static final String TAG = "PWFileUtility";
    public static final int WIDTH = 0;
    
    /**
     * Shared by all callers and replaced by the Context passed to each getPwFileUtility call.
     */
    private static Context context;
    private static PWFileUtility pwFileUtility;

	private PWFileUtility( Context context ){}
	
	/**
	 * Creates the single instance on the first call. Every call replaces the static context, so
	 * the most recent caller's Context is the one later downloads and resource copies use.
	 */
	public static PWFileUtility getPwFileUtility(Context mcontext){
		if( pwFileUtility == null ){
			pwFileUtility = new PWFileUtility(context);
		}
		context = mcontext;
		return pwFileUtility;
	}
	
	/**
	 * Returns true once the archive at targetPath has been extracted into destPath, and false if
	 * unzipping throws IOException.
	 */
	public boolean unzipFileToPath(String targetPath, String destPath) {

		try {
			PWCompressionManager zipper = new PWCompressionManager(targetPath, destPath);
			zipper.unzip();
			return true;
		} catch (IOException e) {
			Log.e(TAG, "Error Unzipping File: " + e.toString());
			return false;
		}
	}

	/**
	 * Downloads into app-private storage under destFile, then extracts that archive into
	 * eventDirectory; an IOException from either step is logged and reported as false.
	 */
	public boolean downloadDeleteUnzip(String eventDirectory, URL targetUrl, String destFile) {
	    File downloadFile;
		try {
			downloadFile = downloadFile(targetUrl, destFile);
			PWCompressionManager zipper = new PWCompressionManager(downloadFile.getPath(), eventDirectory);
			zipper.unzip();
			return true;
		} catch (IOException e) {
			Log.e(TAG, "Error in DownloadDeleteUnzip: " + e.getMessage() );
			return false;
		}

	}
	
	/**
	 * Blocking download: call.execute waits for the response, so this must run off the main
	 * thread. The body is streamed in 8 KB chunks into a MODE_PRIVATE file, which replaces any
	 * existing file of that name. A non-success response closes the body and throws IOException.
	 */
	public File downloadFile(URL targetUrl, String destFile) throws IOException {
		InputStream is = null;
		OutputStream os = null;

		try {
			OkHttpClient client = new OkHttpClient();
			Request request = new Request.Builder().url(targetUrl).build();
			Call call = client.newCall(request);
			Response response = call.execute();
			if (!response.isSuccessful()) {
				response.body().close();
				throw new IOException("Unexpected code " + response);
			}

			is = response.body().byteStream();
			// openFileOutput takes a bare file name and writes under getFilesDir, which is why the
			// returned File is rebuilt from getFilesDir below.
			os = context.openFileOutput(destFile, Context.MODE_PRIVATE);
			byte data[] = new byte[8192];
			int count;
			while ((count = is.read(data)) != -1) {
				os.write(data, 0, count);
			}
		} finally {
			if (is != null) {
				is.close();
			}
			if (os != null) {
				os.close();
			}
		}

		return new File( context.getFilesDir() + "/" + destFile );
	}

	/**
	 * targetPath is joined to destFilename with no separator, so it must end with one:
	 * "/sdcard/ev/" and "map.png" give "/sdcard/ev/map.png". Errors are only logged and the File
	 * is returned anyway, so it may be missing or partial.
	 */
	public File downloadFileToPath( URL targetUrl, String targetPath, String destFilename ){

		File downloadedFile = new File( targetPath + destFilename );

		// Creates any missing parent directories so FileOutputStream can open the file.
		downloadedFile.getParentFile().mkdirs();

		try {
			OkHttpClient client = new OkHttpClient();
			Request request = new Request.Builder().url(targetUrl).build();
			Call call = client.newCall(request);
			Response response = call.execute();
			if (!response.isSuccessful()) {
				response.body().close();
				throw new IOException("Unexpected code " + response);
			}

			// try-with-resources closes both streams even if a read or write fails.
			try (InputStream is = response.body().byteStream();
				 OutputStream os = new FileOutputStream(downloadedFile)) {
				byte data[] = new byte[8192];
				int count;
				while ((count = is.read(data)) != -1) {
					os.write(data, 0, count);
				}
			}

		} catch (FileNotFoundException fnfe) {
			Log.e(TAG, "downloadFileToPath FileNotFound error: " + fnfe.getMessage() );
		} catch (IOException e) {
			Log.e(TAG, "downloadFileToPath IO error: " + e.getMessage() );
		}

		return downloadedFile;
	}

	/**
	 * Returns 0 if the file cannot be opened or read.
	 */
	public int getImageWidthOrHeight( String path, int widthOrHeight ){

		FileInputStream	fs;
        BitmapFactory.Options options;
		int widthOrHeightValue = 0;

		try {
			// TODO: DiskFullIOException
			fs = new FileInputStream(path);
			options = new BitmapFactory.Options();
			// Reads only the image header, so outWidth and outHeight are filled without decoding
			// pixels into memory.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(fs, null, options);
			fs.close();
			if( widthOrHeight == WIDTH  ){
				widthOrHeightValue = options.outWidth;
			} else {
				widthOrHeightValue = options.outHeight;
			}
		} catch (FileNotFoundException fnfe) {
			fnfe.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return widthOrHeightValue;
	}
    
    /**
     * Copies the directory at sourcePath into targetPath, keeping its name: "/a/maps" copied to
     * "/b" ends up as "/b/maps". A source that is not a directory copies nothing. Every path
     * returns true, and per-file failures are only printed.
     */
    public boolean copyFiles(String sourcePath, String targetPath ){
        
    	    // TODO: break down into substeps and test with Junit
        
        File source = new File(sourcePath);
        File target = new File(targetPath + "/" + source.getName());
        
        if (source.isDirectory()) {
            if (!target.exists() && target.mkdirs()) {
                Log.d(TAG, "directories made");
            }
            File[] fileList = source.listFiles();
            for (File fileObj : fileList) {
                String fullPath = "/" + fileObj.getName();
                if (fileObj.isDirectory()) {
                    // Passing target.getPath() as the new parent nests each subdirectory under its
                    // copied parent.
                    copyFiles(sourcePath + fullPath, target.getPath());
                } else {
                    try {
                        File targetFile = new File(target.getPath() + "/"
                                + fileObj.getName());
                        this.copy(fileObj, targetFile);
                    } catch (IOException i) {
                        i.printStackTrace();
                    }
                }
            }
        }
        return true;
    }
    
    /**
     * Streams src into dst in 1 KB chunks, overwriting dst; both streams close even on failure.
     */
    private void copy(File src, File dst) throws IOException {
        try (InputStream in = new FileInputStream(src);
             OutputStream out = new FileOutputStream(dst)) {
        
            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            out.flush();
        }
    }

    /**
     * Lines are appended without their line breaks, so "a\nb" reads back as "ab". Returns "" when
     * the file is missing or unreadable.
     */
    public String readFileIntoString(String path)
    {
        StringBuilder fileContents = new StringBuilder();
        try (BufferedReader br = new BufferedReader(new FileReader(path)))
        {
            String line;
            while ((line = br.readLine()) != null)
            {
                fileContents.append(line);
            }
            return fileContents.toString();
        }
        catch (FileNotFoundException e)
        {
            Log.e(TAG, e.getMessage());
        }
        catch (IOException e)
        {
            Log.e(TAG, e.getMessage());
        }
        return "";
    }

	/**
	 * Reads the whole raw resource into memory, then writes it to fileName in the app's files
	 * directory, overwriting any existing file. Returns null if reading the resource fails, or the
	 * File if a later step fails.
	 */
	public File readRawResourceIntoFile(String fileName, int resourceId) {

		File outputFile = null;
		InputStream is;

		try {
           is = context.getResources().openRawResource(resourceId);
           ByteArrayOutputStream out = new ByteArrayOutputStream();

           byte[] bytes = new byte[1024];
           int read;
           // read returns -1 at the end of the stream, which ends the loop.
           while ((read = is.read(bytes, 0, 1024)) >= 0) {
               out.write(bytes, 0, read);
           }

           is.close();
           byte[] fileBytes = out.toByteArray();

			outputFile = new File(context.getFilesDir() + "/" + fileName);

			FileOutputStream fos = new FileOutputStream(outputFile);

           fos.write(fileBytes);
           fos.close();
           is.close();

           out.flush();
           out.close();

       } catch (IOException e) {
           Log.e( TAG, "I/O Exception: ", e);
       }
		return outputFile;
	}

	/**
	 * Works like readRawResourceIntoFile, but writes under path and creates its directories first.
	 */
	public File readRawResourceIntoPath( String path, String fileName, int resourceId) {

		File path_dir = null;
		File outputFile = null;
		InputStream is;

		try {
			is = context.getResources().openRawResource(resourceId);
			ByteArrayOutputStream out = new ByteArrayOutputStream();

			byte[] bytes = new byte[1024];
			int read;
			while ((read = is.read(bytes, 0, 1024)) >= 0) {
				out.write(bytes, 0, read);
			}

			is.close();
			byte[] fileBytes = out.toByteArray();

			path_dir = new File( path );

			path_dir.mkdirs();

			outputFile = new File(path_dir, fileName);

			FileOutputStream fos = new FileOutputStream(outputFile);

			fos.write(fileBytes);
			fos.close();
			is.close();

			out.flush();
			out.close();

		} catch (IOException e) {
			Log.e( TAG, "I/O Exception: ", e);
		}
		return outputFile;
	}
	
	 /**
	  * Returns the second hyphen-separated segment after the last "maps-tiles-". For example,
	  * "tiles/maps-tiles-v2-17-hd.zip" gives "17", because the greedy prefix, the segment "v2",
	  * the capture and the trailing ".*" together cover the whole string. A string without a
	  * "maps-tiles-X-" match comes back unchanged.
	  */
	 public static String extractMapId( String fileOrPath ){
        
	        return fileOrPath.replaceFirst("(^.*)maps-tiles-[^-]*-([^-]*).*", "$2" );
    }

				
	/**
	 * Deletes bottom-up: files and empty child directories are deleted directly, non-empty child
	 * directories by recursion. The directory itself is deleted only if nothing is left
	 * afterwards. A path that is not a directory is left untouched.
	 */
	public void deleteRecursive( String dirPath ){
		
		// TODO: Junit
		
		File fileOrDirectory = new File( dirPath );
	    
	    if (fileOrDirectory.isDirectory()){
	        for (File child : fileOrDirectory.listFiles()){
	            if (child.isDirectory() && child.list().length != 0)
	                deleteRecursive( child.getPath() );
	            else
	                child.delete();
	        }
	        if( fileOrDirectory.listFiles().length == 0 ){
	            fileOrDirectory.delete();
	        }
	    }
	} // end deleteRecursive
	
	/**
	 * Logs every file and directory under path, depth-first; a missing path or a plain file logs
	 * nothing.
	 */
	public static void printFiles( String path ){
		
		File dir_file = new File( path );
		
		if( dir_file.exists() && dir_file.isDirectory() ){
			for ( File dir_child_file : dir_file.listFiles() ){
				Log.d(TAG, "PWFile: " + dir_child_file.getPath() );
				if( dir_child_file.isDirectory() ){
					printFiles( dir_child_file.getPath() );
				}
			}
		}
		
	}

    // Utility method to clean up or sanitize the HTML content to be displayed.
    public static String cleanHtml( String html )
    {
        if (null != html) {
            html = html.replace("®", "&reg;")
                    .replace("•", "&bull;")
                    .replace("–", "&ndash;")
                    .replace("’", "&rsquo;")
                    .replace("‘", "&lsquo;")
                    .replace("“", "&ldquo;")
                    .replace("”", "&rdquo;")
                    .replace('\u00a0', ' ')
                    .trim();
        }

        return html;
    }

    // Utility method to turn HTML body content into plain text.
    public static String stripHtml( String html )
    {
        // Tags are removed before &lt; and &gt; are decoded, so the decoded angle brackets are not
        // stripped as tags. Example: "<p>A&amp;B</p>" becomes "\n\nA&B", then loses one leading
        // newline and is trimmed to "A&B". Null passes through.
        if (null != html) {
            html = html.replace("&amp;", "&")
                    .replace("&nbsp;", " ")
                    .replaceAll("<br>|<p>", "\n\n")
                    .replaceAll("(?s)<.*?>", "")
                    .replace('\u00a0', ' ')
                    .replaceAll("\n\n\n", "\n")
                    .replaceFirst("^\n", "")
                    .replace("&ldquo;", "“")
                    .replace("&rdquo;", "”")
                    .replace("&rsquo;", "'")
                    .replace("&apos;", "'")
                    .replace("&quot;", "\"")
                    .replace("&bull;", "•")
                    .replace("&ndash;", "–")
                    .replace("&reg;", "®")
                    .replace("&gt;", ">")
                    .replace("&lt;", "<")
                    .trim();
        }

        return html;
    }

    /**
     * Null, whitespace-only, "<br>" and "." count as empty after trimming; anything else, even
     * "<br/>", does not.
     */
    public static boolean isEffectivelyEmpty(String html) {
        boolean empty = true;
        if (null != html) {
            html = html.trim();

            if ( !html.isEmpty() && !html.equals("<br>") && !html.equals(".") ) {
                empty = false;
            }
        }

        return empty;
    }

    /**
     * Removes only the [[PW-HEAD-INJECT]], [[PW-BODY-TOP-INJECT]] and [[PW-BODY-FOOT-INJECT]]
     * markers; the "<br />" after each stays. html must not be null.
     */
    public String stripPWTags( String html ) {

        // remove server side tags:
        // [[PW-HEAD-INJECT]]<br />\n[[PW-BODY-INJECT]]<br />\n..[[PW-BODY-FOOT..]]

        return html.replaceAll("\\[\\[PW-(BODY-(TOP|FOOT)|HEAD)-INJECT\\]\\]", "");
    }

    public String strip2xImages( String html ){

        // TODO: make a constants class to hold globals such as 2x
        return html.replaceAll("@2x", "");
    }
}
