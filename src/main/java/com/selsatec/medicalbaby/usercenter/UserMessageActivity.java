/*
 * Message list screen that merges locally stored messages with messages fetched from the server.
 * onCreate reads an optional title and user id from the extras, fills messages from
 * AppCore.dataStore, and attaches a DeleteAdapter with this activity as its click listener. It
 * then sends two request-61 calls, for types 0 and 1. setData appends each reply's entries with
 * negated ids, and each delete button carries its row index in its view tag. familyAction only
 * sets familyMode.
 */
package com.selsatec.medicalbaby.usercenter;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.activity.BaseActivity;
import com.selsatec.medicalbaby.adapter.DeleteAdapter;
import com.selsatec.medicalbaby.model.UserInfo;
import com.selsatec.medicalbaby.model.FamilyMember;
import com.selsatec.medicalbaby.model.UserMessage;
import com.selsatec.medicalbaby.net.BaseRequest;
import com.selsatec.medicalbaby.net.ResultListener;
import com.selsatec.medicalbaby.tools.TitleBarHelper;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class UserMessageActivity extends BaseActivity implements View.OnClickListener,ResultListener
{
	public static String messageAction = "com.selsatec.medicalbaby.UserMessageActivity";
	public static String familyAction = "com.selsatec.medicalbaby.UserMessageActivity.family";

	private ListView listView = null;	
	private DeleteAdapter adapter = null;
	/**
	 * The adapter shares this list. deleteMessage and setData mutate it in place, so the adapter
	 * shows the changes after notifyDataSetChanged.
	 */
	private ArrayList<UserMessage> messages = new ArrayList<UserMessage>();
	
	private boolean familyMode = false;
	private String userId = "";
	private String title = "";
	
	/**
	 * index is the adapter position taken from the button's tag. The row leaves messages only when
	 * the data store reports success, and only the first entry with a matching id is removed.
	 */
	private void deleteMessage(int index)
	{		
		UserMessage item = (UserMessage) adapter.getItem(index);
		if (AppCore.dataStore.deleteMessage(item.id))
		{
			for(int i = 0; i < messages.size(); i++)
			{
				// Ids are compared by value, so a server entry stored as -7 never matches a local
				// message with id 7.
				if (messages.get(i).id == item.id)
				{
					messages.remove(i);
					break;
				}
			}
			
			adapter.notifyDataSetChanged();
		}
	}
	
	private void loadMessages()
	{
		BaseRequest request;

		// An empty userId falls back to the session's userId. With neither available, no
		// request is sent.
		if (userId.length() == 0)
		{
			UserInfo session = AppCore.getSession();
			if (session == null)
				return;
			userId = session.userId;
		}
		
		// The two requests differ only in "type", and both replies are handled in setData under
		// code 61. Their items are appended in the order the replies arrive.
		request = BaseRequest.create(61);
		request.addParam(new BasicNameValuePair("info", userId));
		request.addParam(new BasicNameValuePair("type", "0"));
		request.setListener(this);
		request.validateAndEncrypt();

		request = BaseRequest.create(61);
		request.addParam(new BasicNameValuePair("info", userId));
		request.addParam(new BasicNameValuePair("type", "1"));
		request.setListener(this);
		request.validateAndEncrypt();
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		this.finish();
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.bt_del:
			// The tag holds the row index as text; a non-numeric tag makes Integer.parseInt throw
			// NumberFormatException.
			this.deleteMessage(Integer.parseInt(v.getTag().toString()));
			break;
		case R.id.bt_back:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		try
		{
			super.onConfigurationChanged(newConfig);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		catch (Exception e)
		{}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		AppCore.initSettings(this);
		setContentView(R.layout.user_message);
		
		title = AppCore.getString(R.string.usercenter_message);
		
		Bundle extras = this.getIntent().getExtras();		
		// The action check and the extras are independent, so a family launch without extras keeps
		// the default title and an empty userId.
		if (UserMessageActivity.familyAction.equals(this.getIntent().getAction()))
			familyMode = true;
		if (extras != null)
		{
			// Bundle.getString returns null for an absent key, so extras must carry both "name"
			// and "v_user", because loadMessages calls userId.length().
			title = extras.getString("name");
			userId = extras.getString("v_user");
		}
			
		listView  = (ListView)findViewById(R.id.historylistview);
		// Local messages load first, so server results appended later appear after them.
		AppCore.dataStore.getMessages(messages);
		adapter = new DeleteAdapter(this, R.layout.user_message_item, messages, this);
		listView.setAdapter(adapter);
		
		loadMessages();
		TitleBarHelper.setupTitleBar(this.findViewById(R.id.titlebar), true, title, this);
	}

	@Override
	protected void onDestroy()
	{
		System.gc();
		super.onDestroy();
	}

	@Override
	public void setData(int requestCode, Object data)
	{
		// Messages from the server have no local row: a negative id keeps their delete off the
		// local table.
		if (requestCode == 61)
		{
			// The cast assumes data is an ArrayList whose elements are FamilyMember objects.
			for (Object message : (ArrayList) data)
			{
				UserMessage item = new UserMessage();
				item.content = ((FamilyMember) message).name;
				// For example, a member with id "12" becomes message id -12, and its content is
				// the member's name.
				item.id = -Integer.parseInt(((FamilyMember) message).id);
				messages.add(item);
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void setResult(int requestCode, int resultCode, String message)
	{
	}
}
