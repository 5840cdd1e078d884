/*
 * Opens the article screen for a tapped row of BabyStandardActivity's article list. The row's
 * position indexes the activity's articles list, the same list that backs the list adapter. The
 * article's link and title go into an implicit intent that uses ArticlesDisplayActivity's action
 * and the default category.
 */
package com.selsatec.medicalbaby.activity.baby;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selsatec.medicalbaby.activity.article.ArticlesDisplayActivity;
import com.selsatec.medicalbaby.model.ArticleItem;

/**
 * 
 * 文章列表监听器。
 * 
 */
class ArticleItemClickListener implements AdapterView.OnItemClickListener {

	final BabyStandardActivity activity;

	ArticleItemClickListener(BabyStandardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// The position is used directly as an index into articles, so this list must stay in the
		// same order as the adapter's rows.
		ArticleItem article = (ArticleItem) this.activity.articles.get(position);

		intent.setAction(ArticlesDisplayActivity.actionName);
		Bundle data = new Bundle();
		// Sends article.url under "url" and article.title under "title".
		data.putString("url", article.url); //$NON-NLS-1$
		data.putString("title", article.title); //$NON-NLS-1$
		intent.putExtras(data);
		activity.startActivity(intent);
	}

}
