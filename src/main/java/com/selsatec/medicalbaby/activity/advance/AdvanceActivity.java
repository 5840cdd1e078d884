/*
 * Shows a three-page image banner that advances by itself, above four buttons that each open
 * WorkingCenterActivity by its action. onCreate binds the buttons, builds the banner in setupPager
 * and then calls startAutoScroll. That starts a Timer whose AdvanceTimerTask posts an
 * AdvanceTickRunnable to the activity's handler every ten seconds, so each page change runs on the
 * handler's thread. The banner helpers share this activity's package-visible fields: imageViews
 * feeds AdvancePagerAdapter, and the tick reads and writes currentPage, pageCount, viewPager and
 * handler. onDestroy cancels the timer.
 */
package com.selsatec.medicalbaby.activity.advance;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.activity.BaseActivity;
import com.selsatec.medicalbaby.tools.AppLogger;
import com.selsatec.medicalbaby.tools.TitleBarHelper;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class AdvanceActivity extends BaseActivity implements View.OnClickListener {
  //自定义Action
  public static String actionName = "com.selsatec.medicalbaby.AdvanceActivity";

  private Button btnPregnant = null;
  private Button btnBaby = null;
  private Button btnOldMan = null;
  private Button btnSick = null;

  /**
   * The handler is created here, on the thread running onCreate. It must exist before the timer
   * fires, because AdvanceTimerTask posts through it. Any exception is logged, so the screen stays
   * open without auto-scrolling.
   */
  private void startAutoScroll() {
    try {
      handler = new AdvanceHandler(this);
      timer = new Timer("Alarm time");
      // The first tick comes after 100 ms, then one every 10000 ms.
      timerTask = new AdvanceTimerTask(this);
      //启动定时器
      timer.schedule(timerTask, 100, 10000L);
    } catch (Exception ex) {
      // 错误处理
      AppLogger.logErrorWithLocation(ex.toString());
    }
  }

  /**
   * Makes this activity the click listener of all four buttons; onClick tells them apart by view
   * ID.
   */
  private void bindButtons() {
    btnPregnant = (Button) findViewById(R.id.btpregant);
    btnBaby = (Button) findViewById(R.id.btbaby);
    btnOldMan = (Button) findViewById(R.id.btoldman);
    btnSick = (Button) findViewById(R.id.btsick);

    btnPregnant.setOnClickListener(this);
    btnBaby.setOnClickListener(this);
    btnOldMan.setOnClickListener(this);
    btnSick.setOnClickListener(this);
  }

  /**
   * Created in startAutoScroll. AdvanceTimerTask posts each tick through it.
   */
  Handler handler = null;
  /**
   * The banner ImageViews in page order. AdvancePagerAdapter indexes this list by position and
   * takes the page count from its size.
   */
  ArrayList imageViews = null;
  private ArrayList urls = new ArrayList();  // 广告链接地址
  ViewPager viewPager = null;
  private AdvancePagerAdapter pagerAdapter = null;
  /**
   * Index of the banner page shown. AdvanceTickRunnable advances it and keeps it in
   * 0..pageCount-1.
   */
  int currentPage = 0;
  int pageCount;
  private Timer timer = null;
  private TimerTask timerTask = null;

  /**
   * Must run before startAutoScroll, because the tick reads viewPager and pageCount, which are set
   * here.
   */
  void setupPager() {

    viewPager = (ViewPager) findViewById(R.id.view_pager);
    int[] imageResIds = { R.drawable.adv1, R.drawable.adv2, R.drawable.adv3,};

    urls.add("http://sina.com.cn");
    urls.add("http://sohu.com.cn");
    urls.add("http://163.com.cn");

    imageViews = new ArrayList();
    for (int i = 0; i < imageResIds.length; i++) {
      ImageView imageView = new ImageView(AppCore.getContext());
      imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      //生成imageView
      imageView.setImageResource(imageResIds[i]);
      // Each image is tagged with its page index: 0, 1 or 2.
      imageView.setTag(i);
      imageViews.add(imageView);
      imageView.setOnClickListener(new AdvanceClickListener(this));
    }

    // Three here, matching the three drawables. The tick wraps currentPage by this value.
    pageCount = imageResIds.length;

    pagerAdapter = new AdvancePagerAdapter(this);
    viewPager.setAdapter(pagerAdapter);
    viewPager.setOnPageChangeListener(new AdvancePageChangeListener(this));
    CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.id_indicator);
    // The indicator and the pager both start on currentPage, which is 0 at creation.
    indicator.setViewPager(viewPager, currentPage);
    viewPager.setCurrentItem(currentPage);

    TitleBarHelper.setupTitleBar(findViewById(R.id.titlebar), true, AppCore.getString(R.string.advance), this);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    finish();
  }

  //按钮点击
  @Override
  public void onClick(View v) {
    Intent intent = new Intent();
    intent.addCategory(Intent.CATEGORY_DEFAULT);
    // All four buttons start the same screen by its action and the default category. Any ID other
    // than these and bt_back is only logged.
    switch (v.getId()) {
      case R.id.btpregant:
        intent.setAction(WorkingCenterActivity.actionName);
        startActivity(intent);
        break;
      case R.id.btbaby:
        intent.setAction(WorkingCenterActivity.actionName);
        startActivity(intent);
        break;
      case R.id.btoldman:
        intent.setAction(WorkingCenterActivity.actionName);
        startActivity(intent);
        break;
      case R.id.btsick:
        intent.setAction(WorkingCenterActivity.actionName);
        startActivity(intent);
        break;
      //返回按钮
      case R.id.bt_back:
        finish();
        break;
      default:
        Log.e("AdvanceActivity", "unknow id.");
        break;
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    try {
      super.onConfigurationChanged(newConfig);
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
    setContentView(R.layout.advance_view);

    btnPregnant = (Button) findViewById(R.id.btpregant);
    btnBaby = (Button) findViewById(R.id.btbaby);
    btnOldMan = (Button) findViewById(R.id.btoldman);
    btnSick = (Button) findViewById(R.id.btsick);
    this.bindButtons();

    setupPager();

    startAutoScroll(); // 启动自动循环滚动播放


  }

  @Override
  protected void onDestroy() {
    // the banner stops with the screen
    if (timer != null) {
      // Cancelling also ends the Timer's background thread. The timer stays null only if
      // startAutoScroll failed before creating it.
      timer.cancel();
    }
    System.gc();
    super.onDestroy();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }
}
