/*
 * Displays the invester_overview layout; its done button routes the user home by the starting
 * intent's "status" extra and then ends this activity.
 */
package com.welradex.solar.investor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.welradex.investor.InvestorHome;
import com.welradex.util.Global;

public class InvesterOverviewActivity extends Activity {
	private Button overview_done;
	String loginType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invester_overview);
		// Sets the shared static Global.index back to 0 on every creation.
		Global.index = 0;
		loginType = getIntent().getStringExtra("status");
		overview_done = (Button) findViewById(R.id.overview_done);

		overview_done.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only a case-insensitive "investor" reaches InvestorHome; everything else goes to
				// HomeActivity.
				if(loginType.equalsIgnoreCase("investor")){
					startActivity(new Intent(InvesterOverviewActivity.this,InvestorHome.class));
					// Finishing drops this screen from the back stack, so Back from the home
					// screen will not return here.
					finish();
				}
				else{
					startActivity(new Intent(InvesterOverviewActivity.this, HomeActivity.class));
					finish();
				}
			}
		});

	}

}
