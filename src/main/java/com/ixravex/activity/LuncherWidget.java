/*
 * An app widget whose one button launches GameActivity as the launcher would. Each update pushes
 * the same RemoteViews to every widget id it is given.
 */
package com.ixravex.activity;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class LuncherWidget extends AppWidgetProvider {

	@Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
            int[] appWidgetIds) {
        final int N = appWidgetIds.length;

        // Built once and applied to each id, since the content is the same for every widget.
        RemoteViews views = buildUpdate(context, -1);
        for (int i=0; i<N; i++) {
            int appWidgetId = appWidgetIds[i];
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    static RemoteViews buildUpdate(Context context, int _id) {
        RemoteViews views = new RemoteViews(context.getPackageName(),
                R.layout.widget);
        
        views.setOnClickPendingIntent(R.id.btn,
                getLaunchPendingIntent(context, _id));
        
        return views;
    }

    private static PendingIntent getLaunchPendingIntent(Context context,
            int _id) {
        Intent launchIntent = new Intent("android.intent.action.MAIN");
        launchIntent.setClass(context, GameActivity.class);
        launchIntent.addCategory("android.intent.category.LAUNCHER");
        // FLAG_CANCEL_CURRENT replaces any earlier matching PendingIntent with request code 0, so
        // each update installs a new one.
        PendingIntent pi = PendingIntent.getActivity(context, 0 /* no
                                                                   requestCode */,
                launchIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        return pi;
    }

}
