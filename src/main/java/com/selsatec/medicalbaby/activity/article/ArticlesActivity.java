/*
 * Lists articles for one category and opens the tapped one. The category comes from the "From"
 * extra. One articles list is shared by the DateTitleAdapter, ArticleListLoader and
 * ArticleItemClickListener, so entries the loader adds are the rows the adapter shows and the
 * listener reads by position. The title bar's back button and the system back key close the
 * screen.
 */
package com.selsatec.medicalbaby.activity.article;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.activity.BaseActivity;
import com.selsatec.medicalbaby.adapter.DateTitleAdapter;
import com.selsatec.medicalbaby.tools.TitleBarHelper;

import java.util.ArrayList;

public class ArticlesActivity extends BaseActivity implements View.OnClickListener {
  //自定义Action
  public static String actionName = "com.selsatec.medicalbaby.ArticlesActivity";
  private Object placeholder = null;
  //设定listview
  private ListView listView = null;

  private DateTitleAdapter adapter = null;

  private String category = "";

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    finish();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      //返回按钮
      case R.id.bt_back:
        finish();
        break;
    }
  }

  /**
   * Package-visible so ArticleItemClickListener can read entries by row position. Each entry must
   * be an ArticleItem.
   */
  ArrayList articles = new ArrayList();
  private int selectedIndex = 0;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    //读取配置
    AppCore.initSettings(this);
    //设定当前View
    setContentView(R.layout.article_prompt);

    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      // The "From" extra gives the category; it is an empty string when the key is missing or
      // there are no extras.
      category = extras.getString("From", "");
    }

    TitleBarHelper.setupTitleBar(findViewById(R.id.titlebar), true, AppCore.getString(R.string.article_prompt), this);

    listView = (ListView) findViewById(R.id.articlelistview);
    // The adapter is built over the same list object the loader fills later, so it must be created
    // from articles and not from a copy.
    adapter = new DateTitleAdapter(AppCore.getContext(), R.layout.article_prompt_item, articles);
    listView.setAdapter(adapter);
    // The listener reads articles by row position, so rows and list entries must stay in the same
    // order.
    listView.setOnItemClickListener(new ArticleItemClickListener(this));
    // The articles of the category it is opened from (all of them without one), first page.
    new ArticleListLoader(articles, adapter).load(category);
  }

  @Override
  protected void onDestroy() {
    System.gc();
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
  }
}
