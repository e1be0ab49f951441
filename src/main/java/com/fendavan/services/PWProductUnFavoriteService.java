package com.fendavan.services;

import android.app.IntentService;
import android.content.Intent;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class PWProductUnFavoriteService extends IntentService {

    public PWProductUnFavoriteService (String name) {
        super(name);
    }

    /**
     * The system creates the service through this no-argument constructor; the name labels the
     * worker thread.
     */
    public PWProductUnFavoriteService () { super ("PWProductUnFavoriteService"); }


    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
