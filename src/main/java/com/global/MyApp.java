package com.global;

import android.app.Application;
import android.util.DisplayMetrics;

/**
 * Global application class: the app's short-cut key (its package id, which names the prefs file,
 * the getDir folder and the database path), its name, and the screen size.
 */
public class MyApp extends Application {

	private static final String S_SHORT_CUT_KEY = "com.valravo.note";
	private static final String S_SHORT_CUT_CLASS_NAME = ".LauncherActivity";

	private int iScreenWidth = 0;
	private int iScreenHeight = 0;

	public MyApp() {
		super();
	}

	public String getSShortCutKey() {
		return S_SHORT_CUT_KEY;
	}

	public String getSShortCutName() {
		return "(R)Note";
	}

	public String getSShortCutClassName() {
		return S_SHORT_CUT_CLASS_NAME;
	}

	public void setScreenSize() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		iScreenWidth = metrics.widthPixels;
		iScreenHeight = metrics.heightPixels;
	}

	public int getIScreenWidth() {
		return iScreenWidth;
	}

	public int getIScreenHeight() {
		return iScreenHeight;
	}

	public void destroyByUser() {
		iScreenWidth = 0;
		iScreenHeight = 0;
	}
}
