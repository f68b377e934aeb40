/*
 * Stores an alarm time or a top-bar switch on memo rows through HistoryManager and reruns the
 * alarm setup the way the memo detail screen does. The tests then inspect the shadow alarm and
 * notification managers. Each test starts from a fresh launch and expects the rows MEMO and OTHER
 * and their texts to exist after it. A fired alarm, a relaunch or boot must yield ongoing
 * notifications whose tap intent opens LauncherActivity with the memo key, and the push screen's
 * button must open that memo too.
 */
package com.valravo.note;

import static com.valravo.note.AppTestSupport.context;
import static com.valravo.note.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.valravo.note.history.HistoryItem;
import com.valravo.note.history.HistoryManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Alarms on memos, top-bar notifications, boot, and the push message screen. */
@RunWith(RobolectricTestRunner.class)
public class AlarmNotificationTest {

	/**
	 * The two keys differ only in the last character; the tests find their notifications under id
	 * 7999 with the key as tag.
	 */
	static final String MEMO = "1234567999b";
	static final String OTHER = "1234567999c";

	HistoryManager hm;
	ShadowAlarmManager alarms;
	ShadowNotificationManager notes;

	@Before
	public void seed() {
		LaunchTest.launch(new Intent());
		hm = new HistoryManager(context());
		alarms = shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE));
		notes = shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE));
	}

	/** What the memo detail screen stores when the user saves an alarm (empty = no alarm). */
	void saveAlarm(String key, String alarm) {
		HistoryItem item = hm.getHistoryItem(key);
		// All other columns are copied back from the stored row, so apart from the two fields
		// fixed at N only the alarm time changes.
		hm.updateHistoryItem(key, item.getDdayYmd(), item.getDdayTitle(), item.getMemoCt(), item.getAddinfo2(), "N", "N", item.getAddinfo4(), alarm);
	}

	/** What the memo detail screen runs after a save. */
	void reSetAlarms() {
		BatchNotiAndAlarm batch = new BatchNotiAndAlarm();
		batch.setThisContext(context());
		// The third test relies on this call cancelling alarms set earlier before it schedules new
		// ones.
		batch.alarmSettingProc(true);
	}

	static void assertOpensMemo(Notification n, String key) {
		assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(LauncherActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(key, open.getStringExtra("noti_timestamp"));
	}

	@Test
	public void alarmOnAMemoFiresANotificationThatOpensTheMemo() throws Exception {
		saveAlarm(MEMO, "20991231103000");
		reSetAlarms();

		List<ScheduledAlarm> set = alarms.getScheduledAlarms();
		assertEquals(1, set.size());
		long at = new SimpleDateFormat("yyyyMMddHHmmss").parse("20991231103000").getTime();
		// The alarm must fire 30000 ms after the stored time, which is parsed as yyyyMMddHHmmss.
		assertEquals(at + 30000, set.get(0).getTriggerAtMs());

		alarms.fireAlarm(set.get(0));
		// Idling the main looper lets the receiver post its notification before the count is read.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, notes.size());
		Notification n = notes.getAllNotifications().get(0);
		assertEquals("example1", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertOpensMemo(n, MEMO);
	}

	@Test
	public void aLaterAlarmWhoseKeyGivesTheSameIdOpensItsOwnMemo() {
		saveAlarm(MEMO, "20991231103000");
		saveAlarm(OTHER, "20991231113000");
		reSetAlarms();
		List<ScheduledAlarm> set = new ArrayList<>(alarms.getScheduledAlarms());
		// Firing in trigger order makes OTHER's notification the last one posted under the shared
		// id, and it must still open OTHER.
		set.sort(Comparator.comparingLong(ScheduledAlarm::getTriggerAtMs));
		for (ScheduledAlarm alarm : set) {
			alarms.fireAlarm(alarm);
			shadowOf(Looper.getMainLooper()).idle();
		}

		assertOpensMemo(notes.getNotification(OTHER, 7999), OTHER);
	}

	@Test
	public void reSettingAlarmsCancelsTheOnesSetBeforeAndSkipsPastOnes() {
		saveAlarm(MEMO, "20991231103000");
		saveAlarm(OTHER, "20991231113000");
		reSetAlarms();
		assertEquals(2, alarms.getScheduledAlarms().size());

		// The user removes one alarm and moves the other into the past.
		saveAlarm(MEMO, "");
		// A time in the past must not be scheduled, and the row must then hold addinfo11 N.
		saveAlarm(OTHER, "20000101000000");
		reSetAlarms();

		// Zero alarms shows the earlier two were cancelled, not left beside the new state.
		assertEquals(0, alarms.getScheduledAlarms().size());
		assertEquals(1, LaunchTest.count("select count(*) from note where enter_time='" + OTHER + "' and addinfo11='N'"));
	}

	@Test
	public void memosWithTheTopBarSwitchOnGetOngoingNotificationsAtLaunch() {
		hm.updatetTopBar(MEMO, "Y");
		// The switch takes effect at launch; turning it off and launching again must remove the
		// notification.
		LaunchTest.launch(new Intent());

		assertEquals(1, notes.size());
		assertOpensMemo(notes.getNotification(MEMO, 7999), MEMO);

		hm.updatetTopBar(MEMO, "N");
		LaunchTest.launch(new Intent());
		assertEquals(0, notes.size());
	}

	@Test
	public void bootReSetsAlarmsAndNotifications() {
		saveAlarm(MEMO, "20991231103000");
		hm.updatetTopBar(OTHER, "Y");

		// Boot is sent as a broadcast, and the looper is idled so the receiver has finished before
		// the checks.
		context().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, alarms.getScheduledAlarms().size());
		Intent fires = shadowOf(alarms.getScheduledAlarms().get(0).operation).getSavedIntent();
		assertEquals(AlarmReceiver.class.getName(), fires.getComponent().getClassName());
		assertEquals(MEMO, fires.getStringExtra("msg"));
		assertNotNull(notes.getNotification(OTHER, 7999));
	}

	@Test
	public void pushMessageShowsTheMemoAndItsButtonOpensIt() {
		Intent intent = new Intent(context(), PushShowMsgActivity.class)
				.putExtra("div", "1").putExtra("title", "Alarm").putExtra("msg", MEMO);
		PushShowMsgActivity push = Robolectric.buildActivity(PushShowMsgActivity.class, intent).setup().get();

		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		TextView memo = dialog.findViewById(R.id.tvUnPushMsg);
		// The memo text appears only after posted work, so it is polled.
		assertTrue(waitFor(() -> "example1 content".contentEquals(memo.getText())));

		((Button) dialog.findViewById(R.id.btnPushView)).performClick();
		Intent open = shadowOf(push).getNextStartedActivity();
		// The button must start the launcher screen with the memo key and finish the push screen.
		assertEquals(context().getPackageName() + ".LauncherActivity", open.getComponent().getClassName());
		assertEquals(MEMO, open.getStringExtra("noti_timestamp"));
		assertTrue(push.isFinishing());
	}
}
