/*
 * Gives each widget request a new factory, built on the application context and on the requesting
 * intent, which carries that widget's id extra.
 */
package com.fendavan.services;

import android.content.Intent;
import android.widget.RemoteViewsService;

/**
 * Hands the home-screen widget its StackRemoteViewsFactory.
 */
public class WidgetUpdateService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new StackRemoteViewsFactory(getApplicationContext(), intent);
    }
}
