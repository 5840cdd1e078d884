/*
 * Drives one tab's paged, pull-to-refresh list of MedicalGroupItem rows. init binds the list and
 * empty views and wraps the items list in a SelectableAdapter. It also registers a refresh
 * listener that asks the fragment for the next page. The fragment fills items through addItem,
 * pushes them to the adapter with refreshList under fragment.lock, and reports each page with
 * onLoadResult. Each row's selected flag drives fragment.reservationButton and decides which ids
 * submitSelected sends to the reservation commit screen. init must run before any method that uses
 * listView, adapter or emptyView without a null check.
 */
package com.selsatec.medicalbaby.hospital;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.adapter.SelectableAdapter;
import com.selsatec.medicalbaby.model.MedicalGroupItem;
import com.selsatec.medicalbaby.resv.InspectAndMenuDescActivity;
import com.selsatec.medicalbaby.resv.PhysicalReserveCommitActivity;
import com.selsatec.medicalbaby.tools.AppLogger;

import java.util.ArrayList;

/**
 * Paged, checkable list of MedicalGroupItem rows. The reservation button is enabled only while at
 * least one item is selected.
 */
class PhysicalMenuListController
{
	final PhysicalDescFragment fragment;
	int tabIndex;
	private SelectableAdapter adapter;
	PullToRefreshListView listView;
	private LinearLayout emptyView;
	/**
	 * Passed to the adapter in init and handed to it again by refreshList, so rows added with
	 * addItem appear once the adapter is notified.
	 */
	private ArrayList items;
	/**
	 * Set from a code 0 result; the refresh listener stops asking for pages once currentPage
	 * reaches it.
	 */
	int maxPage;
	int currentPage;
	private boolean loaded;
	private View.OnClickListener itemClickListener;

	public PhysicalMenuListController(PhysicalDescFragment fragment)
	{
		this.fragment = fragment;
		adapter = null;
		listView = null;
		emptyView = null;
		items = new ArrayList();
		maxPage = 0;
		currentPage = 0;
		loaded = false;
		itemClickListener = null;
	}

	final void openItemDetail(int position)
	{
		// The position indexes the adapter's rows, so the item is read from the adapter rather
		// than from items.
		MedicalGroupItem report = (MedicalGroupItem)adapter.getItem(position);
		Intent intent = new Intent();
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		Bundle bundle = new Bundle();
		bundle.putString("hospitalCode", fragment.hospitalCode);
		bundle.putString("title", report.name);
		bundle.putString("id", report.id);
		bundle.putInt("type", report.type);
		intent.putExtras(bundle);
		intent.setAction(InspectAndMenuDescActivity.ACTIVITY_NAME);
		fragment.startActivity(intent);
	}

	public void setCurrentPage(int currentPage)
	{
		this.currentPage = currentPage;
	}

	/**
	 * Code 0 carries the page count as text, and a non-numeric value throws NumberFormatException.
	 * Code 4 swaps the list for the empty view. Any code but 0 puts the page counter back, so that
	 * page is asked for again.
	 */
	public void onLoadResult(int code, String result)
	{
		// Set for every result, failures included, so isLoaded tells whether any load attempt has
		// finished.
		loaded = true;
		listView.onRefreshComplete();
		// For example, with currentPage 3 and code 2 the counter drops to 2.
		if ( code != 0 )
			currentPage--;
		if ( code == 0 )
			maxPage = Integer.parseInt(result);
		else
		if ( code == 4 )
		{
			listView.setVisibility(View.INVISIBLE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	public void init(android.view.View.OnClickListener clickListener, View view, int tabIndex, int listViewId, int emptyViewId)
	{
		this.tabIndex = tabIndex;
		listView = (PullToRefreshListView)view.findViewById(listViewId);
		emptyView = (LinearLayout)view.findViewById(emptyViewId);
		adapter = new SelectableAdapter(AppCore.getContext(), R.layout.physical_menu_reserver_item, items, clickListener);
		listView.setAdapter(adapter);
		// Refresh is offered only when pulling past the bottom of the list, which is how further
		// pages are requested.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView.setOnRefreshListener(new PhysicalMenuRefreshListener(this));
	}

	public void addItem(MedicalGroupItem report)
	{
		items.add(report);
	}

	public void updateVisibility(boolean showList)
	{
		if ( showList )
		{
			listView.setVisibility(View.VISIBLE);
			// The adapter is notified only when there are rows; with none, the empty view shows
			// over the visible list.
			if ( items.size() > 0 )
			{
				emptyView.setVisibility(View.GONE);
				adapter.notifyDataSetChanged();
			} else
			{
				emptyView.setVisibility(View.VISIBLE);
			}
			// The button is enabled only if some adapter row is selected; with no rows it ends up
			// disabled.
			for ( int i = 0; i < adapter.getCount(); i++ )
				if ( ((MedicalGroupItem)adapter.getItem(i)).selected )
				{
					fragment.reservationButton.setEnabled(true);
					return;
				}

			fragment.reservationButton.setEnabled(false);
		} else
		{
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
		}
	}

	public boolean isLoaded()
	{
		return loaded;
	}

	public int getCurrentPage()
	{
		return currentPage;
	}

	public void toggleItemChecked(int position)
	{
		MedicalGroupItem report = (MedicalGroupItem)adapter.getItem(position);
		report.selected = !report.selected;
		// Checking a row can enable the button at once, but unchecking must scan the rest, since
		// another row may still be checked.
		if ( !report.selected )
		{
			for ( int i = 0; i < adapter.getCount(); i++ )
				if ( ((MedicalGroupItem)adapter.getItem(i)).selected )
				{
					fragment.reservationButton.setEnabled(true);
					return;
				}

			fragment.reservationButton.setEnabled(false);
		} else
		{
			fragment.reservationButton.setEnabled(true);
		}
	}

	public void submitSelected()
	{
		// Join the codes of all checked items with "|"
		String checkedCodes = "";
		for ( int i = 0; i < adapter.getCount(); i++ )
		{
			MedicalGroupItem report = (MedicalGroupItem)adapter.getItem(i);
			// With ids "A" and "B" checked, this builds "A|B|".
			checkedCodes = report.selected ? checkedCodes + report.id + "|" : checkedCodes;
		}
		// Drops the trailing separator, giving "A|B"; with nothing checked the value stays "".
		String menuCodes = checkedCodes.length() == 0 ? "" : checkedCodes.substring(0, checkedCodes.length() - 1);
		Intent intent = new Intent();
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		Bundle bundle = new Bundle();
		bundle.putString("menucodes", menuCodes);
		bundle.putString("hospitalCode", fragment.hospitalCode);
		// The type comes from the fragment's current tab, not from this controller's tabIndex.
		bundle.putInt("type", fragment.currentTab);
		intent.putExtras(bundle);
		intent.setAction(PhysicalReserveCommitActivity.ACTIVITY_NAME);
		fragment.startActivity(intent);
	}

	public void refreshList()
	{
		try
		{
			if ( listView == null )
				return;
			// Guarded by the lock the fragment exposes, so the adapter's rows are swapped and
			// redrawn while holding the same monitor.
			synchronized ( fragment.lock )
			{
				adapter.setItems(items);
				adapter.notifyDataSetChanged();
			}
		}
		catch ( Exception exception )
		{
			// Any failure is logged and swallowed, leaving the adapter showing its previous rows.
			AppLogger.writeToFile("UserHealthyReserveFragment::setDesc error");
			return;
		}
	}

	public void stopRefresh()
	{
		// Safe to call before init, unlike most other methods here.
		if ( listView != null )
			listView.onRefreshComplete();
	}
}
