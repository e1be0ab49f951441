/*
 * Updates one event's downloaded content and floor plans by applying binary patches, then
 * refreshes its schedule databases and broadcasts that it is done. onHandleIntent downloads the
 * event's config database and reads each binaries_with_diff row into a record. For each record,
 * processConfigRecord checks the version stored in shared preferences against the server,
 * downloads a patch when one is offered, applies it to the full binary with OpenVCDiffWrapper,
 * unzips the patched archive and saves the new version. The helpers read the fields that
 * onHandleIntent sets at its start, so they must run only after those assignments.
 */
package com.fendavan.services;

import android.app.Activity;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.fendavan.PWApplication;
import com.fendavan.data.PWEvent;
import com.fendavan.data.PWEventConfigRecord;
import com.fendavan.data.PWEventScheduleResources;
import com.fendavan.fe.R;
import com.fendavan.utils.OpenVCDiffWrapper;
import com.fendavan.utils.PWBinaryDiffUtil;
import com.fendavan.utils.PWEventHelper;
import com.fendavan.utils.PWFileUtility;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * An {@link IntentService} subclass that checks an event's content and floor plans
 * for updates and applies the downloaded binary patches.
 */
public class EventUpdateService extends IntentService {

    /**
     * Extra key under which the PWEvent parcel arrives in the starting intent and is sent back in
     * the completion broadcast.
     */
    public static final String EVENT = "event";
    public static final String VERSION = "version";
    /**
     * Extra key for the result code; publishResults is called with Activity.RESULT_OK.
     */
    public static final String RESULT = "result";
    /**
     * Broadcast action sent when handling finishes; listeners filter on this package-prefixed
     * string.
     */
    public static final String NOTIFICATION = PWApplication.PACKAGE_NAME + ".PWAPP_EVENT_UPDATE_COMPLETE";
    public static final String URL = "url";
    public static final String UPDATE = "update";

    public String eventPath;
    public static final String TAG = "EventUpdateService";
    private SharedPreferences prefs;
    PWApplication pwApp;
    private PWFileUtility fileUtility;
    private PWBinaryDiffUtil binaryDiffUtil;
    private PWEvent event;
    private PWEventHelper eventHelper;
    /**
     * Per-run state: downloadEventConfig sets eventConfigFile, and onHandleIntent then opens it
     * and reads it through these fields.
     */
    SQLiteDatabase eventConfigDB;
    File eventConfigFile;
    Cursor configCursor;

    /**
     * Creates the service with a name for the worker thread.
     */
    public EventUpdateService() {
        super("EventUpdateService");
    }

    public EventUpdateService(String name) {
        super(name);
    }

