/*
 * Common base for the app's screens. Each subclass's onCreate gets a window without a title bar
 * and a visible status bar tinted through StatusBarTintManager with an opaque ARGB color.
 */
package com.selsatec.medicalbaby.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.selsatec.medicalbaby.tools.StatusBarTintManager;

public abstract class BaseActivity extends FragmentActivity {

  private StatusBarTintManager statusBarTint;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // A window feature must be requested before content is set, so this runs ahead of
    // super.onCreate and of any subclass's setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);

    statusBarTint = new StatusBarTintManager(this);
    // enable status bar tint
    statusBarTint.setStatusBarVisible(true);
    // set a custom tint color
    statusBarTint.setTintColor(0xFF37C14F);
  }
}
