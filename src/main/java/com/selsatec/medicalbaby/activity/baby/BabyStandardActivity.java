/*
 * Shows a list of articles for one topic and opens the tapped one. onCreate sets up the title bar
 * and binds a DateTitleAdapter to the articles list. ArticleListLoader fills that list and the
 * adapter. ArticleItemClickListener reads the same list by row position and starts the article
 * screen. The back button and the system back key both finish the activity.
 */
package com.selsatec.medicalbaby.activity.baby;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.activity.BaseActivity;
import com.selsatec.medicalbaby.activity.article.ArticleListLoader;
import com.selsatec.medicalbaby.adapter.DateTitleAdapter;
import com.selsatec.medicalbaby.tools.TitleBarHelper;

import java.util.ArrayList;

public class BabyStandardActivity extends BaseActivity implements View.OnClickListener {

    private Object lock = null;
    private ListView articleList = null;
    private DateTitleAdapter articleAdapter = null;
    /**
     * Package-visible, shared by reference with the adapter, the loader and
     * ArticleItemClickListener. All three must see the same instance for positions to line up.
     */
    ArrayList articles = new ArrayList();
    private int position = 0;
    /**
     * Public action string for starting this screen by intent.
     */
    public static String ACTION_NAME = "com.selsatec.medicalbaby.BabyStandardActivity"; //$NON-NLS-1$

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_back:
            	this.finish();
            	break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCore.initSettings(this);
        this.setContentView(R.layout.baby_standard);
        TitleBarHelper.setupTitleBar(findViewById(R.id.titlebar), true, AppCore.getString(R.string.article_prompt), this);
        this.articleList = (ListView) findViewById(R.id.articlelistview);
        // The adapter gets the same list object that is handed to ArticleListLoader, so items the
        // loader adds show up in this adapter.
        articleAdapter = new DateTitleAdapter(
                AppCore.getContext(), R.layout.article_prompt_item,
                articles);
        this.articleList.setAdapter(articleAdapter);
        articleList.setOnItemClickListener(new ArticleItemClickListener(this));

        // The articles of this topic (category 2), first page.
        new ArticleListLoader(articles, articleAdapter).load("2");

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