    /**
     * The IntentService calls this method from the default worker thread with
     * the intent that started the service. When this method returns, IntentService
     * stops the service, as appropriate.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // These assignments must come first, because every helper below reads these fields.
        pwApp = (PWApplication)getApplication();
        prefs = getApplicationContext().getSharedPreferences("PWNewsReaderPrefs", Context.MODE_PRIVATE);
        fileUtility = PWFileUtility.getPwFileUtility(getApplicationContext());
        binaryDiffUtil = PWBinaryDiffUtil.getPwBinaryDiffUtil(getApplicationContext());

        // The intent must carry extras with an EVENT parcel; without it, the lines that follow
        // fail on a null event.
        event = intent.getExtras().getParcelable(EVENT);
        eventHelper = PWEventHelper.getPwEventHelper(getApplicationContext(), event.getEventString());
        Log.d(TAG, "EventUpdateService started handling intent.." + event.getEventString());

        eventPath = event.getContentPath();
        // Records are collected first and processed only after the config database is closed; the
        // capacity of 5 is only a starting size.
        ArrayList<PWEventConfigRecord> records = new ArrayList<>(5);

        // If the config download fails, records stays empty and the flow goes straight to the
        // booth counts and schedule refresh.
        if (this.downloadEventConfig()) {
            PWEventConfigRecord configRecord = null;

            try {
                eventConfigDB = SQLiteDatabase.openDatabase(eventConfigFile.getPath(), null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
                String qryString = "select type, name, url, filename from binaries_with_diff;";
                configCursor = eventConfigDB.rawQuery(qryString, null);
                // On an empty table isAfterLast is already true, so the loop is skipped and no
                // records are added.
                configCursor.moveToFirst();

                while (!configCursor.isAfterLast()) {
                    configRecord = new PWEventConfigRecord(configCursor);
                    records.add(configRecord);
                    // The record is already added before this check, so a row of any other type is
                    // still processed below; the assert only acts when assertions are enabled.
                    if (!configRecord.getType().equals(getString(R.string.eventdata_record_type)) &&
                            !configRecord.getType().equals(getString(R.string.floorplan_record_type))) {
                        assert false;
                    }
                    configCursor.moveToNext();
                }

            } catch (Exception e) {
                // An exception stops reading, but records collected before it stay in the list and
                // are still processed.
                Log.e(TAG, "Exception: " + e.getMessage());
            } finally {
                // Closing in finally releases the cursor and database on both the normal and the
                // exception path.
                if (configCursor != null && !configCursor.isClosed()) configCursor.close();
                if (eventConfigDB != null && eventConfigDB.isOpen()) eventConfigDB.close();
            }
        }

        String eventdata = getString(R.string.event_data);

        for (PWEventConfigRecord record : records) {
            // Any type that does not equal the event_data string is handled as a floor plan.
            int resId = record.getType().equals(eventdata) ? R.string.event_data : R.string.event_floorplan;
            processConfigRecord(record, resId);
        }

        //get booth count
        EventDownloaderService.updateExhibitorBoothCounts(event, eventHelper);

        // update schedule of events and special events databases

        updateSpecialAndScheduledEvents();

        publishResults(event, Activity.RESULT_OK);
    }

    /**
     * Overwrites both schedule databases with copies from bundled raw resources. File names use
     * the lower-cased event string, e.g. event "ABC" gives "abc_event_schedule.db" and
     * "abc_special_events.db" under the base path.
     */
    private void updateSpecialAndScheduledEvents() {
        PWEventScheduleResources localSpecialEventsRecord = eventHelper.getSpecialEventResource(event.getEventString());
        int specialEventsResid = localSpecialEventsRecord.getDatabase_resource();
        PWEventScheduleResources localEventScheduleRecord = eventHelper.getScheduleOfEventsResource(event.getEventString());
        int eventScheduleResid = localEventScheduleRecord.getDatabase_resource();

        fileUtility.readRawResourceIntoPath(event.getBasePath(), event.getEventString().toLowerCase() + "_event_schedule.db", eventScheduleResid);
        fileUtility.readRawResourceIntoPath(event.getBasePath(), event.getEventString().toLowerCase() + "_special_events.db", specialEventsResid);

    }

