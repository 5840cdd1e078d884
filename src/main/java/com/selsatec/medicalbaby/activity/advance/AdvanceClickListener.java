/*
 * Click listener set on each banner image of AdvanceActivity. Its onClick body is empty, so a tap
 * on an image starts nothing.
 */
package com.selsatec.medicalbaby.activity.advance;

import android.view.View;

class AdvanceClickListener implements View.OnClickListener {
    final AdvanceActivity activity;
    AdvanceClickListener(AdvanceActivity activity){
        this.activity = activity;
    }
    // 广告图片点击暂不处理
    @Override
    public void onClick(View v) {
    }
}
