/*
 * Shows the bd_overview layout; tapping its done button opens one of two home screens, picked by
 * the launching intent's "status" extra, and then closes this screen.
 */
package com.welradex.solar.investor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.welradex.investor.InvestorHome;
import com.welradex.util.Global;

public class BDOverviewActivity extends Activity {
	private Button overview_done;
String loginType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bd_overview);
		// Resets the shared static Global.index to 0 each time this screen is created.
		Global.index = 0;
		loginType = getIntent().getStringExtra("status");
		overview_done = (Button) findViewById(R.id.overview_done);

		overview_done.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Case is ignored, so "Investor" also matches; any other status opens
				// HomeActivity.
				if(loginType.equalsIgnoreCase("investor")){
					startActivity(new Intent(BDOverviewActivity.this,InvestorHome.class));
					finish();
				}
				else{
					Intent i = new Intent(BDOverviewActivity.this, HomeActivity.class);
					startActivity(i);
					finish();
				}
			}
		});

	}

}
