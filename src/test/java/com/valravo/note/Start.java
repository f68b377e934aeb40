package com.valravo.note;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part of the start command (see README): runs LauncherActivity as a launcher does, then
 * the MainActivity it starts, left on screen, and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(launcher).getNextStartedActivity())
				.setup().visible().get();
		ListView folders = main.findViewById(R.id.lvSubFolder);
		AppTestSupport.waitFor(() -> folders.getAdapter() != null && folders.getAdapter().getCount() > 0);

		System.out.println("Group: " + ((TextView) main.findViewById(R.id.tvDdayMainTitle)).getText());
		for (int i = 0; folders.getAdapter() != null && i < folders.getAdapter().getCount(); i++) {
			View row = folders.getAdapter().getView(i, null, folders);
			TextView name = row.findViewById(R.id.tvUnDdayName);
			if (name != null) System.out.println("  Folder: " + name.getText());
		}
	}
}
