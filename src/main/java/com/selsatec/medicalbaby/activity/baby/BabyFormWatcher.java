/*
 * Forwards every finished edit of a watched field to BabyBuildActivity.refresh, so the activity
 * recomputes its state after each keystroke.
 */
package com.selsatec.medicalbaby.activity.baby;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 表单输入监听器：每次输入后刷新预约按钮。
 */
class BabyFormWatcher implements TextWatcher {

    final BabyBuildActivity activity;

    BabyFormWatcher(BabyBuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after the text has changed, so refresh sees the new value.
        activity.refresh();
    }
}
