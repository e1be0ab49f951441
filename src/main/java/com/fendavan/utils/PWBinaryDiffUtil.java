/*
 * Asks a version server whether content is current and records the answer in the
 * "PWNewsReaderPrefs" shared preferences. Callers first pass server details to checkVersion, which
 * returns the raw reply text. They then pass that text to one of the two processResponse
 * overloads, which split it into version, patch URL and full URL. The overloads store those under
 * keys chosen by content type, with event keys prefixed by the event's string. All calls go
 * through one lazily created instance.
 */
package com.fendavan.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.fendavan.data.PWEvent;
import com.fendavan.fe.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

public class PWBinaryDiffUtil {
    private Context mContext;
    /**
     * Static and assigned only in the constructor; since the constructor runs once through
     * getPwBinaryDiffUtil, every call uses the same preferences file.
     */
    private static SharedPreferences prefs;
    private static PWBinaryDiffUtil pwBinaryDiffUtil;
    private static final String TAG = "PWBinaryDiffUtil";

    private PWBinaryDiffUtil(Context context){
        mContext = context;
        prefs = mContext.getSharedPreferences("PWNewsReaderPrefs", Context.MODE_PRIVATE);
    }

    /**
     * The context from the first call is kept; later calls ignore their context argument and
     * return the existing instance.
     */
    public static PWBinaryDiffUtil getPwBinaryDiffUtil(Context context){
        if(pwBinaryDiffUtil == null){
            pwBinaryDiffUtil = new PWBinaryDiffUtil(context);
        }

        return pwBinaryDiffUtil;
    }

    /**
     * Checks the content version on the server
     *
     * @return    String response from server in text format
     */
    public String checkVersion(String versionUrl, String appkey, String type, String name, String version) {
        // readLine drops line breaks, so a multi-line reply comes back joined into one string.
        StringBuilder response = new StringBuilder();

        // Do error checking
        int length = version.length();
        // An empty version is sent as "0"; version must not be null, since length() is called on
        // it.
        if(length < 1){
            version = "0";
        }

        try {
            URL fetchUrl = new URL(versionUrl + "?appkey=" + appkey + "&type=" + type + "&name=" + name + "&version=" + version);
            // try-with-resources closes the reader and stream even when reading fails; 8192 is the
            // buffer size in chars.
            try (BufferedReader in = new BufferedReader(new InputStreamReader(fetchUrl.openStream()), 8192)) {
                String responseLine;
                while ((responseLine = in.readLine()) != null) {
                    response.append(responseLine);
                }
            }
        } catch (IOException e) {
            // On failure the method still returns whatever lines were read, possibly an empty
            // string.
            e.printStackTrace();
        }

        return response.toString();
    }

    /**
     * The processResponse (non-event) method.
     *
     * Takes a response string obtained from a call to checkVersion() and
     * writes values into Shared Prefs for later access.
     *
     * @return true if the response was stored, false otherwise
     */
    public boolean processResponse(String response, int versionType, String... topicCenterName) {
        boolean result = true;

        SharedPreferences.Editor editor = prefs.edit();
        // A reply containing "Error:" or "NO FETCH" anywhere stores nothing and returns false.
        if (response.contains("Error:") || response.contains("NO FETCH")) {
            if (response.contains("Error:")) {
                Log.e(TAG, "Reader Binary Diff Error: processResponse (event): Non-standard response received " + response);
            }
            if (response.contains("NO FETCH")) {
                Log.d(TAG, "Reader Content is at the latest version.");
            }
            result = false;
        } else {
            // Example: "Response:12|patch|full" splits on the literal pipe into three fields,
            // giving version "12", patch URL "patch" and full URL "full".
            String[] responseArray = response.split("\\|");
            // A reply with no pipe gives one field and returns false without writing.
            if (responseArray.length > 1) {
                String latestVersion = responseArray[0].replace("Response:", "");
                // versionType is compared with string resource IDs, not string contents.
                switch (versionType) {
                    case R.string.latestnews:
                        editor.putString("tempNewsVersion", latestVersion);
                        String fullUrl = responseArray[2];
                        editor.putString("fullNewsContentPackUrl", fullUrl);
                        String patchUrl = responseArray[1];
                        editor.putString("newsPatchFileUrl", patchUrl);
                        break;

                    case R.string.mostviewed:
                        editor.putString("tempViewedVersion", latestVersion);
                        fullUrl = responseArray[2];
                        editor.putString("fullViewedContentPackUrl", fullUrl);
                        patchUrl = responseArray[1];
                        editor.putString("viewedPatchFileUrl", patchUrl);
                        break;

                    case R.string.videostype:
                        editor.putString("tempVideosVersion", latestVersion);
                        fullUrl = responseArray[2];
                        editor.putString("fullVideosContentPackUrl", fullUrl);
                        patchUrl = responseArray[1];
                        editor.putString("videosPatchFileUrl", patchUrl);
                        break;

                    // This case needs at least one topicCenterName argument; its first element is
                    // the version key and the prefix for the URL keys.
                    case R.string.topiccenter:
                        editor.putString(topicCenterName[0], latestVersion);
                        fullUrl = responseArray[2];
                        editor.putString(topicCenterName[0] + "ContentPackUrl", fullUrl);
                        patchUrl = responseArray[1];
                        editor.putString(topicCenterName[0] + "PatchFileUrl", patchUrl);
                        break;

                    // An unrecognised type stores nothing, yet still commits and returns true.
                    default:
                        break;
                }
                // commit writes synchronously, so values are stored before this method returns.
                editor.commit();
            } else {
                result = false;
            }
        }

        return result;
    }

