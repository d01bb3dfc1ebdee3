/*
 * Both buttons route through this activity's onClick, which opens the investor or BD overview. The
 * intent carries the matching "status" extra, the same extra LoginActivity sets from the login
 * reply.
 */
package com.welradex.investor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welradex.solar.investor.BDOverviewActivity;
import com.welradex.solar.investor.InvesterOverviewActivity;
import com.welradex.solar.investor.R;

/**
 * Admin's home: opens either the investor side or the BD side through its overview screen.
 */
public class AdminHome extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.admin_home);
		findViewById(R.id.investor_btn).setOnClickListener(this);
		findViewById(R.id.bd_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		if (v.getId() == R.id.investor_btn) {
			intent = new Intent(this, InvesterOverviewActivity.class);
			intent.putExtra("status", "investor");
		} else {
			intent = new Intent(this, BDOverviewActivity.class);
			intent.putExtra("status", "BD");
		}
		startActivity(intent);
	}
}
