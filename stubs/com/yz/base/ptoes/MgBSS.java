// Stand-in for the maker's SDK background service MgBSS: a requery posts the install referrer's keyword
// (utm_term, "" when none) as KeywordEvent and, on a refresh, TaskRefreshEvent for the app's fetches.
package com.yz.base.ptoes;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.yz.common.re.ReInfo;

import de.greenrobot.event.EventBus;
import sdk.core.growth.event.KeywordEvent;
import sdk.core.push.event.TaskRefreshEvent;

public class MgBSS extends Service {

    public static void requery(Context context, boolean refresh) {
        String keyword = Uri.parse("?" + ReInfo.get(context)).getQueryParameter("utm_term");
        EventBus.getDefault().post(new KeywordEvent(keyword == null ? "" : keyword));
        if (refresh) {
            EventBus.getDefault().post(new TaskRefreshEvent());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        requery(this, false);
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
