package com.fendavan.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class PWVideoInterstitialService extends IntentService {
    private SharedPreferences prefs;
    private static final String TAG = "PWVideoInterstitialService";


    public PWVideoInterstitialService() {
        super("PWVideoInterstitialService");
    }

    /**
     * Each intent starts another timer of 43,200,000 ms (12 hours) ticking every 200,000 ms (200
     * seconds). Nothing cancels earlier timers, so several can run at once.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

        prefs = getApplicationContext().getSharedPreferences("PWNewsReaderPrefs", Context.MODE_PRIVATE);

        // The worker looper quits when the service stops, so the timer runs on the main looper.
        new Handler(Looper.getMainLooper()).post(() -> new CountDownTimer(43200000,200000) {
            @Override
            public void onTick(long millis) {
                Log.d(TAG, "PWVideoInterstitialService running, " + millis + " milliseconds until finished");
            }

            @Override
            public void onFinish() {
                prefs.edit().putString("false", "true").commit();
            }
        }.start());
    }


}
