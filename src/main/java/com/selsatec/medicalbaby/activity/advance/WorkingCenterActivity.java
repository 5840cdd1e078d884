/*
 * A fixed screen with a title bar, opened by action from each of AdvanceActivity's four buttons.
 * onCreate loads the workingpromptwithtitle layout and sets the title bar with this activity as
 * its click listener. The title bar's back button and the system back key both lead to finish().
 */
package com.selsatec.medicalbaby.activity.advance;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.activity.BaseActivity;
import com.selsatec.medicalbaby.tools.TitleBarHelper;

public class WorkingCenterActivity extends BaseActivity implements View.OnClickListener {
  //自定义Action
  public static String actionName = "com.selsatec.medicalbaby.WorkingCenterActivity";

  private void closeActivity() {
    finish();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    closeActivity();
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent();
    intent.addCategory(Intent.CATEGORY_DEFAULT);
    switch (v.getId()) {
      //返回按钮
      case R.id.bt_back:
        closeActivity();
        break;
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    try {
      super.onConfigurationChanged(newConfig);
      // Any configuration change delivered here asks for portrait again. Exceptions from either
      // call are caught and ignored.
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制竖屏
    } catch (Exception ex) {
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    //读取配置
    AppCore.initSettings(this);
    //设定当前View
    setContentView(R.layout.workingpromptwithtitle);

    // The title bar uses the same advance string resource as AdvanceActivity's title.
    TitleBarHelper.setupTitleBar(findViewById(R.id.titlebar), true, AppCore.getString(R.string.advance), this);
  }

  @Override
  protected void onDestroy() {
    System.gc();
    super.onDestroy();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }
}