    /**
     * Version keys are per event, and for floor plans also per map id, e.g.
     * "ABC_event_floorplan_version_" + mapId. An unseen key defaults to "0". A patch is fetched
     * only when checkVersion returns a response, processResponse accepts it, and the stored patch
     * URL is not empty.
     */
    private void processConfigRecord(PWEventConfigRecord record, int resId) {
        String responseString = null;
        String mapId = null;
        if (record != null) {
            switch (resId) {
                case R.string.event_data:
                    responseString = binaryDiffUtil.checkVersion(record.getDiffUrl(), getString(R.string.appkey), record.getType(), record.getName(),
                            prefs.getString(event.getEventString() + "_event_data_version", "0"));
                    break;
                case R.string.event_floorplan:
                    mapId = PWFileUtility.extractMapId(record.getName());
                    responseString = binaryDiffUtil.checkVersion(record.getDiffUrl(), getString(R.string.appkey), record.getType(), record.getName(),
                            prefs.getString(event.getEventString() + "_event_floorplan_version_" + mapId, "0"));
                    break;
            }
            if (responseString != null) {
                if (binaryDiffUtil.processResponse(responseString, resId, event)) {
                    // The patch URL is read from preferences after processResponse returns, keyed
                    // by event and content kind.
                    String downloadURL = prefs.getString(event.getEventString() + (resId == R.string.event_data ? "_event_data_patch_url" : "_event_floorplan_patch_url"), "");
                    if (!downloadURL.isEmpty()) {
                        if (downloadPatchFile(downloadURL, resId)) {
                            switch (resId) {
                                case R.string.event_data:
                                    if (applyPatchFile(event.getContentPatchPath(), event.getContentBinaryPath(), resId, null)) {
                                        // The content folder is deleted before unzipping so no old
                                        // files are left behind; the floor plan folder below is
                                        // not cleared, so its unzip writes over existing files.
                                        fileUtility.deleteRecursive(event.getContentPath());
                                        fileUtility.unzipFileToPath(event.getContentPatchedPath(), event.getContentPath());
                                        // applyPatchFile already saved a non-empty response
                                        // version; this line also writes the response version even
                                        // when it is empty.
                                        prefs.edit().putString(event.getEventString() + "_event_data_version", prefs.getString(event.getEventString() + "_event_data_response_version", "")).commit();
                                    }
                                    break;
                                case R.string.event_floorplan:
                                    if (applyPatchFile(event.getFloorPlanPatchPath(), event.getFloorPlanBinaryPath(), resId, mapId)) {
                                        fileUtility.unzipFileToPath(event.getFloorPlanPatchedPath(), event.getFloorPlanPath());
                                        prefs.edit().putString(event.getEventString() + "_event_floorplan_version_" + mapId, prefs.getString(event.getEventString() + "_event_floorplan_response_version_" + mapId, "")).commit();
                                    }
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Saves the config as the event string plus ".db" under the base path. Returns false for a
     * malformed URL, or when no file exists after the download.
     */
    private boolean downloadEventConfig() {
        try {
            eventConfigFile = fileUtility.downloadFileToPath(new URL(event.getDownloadURL()), event.getBasePath(), event.getEventString() + ".db");
        } catch (MalformedURLException e) {
            Log.e(TAG, "MalformedURLException in downloadEventConfig" +": "+e.getMessage());
            return false;
        }
        return eventConfigFile.exists();
    }

    /**
     * Writes the patched output to the content or floor plan patched path, chosen by type. If the
     * OpenVCDiffWrapper constructor throws anything, including a native-loading error, patchFile
     * is set to null so the guard below fails and false is returned.
     */
    private boolean applyPatchFile(String patchFilePath, String fullBinaryFilePath, int type, String mapId) {
        File patchedFile = null;
        switch (type) {
            case R.string.event_data:
                patchedFile = new File(event.getContentPatchedPath());
                break;
            case R.string.event_floorplan:
                patchedFile = new File(event.getFloorPlanPatchedPath());
                break;
        }

        File patchFile = new File(patchFilePath);
        File binaryFile = new File(fullBinaryFilePath);
        OpenVCDiffWrapper vcDiff = null;
        boolean success = false;

        try {
            vcDiff = new OpenVCDiffWrapper();
        }
        catch(Throwable ex) {
            Log.e(TAG, "---- applyPatchFile: exception opening OpenVCDiffWrapper ", ex);
            patchFile = null;
        }
        // The patch and the full binary must both be on disk, and the type must match one of the
        // two cases; otherwise success stays false.
        if (patchFile != null && patchFile.exists() && binaryFile.exists() && patchedFile != null) {
            success = vcDiff.applyPatch(binaryFile.getAbsolutePath(), patchFile.getAbsolutePath(), patchedFile.getAbsolutePath());


        }
        // The stored version is updated only on success and only when the response version is not
        // empty, so an empty response never overwrites a known version.
        if (success) {
            switch (type) {
                case R.string.event_data:
                    String version = prefs.getString(event.getEventString() + "_event_data_response_version", "");
                    if (version.length() > 0) {
                        prefs.edit().putString(event.getEventString() + "_event_data_version", version).commit();
                    }

                    break;
                case R.string.event_floorplan:
                    version = prefs.getString(event.getEventString() + "_event_floorplan_response_version_" + mapId, "");
                    if (version.length() > 0) {
                        prefs.edit().putString(event.getEventString() + "_event_floorplan_version_" + mapId, version).commit();
                    }
                    break;
            }
        }
        return success;
    }

    /**
     * The event_data patch is saved as the event string plus ".patch"; every floor plan uses
     * "-floorplan.patch". Records are processed one after another, so each floor plan overwrites
     * the previous floor plan's patch before applying it. Returns false for a malformed URL or
     * when no file exists after the download.
     */
    private boolean downloadPatchFile(String url, int resId) {
        File patchFile = null;

        switch (resId) {
            case R.string.event_data:
                try {
                    patchFile = fileUtility.downloadFileToPath(new URL(url), event.getBasePath(), event.getEventString() + ".patch");
                } catch (MalformedURLException e) {
                    Log.e(TAG, "Error in downloadPatchFile: " + e.getMessage());
                }
                break;

            case R.string.event_floorplan:
                try {
                    patchFile = fileUtility.downloadFileToPath(new URL(url), event.getBasePath(), event.getEventString().concat("-floorplan.patch"));
                } catch (MalformedURLException e) {
                    Log.e(TAG, "Error in downloadPatchFile: " + e.getMessage());
                }
                break;
        }

        return patchFile != null && patchFile.exists();
    }

    /**
     * Sends the completion broadcast with the event and the result code, so receivers can tell
     * which event finished.
     */
    private void publishResults(PWEvent event, int result) {
        Intent intent = new Intent(NOTIFICATION);
        intent.putExtra(EVENT, event);
        intent.putExtra(RESULT, result);
        sendBroadcast(intent);
    }
}
