/*
 * Collects a system size and a system type from two radio groups and opens LoadDetailActivity with
 * both labels and the chosen view ids. If the user never touches a group, the default labels "Mini
 * (<1 kW)" and "Off Grid" are sent with an id of 0. Each group's listener re-reads the checked id
 * and copies that button's text.
 */
package com.welradex.solar.investor;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.welradex.util.Global;

public class SmallEpcFragment extends Fragment {

	Button typedoneBtn;
	RadioGroup radioGroup;
	RadioGroup radioGroup2;
	RadioButton radioSizeFirstBtn;
	RadioButton radioSizeSecondBtn;
	RadioButton radioSizeThirdBtn;
	RadioButton radioSizeFourthBtn;
	RadioButton radioSizeFifthBtn;
	RadioButton radiotypeFirstBtn;
	RadioButton radiotypeSecondBtn;
	RadioButton radiotypeThirdBtn;
	/**
	 * Stay 0 until a button in the matching group is checked.
	 */
	int sysSizeCheckedId;
	int sysTypeCheckedId;
	String systemSizetextView = "Mini (<1 kW)";
	String systemTypeTextView = "Off Grid";

	public SmallEpcFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.smallepc, container, false);

		Global.isMenuRefreshBtnAvailaible = false;
		Global.checkFragment = 2;
		clickListerner(rootView);
		Global.index = 2;
		return rootView;
	}

	/**
	 * Checks the size button whose view id equals id; an id that matches none leaves the group
	 * unchanged.
	 */
	void systemSizeGrp(int id) {
		if (R.id.radio0 == id)
			radioSizeFirstBtn.setChecked(true);
		if (R.id.radio1 == id)
			radioSizeSecondBtn.setChecked(true);
		if (R.id.radio2 == id)
			radioSizeThirdBtn.setChecked(true);
		if (R.id.radio3 == id)
			radioSizeFourthBtn.setChecked(true);
		if (R.id.radio4 == id)
			radioSizeFifthBtn.setChecked(true);
	}

	/**
	 * Same as systemSizeGrp, for the three system type buttons.
	 */
	void systemTypeGrp(int id) {
		if (R.id.radiooffgrid == id)
			radiotypeFirstBtn.setChecked(true);
		if (R.id.radiogridtied == id)
			radiotypeSecondBtn.setChecked(true);
		if (R.id.radiohybrid == id)
			radiotypeThirdBtn.setChecked(true);
	}

	private void clickListerner(final View rootView) {
		typedoneBtn = (Button) rootView.findViewById(R.id.type_done);
		radioGroup = (RadioGroup) rootView.findViewById(R.id.radioGroup1);
		radioGroup2 = (RadioGroup) rootView.findViewById(R.id.radioGroup2);
		radioSizeFirstBtn = (RadioButton) rootView.findViewById(R.id.radio0);
		radioSizeSecondBtn = (RadioButton) rootView.findViewById(R.id.radio1);
		radioSizeThirdBtn = (RadioButton) rootView.findViewById(R.id.radio2);
		radioSizeFourthBtn = (RadioButton) rootView.findViewById(R.id.radio3);
		radioSizeFifthBtn = (RadioButton) rootView.findViewById(R.id.radio4);
		radiotypeFirstBtn = (RadioButton) rootView
				.findViewById(R.id.radiooffgrid);
		radiotypeSecondBtn = (RadioButton) rootView
				.findViewById(R.id.radiogridtied);
		radiotypeThirdBtn = (RadioButton) rootView.findViewById(R.id.radiohybrid);

		radioGroup2
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup arg0, int arg1) {
						// Reads the group's current checked id rather than the callback argument.
						// When the selection is cleared it is -1, so the label keeps its last
						// value.
						sysTypeCheckedId = radioGroup2
								.getCheckedRadioButtonId();
						Log.e("", "sysTypeCheckedId:" + sysTypeCheckedId);
						if (sysTypeCheckedId > 0) {
							RadioButton radioButton = (RadioButton) rootView
									.findViewById(sysTypeCheckedId);
							systemTypeTextView = radioButton.getText().toString();
						}

					}
				});
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup arg0, int arg1) {
						// The same logic as the type listener, applied to the size group.
						sysSizeCheckedId = radioGroup.getCheckedRadioButtonId();
						Log.e("", "sysSizeCheckedId " + sysSizeCheckedId);
						if (sysSizeCheckedId > 0) {
							RadioButton radioButton = (RadioButton) rootView
									.findViewById(sysSizeCheckedId);
							systemSizetextView = radioButton.getText().toString();
						}

					}
				});

		typedoneBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The labels are the radio buttons' display text, while the ids are layout view
				// ids passed as ints.
				Intent i = new Intent(getActivity(), LoadDetailActivity.class);
				i.putExtra("syssize", systemSizetextView);
				i.putExtra("systype", systemTypeTextView);
				i.putExtra("syssizeid", sysSizeCheckedId);
				i.putExtra("systypeid", sysTypeCheckedId);
				startActivity(i);
			}

		});

	}

}
