package com.fendavan.services;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.fendavan.custom.PWSkeletonActivity;
import com.fendavan.fe.R;

/**
 * The latest-news home-screen widget: a stack of articles that WidgetUpdateService's
 * StackRemoteViewsFactory fills; a tapped article opens PWSkeletonActivity.
 */
public class PWStackWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            Intent intent = new Intent(context, WidgetUpdateService.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // Gives each widget's intent its own identity, so that the extras are kept apart.
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

            RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.pw_widget_stack);
            rv.setRemoteAdapter(R.id.pwStackWidget, intent);

            Intent openIntent = new Intent(context, PWSkeletonActivity.class);
            // Request code 0 and an equal intent give every widget the same PendingIntent.
            // FLAG_UPDATE_CURRENT keeps it and replaces its extras. FLAG_MUTABLE lets each
            // article's fill-in intent be merged into this template on a tap.
            PendingIntent openPendingIntent = PendingIntent.getActivity(context, 0, openIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            rv.setPendingIntentTemplate(R.id.pwStackWidget, openPendingIntent);

            // Replaces the widget's whole RemoteViews.
            appWidgetManager.updateAppWidget(appWidgetId, rv);
        }
    }
}
