/*
 * Shows two tabbed, paged lists of a hospital's MedicalGroup entries, each run by its own
 * PhysicalMenuListController in tabPages. currentTab chooses which controller is visible and which
 * one gets row clicks and the reserve action. Tab 0 pages come from request 53 and tab 1 pages
 * from request 33, both keyed by the hospitalCode read from arguments. Replies come back through
 * setData, which wraps each group as a MedicalGroupItem for the matching tab, and through
 * setResult, which hands the error code to that tab's controller. The controllers are built in
 * onCreate and must exist before onCreateView binds them to their views.
 */
package com.selsatec.medicalbaby.hospital;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.model.MedicalGroup;
import com.selsatec.medicalbaby.model.MedicalGroupItem;
import com.selsatec.medicalbaby.net.BaseRequest;
import com.selsatec.medicalbaby.net.ResultListener;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class PhysicalDescFragment extends Fragment implements View.OnClickListener,
		ResultListener {
	Object lock = null;
	/**
	 * Slot 0 backs the item tab and slot 1 the menu tab; that index also picks the request code
	 * and sets each loaded item's type.
	 */
	PhysicalMenuListController[] tabPages = new PhysicalMenuListController[2];
	/**
	 * Stays empty until onCreate reads it from arguments; it is sent as the code parameter of
	 * every page request.
	 */
	String hospitalCode = "";

	Button reservationButton = null;
	private RadioButton itemRadio = null;
	private RadioButton menuRadio = null;
	/**
	 * Starts at 0, so the first view loads and shows tab 0.
	 */
	int currentTab = 0;

	private void toggleItem(int index) {
		tabPages[currentTab].toggleItemChecked(index);
	}

	private void openItemDetail(int index) {
		tabPages[currentTab].openItemDetail(index);
	}

	private void showCurrentTab() {
		tabPages[0].updateVisibility(currentTab == 0);
		tabPages[1].updateVisibility(currentTab == 1);
	}

	/**
	 * Fetches page one only if this tab's controller reports nothing loaded, so switching back and
	 * forth does not fetch again.
	 */
	private void selectItemTab() {
		if (!tabPages[0].isLoaded())
			loadNextPage(0);
		currentTab = 0;
		tabPages[0].updateVisibility(true);
		tabPages[1].updateVisibility(false);
	}

	private void selectMenuTab() {
		if (!tabPages[1].isLoaded())
			loadNextPage(1);
		currentTab = 1;
		tabPages[1].updateVisibility(true);
		tabPages[0].updateVisibility(false);
	}

	private void commitReservation() {
		tabPages[currentTab].submitSelected();
	}

	// 请求指定Tab页的下一页数据
	public void loadNextPage(int index) {
		// The page counter advances before sending, so a tab at page 0 asks for page_now 1 and
		// then stores 1; a page that does not come is asked for again.
		BaseRequest req = null;
		int page = tabPages[index].getCurrentPage();
		if (index == 0) {
			// Tab 0 uses request 53 and tab 1 uses request 33; setData and setResult route the
			// replies back by the same numbers.
			req = BaseRequest.create(53);
			req.addParam(new BasicNameValuePair("code", hospitalCode));
			req.addParam(new BasicNameValuePair("page_now", String.valueOf(++page)));
		} else {
			req = BaseRequest.create(33);
			req.addParam(new BasicNameValuePair("code", hospitalCode));
			req.addParam(new BasicNameValuePair("page_now", String.valueOf(++page)));
		}

		tabPages[index].setCurrentPage(page);

		req.setListener(this);
		// A nonzero return from validateAndEncrypt puts the page counter back and ends the tab's
		// refresh state.
		if (req.validateAndEncrypt() != 0) {
			tabPages[index].setCurrentPage(page - 1);
			tabPages[index].stopRefresh();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cb_select:
			// Row views carry their position in the tag; a tag that is not an integer string
			// throws NumberFormatException here.
			toggleItem(Integer.parseInt(v.getTag().toString()));
			break;
		case R.id.btMenu:
			openItemDetail(Integer.parseInt(v.getTag().toString()));
			break;
		case R.id.phycalitem_nameRadio:
			selectItemTab();
			break;
		case R.id.phycalmenu_nameRadio:
			selectMenuTab();
			break;
		case R.id.reservation_button:
			commitReservation();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("PhysicalDescFragment--oncreate");

		lock = new Object();

		Bundle args = this.getArguments();
		if (args != null) {
			hospitalCode = args.getString("hospitalCode", "");
		}

		tabPages[0] = new PhysicalMenuListController(this);
		tabPages[1] = new PhysicalMenuListController(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.physicaldesc, container, false);

		// Each controller gets its own list view and empty-state bar, plus the tab index it
		// serves.
		tabPages[0].init(this, view, 0, R.id.itemlistview, R.id.itemnoreport_bar);
		tabPages[1].init(this, view, 1, R.id.menulistview, R.id.noreport_bar);

		reservationButton = (Button) view.findViewById(R.id.reservation_button);
		reservationButton.setEnabled(false);
		reservationButton.setOnClickListener(this);

		itemRadio = (RadioButton) view.findViewById(R.id.phycalitem_nameRadio);
		itemRadio.setOnClickListener(this);
		menuRadio = (RadioButton) view.findViewById(R.id.phycalmenu_nameRadio);
		menuRadio.setOnClickListener(this);

		// Loads page one of the current tab unless its controller already holds data, as when the
		// view is rebuilt for a fragment that still exists.
		if (!tabPages[currentTab].isLoaded())
			loadNextPage(currentTab);
		showCurrentTab();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		System.gc();
	}

	@Override
	public void onResume() {
		super.onResume();
		showCurrentTab();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setData(int cmd, Object data) {
		// Result codes match the request codes: 33 fills tab 1 and 53 fills tab 0. report.type
		// records that tab index. The data must be an ArrayList of MedicalGroup.
		if (cmd == 33 || cmd == 53) {
			ArrayList<MedicalGroup> list = (ArrayList<MedicalGroup>) data;
			for (int i = 0; i < list.size(); i++) {
				// Only name and id are copied from each group.
				MedicalGroupItem report = new MedicalGroupItem();
				report.name = list.get(i).name;
				report.id = list.get(i).id;
				if (cmd == 33) {
					report.type = 1;
					tabPages[1].addItem(report);
				} else {
					report.type = 0;
					tabPages[0].addItem(report);
				}
			}

			// Re-applies tab visibility so the current tab shows the new rows.
			showCurrentTab();
		}
	}

	@Override
	public void setResult(int cmd, int err, String content) {
		// Other command codes are ignored.
		if (cmd == 33)
			tabPages[1].onLoadResult(err, content);
		else if (cmd == 53)
			tabPages[0].onLoadResult(err, content);
	}

	public void update() {
		// Redraws only the visible tab's list.
		tabPages[currentTab].refreshList();
	}
}
