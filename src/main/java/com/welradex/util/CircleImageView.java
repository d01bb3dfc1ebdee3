/*
 * Behaves exactly like ImageView; the two-argument constructor is the one layout inflation calls.
 */
package com.welradex.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/*
 * CircleImageView is the round image view of the layouts (wishlist heart).
 */
public class CircleImageView extends ImageView {

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
