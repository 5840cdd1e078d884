/*
 * Opens the tapped article: takes the article at the clicked position from the activity's list and
 * starts the article display action with that article's details as extras.
 */
package com.selsatec.medicalbaby.activity.pregant;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selsatec.medicalbaby.activity.article.ArticlesDisplayActivity;
import com.selsatec.medicalbaby.model.ArticleItem;

class StandardItemClickListener implements AdapterView.OnItemClickListener {
	final PregantStandardActivity standardActivity;

	StandardItemClickListener(PregantStandardActivity pregantStandardActivity) {
		this.standardActivity = pregantStandardActivity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

		Intent i = new Intent();
		i.addCategory(Intent.CATEGORY_DEFAULT);

		// The position is used directly on the activity's articles list, the same list the adapter
		// shows, so rows and entries line up.
		ArticleItem article = (ArticleItem) this.standardActivity.articles.get(position);

		i.setAction(ArticlesDisplayActivity.actionName);
		Bundle bundle = new Bundle();
		// The "url" extra takes article.url and the "title" extra takes article.title.
		bundle.putString("url", article.url);
		bundle.putString("title", article.title);
		i.putExtras(bundle);
		this.standardActivity.startActivity(i);

	}
}
