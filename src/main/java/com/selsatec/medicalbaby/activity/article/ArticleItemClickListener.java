/*
 * Opens ArticlesDisplayActivity by its action for the tapped row. It passes that article's url and
 * title as extras under the "url" and "title" keys, which ArticlesDisplayActivity reads in
 * onCreate.
 */
package com.selsatec.medicalbaby.activity.article;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selsatec.medicalbaby.model.ArticleItem;

class ArticleItemClickListener implements AdapterView.OnItemClickListener {
    final ArticlesActivity activity;
    ArticleItemClickListener(ArticlesActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 根据ID产生intent
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The row position is used directly as the index into articles, which the list's adapter
        // also shows. Each entry must be an ArticleItem for this cast.
        ArticleItem article = (ArticleItem) activity.articles.get(position);
        intent.setAction(ArticlesDisplayActivity.actionName);

        Bundle extras = new Bundle();

        extras.putString("url", article.url);
        extras.putString("title", article.title);

        intent.putExtras(extras);
        activity.startActivity(intent);
    }
}
