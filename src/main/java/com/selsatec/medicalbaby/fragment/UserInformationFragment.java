package com.selsatec.medicalbaby.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.activity.article.ArticlesDisplayActivity;
import com.selsatec.medicalbaby.adapter.DateTitleAdapter;
import com.selsatec.medicalbaby.model.Contact;
import com.selsatec.medicalbaby.net.BaseRequest;
import com.selsatec.medicalbaby.net.ResultListener;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Paged article list for one information category. setData delivers the rows for request 38, and
 * setResult delivers the total page count in msg.
 */
public class UserInformationFragment extends Fragment implements
		ResultListener {

	private static String articleUrlPrefix = BaseRequest.apiBaseUrl
			+ "v_text_information_msg.aspx?Id=";

	Object dataLock = null;

	PullToRefreshListView listView = null;
	DateTitleAdapter adapter = null;

	private ArrayList items = new ArrayList();
	private LinearLayout emptyBar = null;

	int totalPages = 0;
	int currentPage = 0;
	
	private int moldType = 0;


	/**
	 * Used when the system recreates the fragment: moldType comes back from the arguments.
	 */
	public UserInformationFragment(){
		this(0);
	}

	/**
	 * A moldType of 0 requests category id "2" and 1 requests "1". Any other value sends no
	 * category parameter. It is kept in the arguments, so a recreated fragment keeps it.
	 */
	public UserInformationFragment(int moldType){
		Bundle args = new Bundle();
		args.putInt("moldType", moldType);
		setArguments(args);
		
	}

	void openArticle(Contact item) {
		final Intent intent = new Intent();
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setAction(ArticlesDisplayActivity.actionName);
		Bundle extras = new Bundle();
		try {
			// The item's name is encrypted and appended as the Id value. If encryption throws, the
			// "url" extra is left out, but the activity still opens with only the title.
			String encryptedId = AppCore.getCryptoTools().encrypt(item.name,
					"app_pass");
			extras.putString("url", articleUrlPrefix + encryptedId);
			Log.i("pppppppppp", "url:" + articleUrlPrefix + encryptedId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		extras.putString("title", item.email);
		Log.i("pppppppppp", "title:" + item.email);
		intent.putExtras(extras);
		startActivity(intent);
	}

	// 加载一页数据
	final void loadPage() { 

		final BaseRequest request = BaseRequest.create(38);
		if (moldType == 0) {
			request.addParam(new BasicNameValuePair("v_text_information_mold_id",
					"2"));
		}else if(moldType == 1){
			request.addParam(new BasicNameValuePair("v_text_information_mold_id",
					"1"));
		}
		// The pre-increment makes the first call ask for page 1. currentPage counts pages
		// requested, not pages received.
		request.addParam(new BasicNameValuePair("page_now", String
				.valueOf(++currentPage)));

		request.setListener(UserInformationFragment.this);
		request.validateAndEncrypt();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	

	}

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		System.out.println("UserInformationFragment--oncreate");


		dataLock = new Object();
		moldType = getArguments().getInt("moldType");
		// The first page is requested before onCreateView, so the reply may come before the list
		// exists. setData keeps the rows in items and updates the list only when listView is
		// non-null.
		loadPage();
		

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.userinformation, container, false);
		listView = (PullToRefreshListView) view
				.findViewById(R.id.articlelistview);
		emptyBar = (LinearLayout) view.findViewById(R.id.noreport_bar);
		// The empty bar shows only while no page has arrived; a recreated view lists them all.
		emptyBar.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
		adapter = new DateTitleAdapter(AppCore.getContext(),
				R.layout.article_prompt_item, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ArticleItemClickListener(
				UserInformationFragment.this));
		// Pulling from the end asks for the next page. ArticleRefreshListener compares currentPage
		// with totalPages to decide.
		listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_END);
		listView
				.setOnRefreshListener(new ArticleRefreshListener(
						UserInformationFragment.this));
		return view;

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		System.gc();
		// Cleared so a setData arriving after the view is gone skips the list update.
		listView = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void setData(final int type, final Object obj) {
		if (type == 38) {
			synchronized (dataLock) {
				// Each reply's page is appended to items, the list the adapter shows, so a view
				// created later lists every page received.
				items.addAll((ArrayList) obj);

				if (listView != null) {
					emptyBar.setVisibility(View.GONE);
					adapter.notifyDataSetChanged();
					listView.onRefreshComplete();
				}
			}
		}
	}

	@Override
	public void setResult(int requestCode, int result, String msg) {

		// the list view is cleared when the view is destroyed
		if (listView != null)
			listView.onRefreshComplete();

		// A result of 0 carries the page count in msg, and the refresh listeners stop requesting
		// once it is reached.
		if (result == 0) {
			totalPages = Integer.parseInt(msg);
		}
	}

}
