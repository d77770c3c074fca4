/*
 * Stores the server time in the activity's static field, then sends it as a string to Unity's
 * SyncData object through OnTimestampSynced.
 */
package com.misaza.strategy.granny.towerdefense;

import com.misaza.strategy.granny.towerdefense.task.ServerTimeTask;
import com.unity3d.player.UnityPlayer;

final class TimestampSyncListener implements ServerTimeTask.ServerTimeCallback {
    @Override
    public void onTimeReceived(long serverTime) {
        UnityPlayerActivity.serverTimestampInSec = serverTime;
        UnityPlayer.UnitySendMessage("SyncData", "OnTimestampSynced", String.valueOf(serverTime));
    }
}