    /**
     * The processResponse (event) method.
     *
     * Takes a response string obtained from a call to checkVersion() and
     * writes values into Shared Prefs for later access.
     *
     * @return true if the response was stored, false otherwise
     */
    public boolean processResponse(String response, int versionType, PWEvent event) {
        // Same parsing as the non-event overload, but most keys start with event.getEventString()
        // so each event's data stays separate.
        boolean result = true;

        SharedPreferences.Editor editor = prefs.edit();
        if (response.contains("Error:") || response.contains("NO FETCH")) {
            if (response.contains("Error:")) {
                Log.e(TAG, "processResponse (event): Non-standard response received " + response);
            }
            if (response.contains("NO FETCH")) {
                Log.d(TAG, "Event Content is at the latest version.");
            }
            result = false;
        } else {
            String[] responseArray = response.split("\\|");
            if (responseArray.length > 1) {
                String latestVersion = responseArray[0].replace("Response:", "");
                switch (versionType) {
                    case R.string.event_data:

                        //TODO remove magic string
                        editor.putString(event.getEventString() + "_event_data_response_version", latestVersion);
                        String fullUrl = responseArray[2];
                        editor.putString(event.getEventString() + "_event_data_full_url", fullUrl);
                        String patchUrl = responseArray[1];
                        editor.putString(event.getEventString() + "_event_data_patch_url", patchUrl);
                        break;

                    // The version key includes the map ID taken from the full URL, so each map
                    // keeps its own version, while the URL keys carry no map ID and hold only the
                    // latest floor plan.
                    case R.string.event_floorplan:
                        //TODO remove magic string
                        fullUrl = responseArray[2];
                        // extract the map id from the url
                        String mapId = PWFileUtility.extractMapId(fullUrl);
                        // Runs only when Java assertions are enabled; it checks that extracting
                        // the ID changed the URL string.
                        assert (!mapId.equals(fullUrl)) : "mapId not extracted from " + fullUrl;
                        editor.putString(event.getEventString() + "_event_floorplan_response_version_" + mapId , latestVersion);
                        editor.putString(event.getEventString() + "_event_floorplan_full_url", fullUrl);
                        patchUrl = responseArray[1];
                        editor.putString(event.getEventString() + "_event_floorplan_patch_url", patchUrl);
                        break;

                    // The version goes to the same global "tempVideosVersion" key the non-event
                    // overload uses, while the URLs get event-prefixed keys.
                    case R.string.videostype:
                        editor.putString("tempVideosVersion", latestVersion);
                        fullUrl = responseArray[2];
                        editor.putString(event.getEventString() + "_eventFullVideosContentPackUrl", fullUrl);
                        patchUrl = responseArray[1];
                        editor.putString(event.getEventString() +  "_eventVideosPatchFileUrl", patchUrl);
                        break;

                    default:
                        break;
                }
                editor.commit();
            } else {
                result = false;
            }
        }

       return result;
    }
}
