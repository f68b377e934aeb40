/*
 * Runs DriveTestActivity against a LocalDriveServer that keeps its files in a temporary folder,
 * reached by writing its address to drive_root_url before each test. A category row named Kept is
 * added first so a restore can be told apart from later changes. Helpers sign in by returning the
 * activity's own sign-in request as the result, take a backup and confirm dialogs. The checks read
 * arDdayInfo, the list rows and the metadata files the server writes.
 */
package com.valravo.note;

import static com.valravo.note.AppTestSupport.context;
import static com.valravo.note.AppTestSupport.prefs;
import static com.valravo.note.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valravo.note.category.CategoryDBHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import localdrive.LocalDriveServer;

/** Google Drive backup, against the local Drive server the prefs key drive_root_url points at. */
@RunWith(RobolectricTestRunner.class)
public class DriveBackupTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private LocalDriveServer drive;

	@Before
	public void startDrive() throws Exception {
		// Port 0 gives the server a free port, which is read back for the URL.
		drive = new LocalDriveServer(0, tmp.getRoot());
		prefs().edit().putString("drive_root_url", "http://127.0.0.1:" + drive.port() + "/").commit();
		addFolder("1", "Kept");
	}

	@After
	public void stopDrive() {
		drive.stop();
	}

	static void addFolder(String key, String name) {
		// Writes straight into the category table through its helper, without going through the
		// app's screens.
		SQLiteDatabase db = new CategoryDBHelper(context()).getWritableDatabase();
		ContentValues row = new ContentValues();
		row.put("enter_time", key);
		row.put("ct_title", name);
		db.insert("category", null, row);
		db.close();
	}

	/** Names kept on the Drive server, "name|mimeType|parents" each. */
	List<String> driveFiles() throws Exception {
		List<String> files = new ArrayList<>();
		// Each stored item has a .properties metadata file; names starting with upload- are
		// skipped and not counted as items.
		for (File f : tmp.getRoot().listFiles((d, n) -> n.endsWith(".properties") && !n.startsWith("upload-"))) {
			Properties p = new Properties();
			try (FileInputStream in = new FileInputStream(f)) {
				p.load(in);
			}
			// Joining the three fields gives entries such as
			// misoNote|application/vnd.google-apps.folder|root for the backups folder.
			files.add(p.getProperty("name") + "|" + p.getProperty("mimeType") + "|" + p.getProperty("parents"));
		}
		return files;
	}

	/** Opens the screen and answers its sign-in request with the local account, as the sign-in screen does. */
	static DriveTestActivity signIn() {
		DriveTestActivity act = Robolectric.buildActivity(DriveTestActivity.class).setup().get();
		ShadowActivity.IntentForResult request = shadowOf(act).getNextStartedActivityForResult();
		// The request intent is returned as the data with RESULT_OK; arDdayInfo becomes non-null
		// once the folder listing has come back.
		shadowOf(act).receiveResult(request.intent, Activity.RESULT_OK, request.intent);
		assertTrue(waitFor(() -> act.arDdayInfo != null));
		return act;
	}

	static ListView list(DriveTestActivity act) {
		return act.findViewById(R.id.lvFileList);
	}

	static DriveTestActivity backUp() {
		DriveTestActivity act = signIn();
		act.findViewById(R.id.btnGoogleBackup).performClick();
		// One backup must give one entry, and the list shows one row more than arDdayInfo holds,
		// so the adapter count is 2.
		assertTrue(waitFor(() -> act.arDdayInfo.size() == 1 && list(act).getAdapter().getCount() == 2));
		return act;
	}

	static void tapInFirstRow(DriveTestActivity act, int id) {
		// The row is built afresh with getView and touched down and up; the dialog it opens is
		// then confirmed with its positive button.
		View v = list(act).getAdapter().getView(0, null, list(act)).findViewById(id);
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void signInListsTheBackupsFolderAndMakesItOnlyOnce() throws Exception {
		DriveTestActivity act = signIn();
		assertEquals(0, act.arDdayInfo.size());
		assertEquals(View.VISIBLE, act.findViewById(R.id.ibFirstGoogleBackup).getVisibility());
		// A second sign-in must reuse the misoNote folder, so the server still holds only that one
		// item.
		signIn();
		assertEquals(List.of("misoNote|application/vnd.google-apps.folder|root"), driveFiles());
	}

	@Test
	public void cancelledSignInLeavesDriveAloneAndBackupAsksAgain() throws Exception {
		DriveTestActivity act = Robolectric.buildActivity(DriveTestActivity.class).setup().get();
		ShadowActivity.IntentForResult request = shadowOf(act).getNextStartedActivityForResult();
		shadowOf(act).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		act.findViewById(R.id.btnGoogleBackup).performClick();
		// After a cancelled sign-in, backup starts the same sign-in request again and nothing
		// reaches the server.
		assertEquals(request.intent.getAction(), shadowOf(act).getNextStartedActivityForResult().intent.getAction());
		assertEquals(List.of(), driveFiles());
	}

	@Test
	public void backUpNowUploadsTheDatabaseAndListsIt() throws Exception {
		DriveTestActivity act = backUp();
		String name = act.arDdayInfo.get(0).getCtTitle();
		// The name must be misoNote, fourteen digits in brackets, then .db.
		assertTrue(name, name.matches("misoNote\\(\\d{14}\\)\\.db"));
		View row = list(act).getAdapter().getView(0, null, list(act));
		assertEquals(name, ((TextView) row.findViewById(R.id.tvSourceInfo)).getText().toString());
		assertTrue(((TextView) row.findViewById(R.id.tvYmdHms)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertEquals(View.INVISIBLE, act.findViewById(R.id.ibFirstGoogleBackup).getVisibility());
		// The uploaded bytes must equal the database file; the entry's getYmdHms value names the
		// stored file in the server folder.
		assertArrayEquals(Files.readAllBytes(context().getDatabasePath("miso_note_history.db").toPath()),
				Files.readAllBytes(new File(tmp.getRoot(), act.arDdayInfo.get(0).getYmdHms()).toPath()));
	}

	@Test
	public void restoreCopiesTheBackupOverTheDatabase() {
		DriveTestActivity act = backUp();
		// Folder 2 is added after the backup, so it must be gone after the restore while folder 1
		// stays.
		addFolder("2", "Added after the backup");
		tapInFirstRow(act, R.id.llListOneUnit);
		// The preference turning Y shows the restore is done before the table is read.
		assertTrue(waitFor(() -> "Y".equals(prefs().getString("main_folder_transaction_yn", ""))));
		assertEquals(1, LaunchTest.count("select count(*) from category where enter_time = '1'"));
		assertEquals(0, LaunchTest.count("select count(*) from category where enter_time = '2'"));
	}

	@Test
	public void deleteRemovesTheBackup() throws Exception {
		DriveTestActivity act = backUp();
		tapInFirstRow(act, R.id.ibUnDdayDelete);
		assertTrue(waitFor(() -> act.arDdayInfo.isEmpty()));
		assertEquals(List.of("misoNote|application/vnd.google-apps.folder|root"), driveFiles());
	}

	@Test
	public void logOutClosesTheScreen() {
		DriveTestActivity act = signIn();
		act.findViewById(R.id.logout_btn).performClick();
		// Finishing may come after background work, hence the wait.
		assertTrue(waitFor(act::isFinishing));
	}
}
