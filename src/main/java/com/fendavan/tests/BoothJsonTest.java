/*
 * Parses a fixed JSON object of booth records with Gson into a map keyed by booth ID, looks up one
 * booth by key and logs; malformed JSON is caught and logged instead of ending main.
 */
package com.fendavan.tests;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.fendavan.data.PWBoothFloorPlanRecord;

import java.util.HashMap;
import java.util.Map;

public class BoothJsonTest {

    public static void main(String[] args) {
        try {

            // Maps booth IDs to records with a bounding rect and a polygon of points.
            String boothJson =
                    "{\"301\":{\"name\":\"SAMPLE EXHIBITOR COMPANY\",\"rect\":{\"x\":3433.4,\"y\":782.5,\"w\":31.40000000000009,\"h\":0.5},\"poly\":[{\"x\":3470.2,\"y\":746.8},{\"x\":3471.1,\"y\":746.8},{\"x\":3394.2,\"y\":767},{\"x\":3414.4,\"y\":842.8},{\"x\":3490.2,\"y\":822.5}]}}";

            Gson gson = new Gson();

            // An anonymous TypeToken subclass keeps the generic map type at runtime, which Gson
            // needs to build PWBoothFloorPlanRecord values instead of plain maps.
            java.lang.reflect.Type type = new TypeToken<HashMap<String, PWBoothFloorPlanRecord>>() {
            }.getType();

            // Throws JsonSyntaxException when the text isn't valid JSON for this type; the catch
            // below handles it.
            Map<String,PWBoothFloorPlanRecord> jsonMap = gson.fromJson(boothJson, type);

            PWBoothFloorPlanRecord boothFound = jsonMap.get("300");

            Log.e("PWTEST", "testing...");
        } catch (JsonSyntaxException ex) {
            Log.e("PWTEST", ex.getMessage());
            ex.printStackTrace();
        }
    }
}
