/*
 * One-button home for investors: it sets the shared Global.checkWebservice flag to true just
 * before starting AssestsListActivity, so the flag is already set when the list is created.
 */
package com.welradex.investor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welradex.solar.investor.R;
import com.welradex.util.Global;

/**
 * Investor's home: View Assets opens the asset list, which then loads its first page.
 */
public class InvestorHome extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.investor_login);
		findViewById(R.id.view_asset_btn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Global.checkWebservice = true;
						startActivity(new Intent(InvestorHome.this,
								AssestsListActivity.class));
					}
				});
	}
}
