package com.selsatec.medicalbaby.activity.pregant;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.activity.BaseActivity;
import com.selsatec.medicalbaby.adapter.DateTitleAdapter;
import com.selsatec.medicalbaby.model.Contact;
import com.selsatec.medicalbaby.net.BaseRequest;
import com.selsatec.medicalbaby.net.ResultListener;
import com.selsatec.medicalbaby.tools.TitleBarHelper;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Shows an article list. A tapped row opens ArticlesDisplayActivity.
 */
public class PregantStandardActivity extends BaseActivity implements View.OnClickListener, ResultListener {
	/**
	 * Public action string other screens can use to start this activity.
	 */
	public static String actionName = "com.selsatec.medicalbaby.PregantStandardActivity";

	private Object lock = null;

	private ListView articleList = null;

	private DateTitleAdapter articleAdapter = null;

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

		TitleBarHelper.setupTitleBar(this.findViewById(R.id.titlebar), true, AppCore.getString2(R.string.article_prompt),
				this);

		articleList = (ListView) findViewById(R.id.articlelistview);

		// The adapter is built over articles. StandardItemClickListener relies on that when it
		// indexes the same list by row position.
		articleAdapter = new DateTitleAdapter(AppCore.getContext(), R.layout.article_prompt_item, articles);

		articleList.setAdapter(articleAdapter);

		articleList.setOnItemClickListener(new StandardItemClickListener(this));

		// The articles of this topic (category 1), first page.
		BaseRequest request = BaseRequest.create(38);
		request.addParam(new BasicNameValuePair("v_text_information_mold_id", "1"));
		request.addParam(new BasicNameValuePair("page_now", "1"));
		request.setListener(this);
		request.validateAndEncrypt();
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

	@Override
	public void setData(int code, Object data) {
		if (code == 38) {
			// Each article opens at its page address, made as the information list makes it.
			for (Object item : (ArrayList) data) {
				Contact contact = (Contact) item;
				try {
					contact.address = BaseRequest.apiBaseUrl + "v_text_information_msg.aspx?Id="
							+ AppCore.getCryptoTools().encrypt(contact.name, "app_pass");
				} catch (Exception e) {
					e.printStackTrace();
				}
				articles.add(contact);
			}
			articleAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void setResult(int code, int result, String message) {
	}
}
