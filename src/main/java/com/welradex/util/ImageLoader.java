/*
 * Each DisplayImage call sets the placeholder at once and queues the download on a two-thread pool
 * shared by all instances. The decoded bitmap is posted back to the main thread. The view's tag
 * holds the latest URL, so a reused view shows only the image last requested for it.
 */
package com.welradex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.welradex.solar.investor.R;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/*
 * ImageLoader fetches an image from its URL off the UI thread and sets it on the view; the view
 * shows the placeholder until then, and keeps it when there is no image.
 */
public class ImageLoader {

	private static final ExecutorService executor = Executors.newFixedThreadPool(2);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		imageView.setImageResource(R.drawable.loading);
		// A null or empty URL returns before tagging or queuing, so the placeholder stays.
		if (url == null || url.length() == 0)
			return;
		// Tagged before queuing; a later call on the same view replaces the tag.
		imageView.setTag(url);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The bitmap is applied only if the view still wants this URL; a failed
						// load (null) leaves the placeholder.
						if (bitmap != null && url.equals(imageView.getTag()))
							imageView.setImageBitmap(bitmap);
					}
				});
			}
		});
	}

	private Bitmap load(String url) {
		try {
			InputStream in = new URL(url).openStream();
			try {
				// decodeStream returns null for data that is not an image; the finally block
				// closes the stream either way.
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
