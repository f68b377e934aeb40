/*
 * Robolectric tests that drive ActSettingMain through its buttons and dialogs, then check the
 * results in shared preferences, files, the note table, notifications and started intents.
 * settings() builds a new, fully set-up settings screen for each test. The backup tests run
 * LaunchTest.launch first, and the note counts they assert include what that call leaves in the
 * database. Dialogs are found with ShadowDialog.getLatestDialog(), so each dialog button is
 * touched right after the tap that opened that dialog.
 */
package com.valravo.note;

import static com.valravo.note.AppTestSupport.context;
import static com.valravo.note.AppTestSupport.prefs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.valravo.note.history.HistoryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The settings screen's font sizes, disk backup, restore and send, and its Google entry. */
@RunWith(RobolectricTestRunner.class)
public class SettingsBackupTest {


	/**
	 * setup() takes the activity through create, start and resume before returning it, so its
	 * views and click listeners are ready to be touched.
	 */
	static ActSettingMain settings() {
		return Robolectric.buildActivity(ActSettingMain.class).setup().get();
	}

	@Test
	public void fontSizesAreSavedAndTheGoogleEntryOpensDrive() {
		ActSettingMain act = settings();
		((EditText) act.findViewById(R.id.etSMFontSizeCTGroup)).setText("18");
		((EditText) act.findViewById(R.id.etSMFontSizeCategory)).setText("19");
		((EditText) act.findViewById(R.id.etSMFontSizeMemo)).setText("20");
		// The OK button stores each field's text as a string preference: the group field under
		// ftsize_category_group, the category field under ftsize_category and the memo field under
		// ftsize_memo.
		AppTestSupport.touch(act.findViewById(R.id.btnMemoOk));

		assertEquals("18", prefs().getString("ftsize_category_group", ""));
		assertEquals("19", prefs().getString("ftsize_category", ""));
		assertEquals("20", prefs().getString("ftsize_memo", ""));

		AppTestSupport.touch(act.findViewById(R.id.btnSMGoogleBackupRestore));
		// The Google backup/restore button starts DriveTestActivity; getNextStartedActivity reads
		// the intent the shadow recorded without launching it.
		assertEquals(DriveTestActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void diskBackupThenRestoreBringsTheDatabaseBack() throws Exception {
		LaunchTest.launch(new Intent());
		HistoryManager hm = new HistoryManager(context());
		// Memo 1234567999b is marked "Y" before the backup, and the final check expects a
		// notification tagged with this key after the restore.
		hm.updatetTopBar("1234567999b", "Y");
		ActSettingMain act = settings();

		AppTestSupport.touch(act.findViewById(R.id.btnSMDiskBackup));
		Dialog backup = ShadowDialog.getLatestDialog();
		assertTrue(backup instanceof DialogBackupSetting);
		AppTestSupport.touch(backup.findViewById(R.id.btnAlertOk));

		// The backup lands at misonote/miso_note_history.db under the app's private directory
		// com.valravo.note, and it must match the live database byte for byte.
		File copy = new File(act.getDir("com.valravo.note", Context.MODE_PRIVATE), "misonote/miso_note_history.db");
		File live = act.getDatabasePath("miso_note_history.db");
		assertArrayEquals(Files.readAllBytes(live.toPath()), Files.readAllBytes(copy.toPath()));

		// One memo added after the backup takes the note table from 4 to 5 rows, so the restore
		// has something to undo.
		hm.addHistoryItem("1234567999", "20240101000000", "20240101000000", "later", "later", "20240101000000", "N", "", "00900", "", "17", "", "N");
		assertEquals(5, LaunchTest.count("select count(*) from note"));

		AppTestSupport.touch(act.findViewById(R.id.btnSMDiskRestore));
		Dialog restore = ShadowDialog.getLatestDialog();
		assertTrue(restore instanceof DialogRestoreSetting);
		AppTestSupport.touch(restore.findViewById(R.id.btnAlertOk));

		// Four rows again shows that the restore replaced the live database with the copy taken at
		// backup time, which drops the memo added later.
		assertEquals(4, LaunchTest.count("select count(*) from note"));
		NotificationManager nm = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(shadowOf(nm).getNotification("1234567999b", 7999));
	}

	@Test
	public void sendingTheBackupOffersTheDatabaseThroughTheFileProvider() throws Exception {
		LaunchTest.launch(new Intent());
		ActSettingMain act = settings();
		AppTestSupport.touch(act.findViewById(R.id.btnSMDiskBackup));
		// The send row inside the backup dialog is tapped without pressing OK; the shared URI
		// points at the live database from getDatabasePath, not at the misonote copy.
		AppTestSupport.touch(ShadowDialog.getLatestDialog().findViewById(R.id.llSendBackupFile));

		Intent chooser = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The URI comes from the app's FileProvider authority, and its path is the canonical
		// database path prefixed by /root.
		assertEquals("com.valravo.note.fileprovider", stream.getAuthority());
		// file_paths.xml serves it under its root-path entry.
		assertEquals("/root" + act.getDatabasePath("miso_note_history.db").getCanonicalPath(), stream.getPath());
	}
}
