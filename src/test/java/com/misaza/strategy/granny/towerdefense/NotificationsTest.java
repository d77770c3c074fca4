/*
 * Robolectric tests drive the game's reminder flow: an activity is started and left, the wakeup
 * receiver is called directly, and the shadow notification and alarm managers show what was posted
 * or scheduled. setLocalHour swaps the default time zone so the code sees a chosen local hour, and
 * tearDown restores the saved zone and destroys any activity a test built. Tap intents are fed
 * back through the activity controller to check the static flags UnityPlayerActivity keeps. Other
 * tests check the level rules behind the notification type, the on/off switch and the decay of the
 * notification chance.
 */
package com.misaza.strategy.granny.towerdefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.misaza.strategy.granny.towerdefense.notification.NotificationBroadcastReceiver;
import com.misaza.strategy.granny.towerdefense.notification.NotificationWakeupReceiver;
import com.misaza.strategy.granny.towerdefense.notification.UserNotificationManager;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import sdk.core.push.event.NotificationCheckEvent;
import sdk.core.push.model.NotificationSchedule;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    /**
     * Captured when the test object is built, before any setLocalHour call, so tearDown can put
     * the real default zone back and later tests do not run in the made-up one.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private MyApplication app;
    /**
     * Stays null unless a test builds the activity, and tearDown destroys it only in that case.
     */
    private ActivityController<UnityPlayerActivity> controller;

    @Before
    public void setUp() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // Both flags are static, so they are reset to false here before each test looks at them.
        UnityPlayerActivity.mWakeUpBackground = false;
        UnityPlayerActivity.mIsRunning = false;
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        if (controller != null) {
            controller.destroy();
        }
    }

    /** The game is started, then left. */
    private void leaveGame() {
        // setup() takes the activity through create, start and resume; pause().stop() then walks
        // it through the steps of a player leaving the game.
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        controller.pause().stop();
    }

    /** Picks a time zone in which it is now the given hour. */
    private static void setLocalHour(int hour) {
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Java's % can be negative, so adding 24 makes the value non-negative, and the extra +11
        // and -11 fold it into -11..12. Example: hour 23 with UTC hour 2 gives (21 + 35) % 24 - 11
        // = -3, and 2 - 3 is 23 on the previous day.
        int offset = ((hour - utcHour) % 24 + 24 + 11) % 24 - 11;
        // SimpleTimeZone takes the raw offset in milliseconds and, built this way, has no
        // daylight-saving rules.
        TimeZone.setDefault(new SimpleTimeZone(offset * 3600000, "test"));
    }

    private List<Notification> posted() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf(app.getSystemService(AlarmManager.class));
    }

    @Test
    public void wakeupWhileAwayPostsReminderWhoseTapOpensTheGame() {
        leaveGame();
        setLocalHour(12);
        // The receiver is called directly with an empty intent, as if its alarm had fired.
        new NotificationWakeupReceiver().onReceive(app, new Intent());

        assertEquals(1, posted().size());
        Notification reminder = posted().get(0);
        // Any title from the resource array is accepted.
        assertTrue(Arrays.asList(app.getResources().getStringArray(R.array.ntf_wakeup_titles))
                .contains(reminder.extras.getString(Notification.EXTRA_TITLE)));
        // The delete intent, sent when the reminder is dismissed, targets
        // NotificationBroadcastReceiver.
        assertEquals(NotificationBroadcastReceiver.class.getName(),
                shadowOf(reminder.deleteIntent).getSavedIntent().getComponent().getClassName());
        Intent tap = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(UnityPlayerActivity.class.getName(), tap.getComponent().getClassName());

        // newIntent hands the tap to the existing activity as a second launch would.
        controller.newIntent(tap);
        assertEquals(UserNotificationManager.NTF_CATEGORY_INSTANT_WAKEUP, UnityPlayerActivity.mNtfId);
        assertTrue(UnityPlayerActivity.isFromInstantWakeNotify());
        assertFalse(UnityPlayerActivity.isFromDailyChallengeNotify());
    }

    @Test
    public void wakeupAtNightWaitsForMorningAndLaunchFromNotificationWakesUnity() {
        leaveGame();
        setLocalHour(23);
        new NotificationWakeupReceiver().onReceive(app, new Intent());

        // At local hour 23 nothing is posted at once.
        assertTrue(posted().isEmpty());
        Calendar next = Calendar.getInstance();
        // Calendar.getInstance uses the fake default zone, so the hour read below is local.
        next.setTimeInMillis(alarms().peekNextScheduledAlarm().triggerAtTime);
        assertEquals(9, next.get(Calendar.HOUR_OF_DAY));
        assertTrue(next.getTimeInMillis() > System.currentTimeMillis());
        // The night wakeup sets the static background-wake flag that the launch below must clear.
        assertTrue(UnityPlayerActivity.mWakeUpBackground);

        // Cleared so only the messages caused by this launch are compared.
        UnityPlayer.messages.clear();
        controller.newIntent(UnityPlayerActivity.createIntentFromNtf(app,
                UserNotificationManager.NTF_CATEGORY_INSTANT_WAKEUP_DAILY_CHALLENGE, 0, 0, true));
        assertEquals(Arrays.asList("AdBridge|OnInstantWakeInvoke|"), UnityPlayer.messages);
        assertEquals(11, UnityPlayerActivity.mNtfId);
        assertTrue(UnityPlayerActivity.isFromDailyChallengeNotify());
        assertFalse(UnityPlayerActivity.isFromInstantWakeNotify());
        assertFalse(UnityPlayerActivity.mWakeUpBackground);
    }

    @Test
    public void notificationsOffPostNone() {
        setLocalHour(12);
        // Built before the switch is turned off and reused below, so both checks see the same
        // schedule.
        NotificationCheckEvent check = new NotificationCheckEvent(new NotificationSchedule(app));
        UserNotificationManager.setIsNotificationOn(0);
        // With the switch at 0, neither the receiver nor the check event posts anything.
        new NotificationWakeupReceiver().onReceive(app, new Intent());
        app.onEventMainThread(check);
        assertTrue(posted().isEmpty());

        UserNotificationManager.setIsNotificationOn(1);
        // The same event, replayed after the switch is turned on, now posts exactly one
        // notification.
        app.onEventMainThread(check);
        assertEquals(1, posted().size());

        // An event with a null schedule posts nothing, so the count stays at 1.
        app.onEventMainThread(new NotificationCheckEvent(null));
        assertEquals(1, posted().size());
    }

    @Test
    public void dailyChallengeOnlyForPlayerPastBothLevelsWhoseLastWinWasAnotherDay() {
        // The status below is recorded in seconds, not milliseconds.
        long nowSec = System.currentTimeMillis() / 1000;
        // The time stamp lies one day back, which the test name ties to the last win being on
        // another day.
        UserNotificationManager.recordCurrentStatus(40, nowSec - 24 * 3600, "");
        UserNotificationManager.setDailyChallengeEnableLevel(35);
        UserNotificationManager.recordMaxPassedLevel(36);
        // Enable level 35 with 36 levels passed gives the daily challenge.
        assertEquals(UserNotificationManager.NTF_CATEGORY_DAILY_CHALLENGE, UserNotificationManager.getNtfType());

        UserNotificationManager.recordMaxPassedLevel(34);
        // With 34 passed, below the enable level, the type falls back to the plain wakeup.
        assertEquals(UserNotificationManager.NTF_CATEGORY_WAKEUP, UserNotificationManager.getNtfType());

        UserNotificationManager.setDailyChallengeEnableLevel(0);
        UserNotificationManager.recordMaxPassedLevel(29);
        // An enable level of 0 with 29 passed still gives the plain wakeup.
        assertEquals(UserNotificationManager.NTF_CATEGORY_WAKEUP, UserNotificationManager.getNtfType());

        UserNotificationManager.recordMaxPassedLevel(36);
        // A time stamp of now puts the last win on the same day, so even with 36 passed the type
        // stays the plain wakeup.
        UserNotificationManager.recordCurrentStatus(40, nowSec, "");
        assertEquals(UserNotificationManager.NTF_CATEGORY_WAKEUP, UserNotificationManager.getNtfType());
    }

    @Test
    public void reduceProbabilityStopsAtPointThree() {
        UserNotificationManager.Init();
        // Each ignore multiplies the chance by 0.7: 0.7, 0.49, 0.343; the next step, 0.2401, is
        // below the floor, so the chance is held at 0.3.
        for (float expected : new float[]{0.7f, 0.49f, 0.343f, 0.3f, 0.3f}) {
            UserNotificationManager.ignoreNotification();
            assertEquals(expected, UserNotificationManager.sNextNotificationChance, 1e-4f);
        }
        UserNotificationManager.Init();
        // Init after the decay leaves the chance at 0.3 instead of resetting it.
        assertEquals(0.3f, UserNotificationManager.sNextNotificationChance, 1e-6f);
    }

    @Test
    public void pauseSchedulesWakeupAndResumeCancelsIt() {
        // The activity stays resumed here, unlike in leaveGame.
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // No alarm is scheduled while the activity is resumed.
        assertNull(alarms().peekNextScheduledAlarm());

        long before = System.currentTimeMillis();
        controller.pause();
        ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(NotificationWakeupReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // The wakeup alarm is set at least two hours after the moment just before pause.
        assertTrue(alarm.triggerAtTime >= before + 2 * 3600 * 1000L);

        controller.resume();
        // Resuming cancels the alarm and leaves the shadow queue empty.
        assertNull(alarms().peekNextScheduledAlarm());
    }
}
