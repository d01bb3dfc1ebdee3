/*
 * Shows R.layout.commentactivity through HomeFragment's inflation, so it also resets Global.index
 * to 0.
 */
package com.welradex.solar.investor;

/**
 * Comments screen of the BD menu.
 */
public class CommentActivity extends HomeFragment {

	public CommentActivity() {
		layout = R.layout.commentactivity;
	}
}
