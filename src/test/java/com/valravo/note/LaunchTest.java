/*
 * Starts the app the way a launcher does and checks what the first run leaves behind; the other
 * test classes reuse launch and count from here. launch() builds LauncherActivity, takes the
 * intent it starts, checks that it names MainActivity, builds that activity from the same intent,
 * and waits until the folder list has items. The tests check the first-run seed data and how a
 * notification timestamp is passed on from the launcher to the memo screen.
 */
package com.valravo.note;

import static com.valravo.note.AppTestSupport.prefs;
import static com.valravo.note.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;
import android.widget.TextView;

import com.valravo.note.category.CategoryDBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/** Starts LauncherActivity as a launcher does and then the MainActivity it asks for. */
	static MainActivity launch(Intent launcherIntent) {
		// setup() takes the activity through create, start and resume, so LauncherActivity has
		// already sent its intent when it is read.
		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launcherIntent).setup().get();
		Intent next = shadowOf(launcher).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		ListView folders = main.findViewById(R.id.lvSubFolder);
		// Failing here means the folder list never loaded, not that a later check went wrong.
		assertTrue(waitFor(() -> folders.getAdapter() != null && folders.getAdapter().getCount() > 0));
		return main;
	}

	static int count(String sql) {
		try (CategoryDBHelper helper = new CategoryDBHelper(AppTestSupport.context());
				Cursor c = helper.getReadableDatabase().rawQuery(sql, null)) {
			// count(*) always returns exactly one row, so the first row is read without a check.
			c.moveToFirst();
			return c.getInt(0);
		}
	}

	@Test
	public void firstLaunchSeedsDataAndListsTheGroupsFolders() {
		MainActivity main = launch(new Intent());

		assertEquals("Y", prefs().getString("appFirstStarted", ""));
		// A first launch seeds seven groups, 15 folders and four memos.
		assertEquals(7, count("select count(*) from project"));
		assertEquals(15, count("select count(*) from category"));
		assertEquals(4, count("select count(*) from note"));
		TextView title = main.findViewById(R.id.tvDdayMainTitle);
		// The "?" default makes a missing preference fail the comparison instead of matching an
		// empty title.
		assertEquals(prefs().getString("main_project_name", "?"), title.getText().toString());
		ListView folders = main.findViewById(R.id.lvSubFolder);
		int rows = 0;
		for (int i = 0; i < folders.getAdapter().getCount(); i++) {
			// Items without a name view are not folder rows, so only the 15 folders are counted.
			if (folders.getAdapter().getView(i, null, folders).findViewById(R.id.tvUnDdayName) != null) rows++;
		}
		assertEquals(15, rows);
	}

	@Test
	public void launchFromNotificationOpensTheMemo() {
		// The first launch seeds the memo whose timestamp the notification intent carries.
		launch(new Intent());
		Intent intent = new Intent().putExtra("noti_timestamp", "1234567999b");
		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
		Intent toMain = shadowOf(launcher).getNextStartedActivity();
		// The launcher passes noti_timestamp on to MainActivity as noti_main_timestamp.
		assertEquals("1234567999b", toMain.getStringExtra("noti_main_timestamp"));

		MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
		// MainActivity opens the memo after it has loaded, not during setup(), so the test polls
		// for the started intent.
		assertTrue(waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertNotNull(detail);
		assertEquals(ActDdayDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals("1234567999b", detail.getStringExtra("key_timestamp"));
	}
}
