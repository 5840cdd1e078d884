/*
 * Sends one list request for a category, then appends each returned article to a list and tells
 * the adapter to redraw. The caller owns both the list and the adapter. This loader only adds, so
 * calling load again appends to what is there rather than replacing it. load starts the work, and
 * setData is the callback the request reaches through setListener.
 */
package com.selsatec.medicalbaby.activity.article;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

import android.widget.BaseAdapter;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.model.ArticleItem;
import com.selsatec.medicalbaby.net.BaseRequest;
import com.selsatec.medicalbaby.net.ResultListener;

/**
 * Fills an article list with the first page of one category (request 38). Each article opens at its
 * page address, made as the information list makes it.
 */
public class ArticleListLoader implements ResultListener {
    private final ArrayList articles;
    private final BaseAdapter adapter;

    public ArticleListLoader(ArrayList articles, BaseAdapter adapter) {
        this.articles = articles;
        this.adapter = adapter;
    }

    public void load(String category) {
        BaseRequest request = BaseRequest.create(38);
        request.addParam(new BasicNameValuePair("v_text_information_mold_id", category));
        request.addParam(new BasicNameValuePair("page_now", "1"));
        // Registers this object, so the reply arrives in setData under the same code 38.
        request.setListener(this);
        request.validateAndEncrypt();
    }

    @Override
    public void setData(int code, Object data) {
        // Replies under any other code are ignored; for code 38, data must be a list whose items
        // are ArticleItem.
        if (code == 38) {
            for (Object item : (ArrayList) data) {
                ArticleItem article = (ArticleItem) item;
                try {
                    // The id is encrypted before it goes into the query string. If encryption
                    // throws, the article is still added with whatever url it had.
                    article.url = BaseRequest.apiBaseUrl + "v_text_information_msg.aspx?Id="
                            + AppCore.getCryptoTools().encrypt(article.id, "app_pass");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                articles.add(article);
            }
            // One notify after the whole batch rather than one per item.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Status reports are ignored; only setData changes the list.
     */
    @Override
    public void setResult(int code, int result, String message) {
    }
}
