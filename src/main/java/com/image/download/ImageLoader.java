package com.image.download;

import android.content.Context;

/** Image loader held by the list adapters; the code only builds it with its Context. */
public class ImageLoader {

	private final Context context;

	public ImageLoader(Context context) {
		this.context = context;
	}
}
