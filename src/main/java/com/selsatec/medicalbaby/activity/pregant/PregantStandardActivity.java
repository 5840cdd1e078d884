/*
 * Lists the articles of one topic and opens the tapped one. onCreate wires a DateTitleAdapter to
 * the shared articles list, then ArticleListLoader fills that same list and adapter, and
 * StandardItemClickListener reads the tapped item from the list by position.
 */
package com.selsatec.medicalbaby.activity.pregant;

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

public class PregantStandardActivity extends BaseActivity implements View.OnClickListener {
	public static String actionName = "com.selsatec.medicalbaby.PregantStandardActivity";

	private Object lock = null;

	private ListView articleList = null;

	private DateTitleAdapter articleAdapter = null;

	/**
	 * Shared by the adapter, the loader and the click listener, so a row position indexes straight
	 * into it.
	 */
	ArrayList articles = new ArrayList();

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		this.finish();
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

		setContentView(R.layout.pregant_standard);

		TitleBarHelper.setupTitleBar(this.findViewById(R.id.titlebar), true, AppCore.getString(R.string.article_prompt),
				this);

		articleList = (ListView) findViewById(R.id.articlelistview);

		articleAdapter = new DateTitleAdapter(AppCore.getContext(), R.layout.article_prompt_item, articles);

		articleList.setAdapter(articleAdapter);

		articleList.setOnItemClickListener(new StandardItemClickListener(this));

		// The articles of this topic (category 1), first page.
		new ArticleListLoader(articles, articleAdapter).load("1");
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
