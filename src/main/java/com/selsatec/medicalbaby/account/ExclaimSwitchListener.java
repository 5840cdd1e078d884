/*
 * Saves the health-prompt switch state to preferences under the key not_show_exclaim as soon as it
 * is toggled.
 */
package com.selsatec.medicalbaby.account;

import android.widget.CompoundButton;

import com.selsatec.medicalbaby.tools.PreferenceUtils;

//健康提示页开关设置监听器
class ExclaimSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final ExclaimActivity exclaimActivity;

	ExclaimSwitchListener(ExclaimActivity exclaimActivity) {
		super();
		this.exclaimActivity = exclaimActivity;
	}

	// 设置开关监听逻辑
	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Checked stores true, meaning the prompt is not to be shown, and the value is written on
		// every toggle.
		PreferenceUtils.putBoolean("not_show_exclaim", isChecked);
	}
}
