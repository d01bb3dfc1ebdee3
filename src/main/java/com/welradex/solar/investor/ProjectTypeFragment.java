/*
 * Lets the user pick a system size and a system type from two radio groups, then opens
 * LoadDetailActivity with the choices. Listeners on both groups copy the checked button's label
 * and id into fields. The Done button sends those four values as extras under "syssize",
 * "systype", "syssizeid" and "systypeid". If a group is never changed, its label keeps the default
 * ("Mini (<1 kW)" or "Off Grid") and its id stays 0.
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

public class ProjectTypeFragment extends Fragment {

	RadioGroup radioGroup, radioGroup2;
	RadioButton radioSizeFifthBtn, radioSizeFourthBtn, radioSizeThirdBtn,
			radioSizeSecondBtn, radioSizeFirstBtn;
	RadioButton radiotypeFirstBtn, radiotypeSecondBtn,radiotypeThirdBtn ;
	/**
	 * These stay 0 until the matching group reports a change, and 0 is what Done sends in that
	 * case.
	 */
	int sysTypeCheckedId;
	int sysSizeCheckedId;
	String systemSizetextView = "Mini (<1 kW)";
	String systemTypeTextView ="Off Grid";
	Button typedoneBtn;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflate the layout for this fragment

		View rootView = inflater.inflate(R.layout.projecttype, container, false);
		Global.isMenuRefreshBtnAvailaible = false;
		clickListerner(rootView);
		Global.index = 0;
		return rootView;

	}

	/**
	 * Maps a layout id to its size button and checks it, and an unknown id does nothing. The
	 * buttons are bound in clickListerner, so calling this before onCreateView throws. Checking a
	 * button also fires the group listener, which updates the stored label.
	 */
	void systemSizeGrp(int id) {

		if (R.id.radio0 == id) {
			radioSizeFirstBtn.setChecked(true);
		}
		if (R.id.radio1 == id) {
			radioSizeSecondBtn.setChecked(true);

		}
		if (R.id.radio2 == id) {
			radioSizeThirdBtn.setChecked(true);
		}
		if (R.id.radio3 == id) {
			radioSizeFourthBtn.setChecked(true);
		}
		if (R.id.radio4 == id) {
			radioSizeFifthBtn.setChecked(true);
		}
	}

	void systemTypeGrp(int id) {

		if (R.id.radiooffgrid == id) {
			radiotypeFirstBtn.setChecked(true);
		}
		if (R.id.radiogridtied == id) {
			radiotypeSecondBtn.setChecked(true);

		}
		if (R.id.radiohybrid == id) {
			radiotypeThirdBtn.setChecked(true);
		}

	}

	/**
	 * Besides adding listeners, this binds every view field, so the other methods depend on it
	 * having run.
	 */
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
		radiotypeThirdBtn = (RadioButton) rootView
				.findViewById(R.id.radiohybrid);

		radioGroup2
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						// The id is read from the group instead of checkedId. It is -1 when
						// nothing is checked, and the > 0 test skips that case.
						sysTypeCheckedId = radioGroup2
								.getCheckedRadioButtonId();

						Log.e("", "sysTypeCheckedId:" + sysTypeCheckedId);

						if (sysTypeCheckedId > 0) {

							RadioButton radioSysTypeButton = (RadioButton) rootView
									.findViewById(sysTypeCheckedId);

							String sysTypeName = radioSysTypeButton.getText()
									.toString();
							// The visible label text is what gets sent, so changing a button's
							// text changes the "systype" extra.
							systemTypeTextView = sysTypeName;

						}

					}
				});

		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				sysSizeCheckedId = radioGroup.getCheckedRadioButtonId();

				if (sysSizeCheckedId > 0) {
					RadioButton radioSysSizeButton = (RadioButton) rootView
							.findViewById(sysSizeCheckedId);
					String sysName = radioSysSizeButton.getText().toString();
	
					systemSizetextView = sysName;
				}

			}
		});
		
		typedoneBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The new activity is started on top, and this fragment stays in place underneath.
				Intent i = new Intent(getActivity(),
						LoadDetailActivity.class);
				i.putExtra("syssize", systemSizetextView);
				i.putExtra("systype", systemTypeTextView);
				i.putExtra("syssizeid", sysSizeCheckedId);
				i.putExtra("systypeid", sysTypeCheckedId);

				startActivity(i);
				
			}
		});

	}

}
