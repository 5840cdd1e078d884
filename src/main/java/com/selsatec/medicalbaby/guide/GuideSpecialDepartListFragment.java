/*
 * Shows a paged hospital list, filtered by the department picked in a spinner and by the region
 * given through setRegion. reload clears the list and the page counter, then requestPage asks for
 * the next page with the department, region and page number, passing this fragment as the
 * request's listener. setResult stores the page total or handles empty replies, and setData adds
 * returned items to the adapter. Pulling at the list end asks for more pages until pageNow reaches
 * totalPages; the item list is changed under lock, which onCreate creates.
 */
package com.selsatec.medicalbaby.guide;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.adapter.HospitalListAdapter;
import com.selsatec.medicalbaby.net.BaseRequest;
import com.selsatec.medicalbaby.net.ResultListener;
import com.selsatec.medicalbaby.tools.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class GuideSpecialDepartListFragment extends BaseFragment implements
        ResultListener {

    /**
     * reload and setData synchronize on this, so neither may run before onCreate sets it;
     * setRegion checks it for null for that reason.
     */
    Object lock = null;
    private Spinner departSpinner = null;
    private ArrayList<String> departNames = new ArrayList<String>();
    private ArrayAdapter spinnerAdapter = null;
    PullToRefreshListView listView = null;
    HospitalListAdapter listAdapter = null;
    /**
     * Backing list given to the adapter; reload and result 4 clear it and hand it back.
     */
    private ArrayList items = new ArrayList();
    private LinearLayout emptyBar = null;
    /**
     * Number of the last page requested; requestPage increments it before sending, so the first
     * request after reload asks for page 1.
     */
    int pageNow = 0;
    /**
     * Set from the text of a result-0 reply and 0 until then, which keeps pull-to-refresh from
     * requesting pages.
     */
    int totalPages = 0;
    private String city = "";
    private String county = "";

    /**
     * Does nothing once onDestroyView has cleared listView. The spinner entry 不限 adds no name
     * filter. An empty county sends the city alone; otherwise city and county are joined into one
     * county value, so city X with county Y sends XY.
     */
    final void requestPage() {
        if (this.listView != null) {
            int index = this.departSpinner.getSelectedItemPosition();
            String depart = this.departNames.get(index);
            BaseRequest request = BaseRequest
                    .create(3);
            if (depart.compareTo("不限") != 0) {
                request.addParam(new BasicNameValuePair("name", depart));
            }
            if (this.county.length() == 0) {
                request.addParam(new BasicNameValuePair("city", this.city));
            } else {
                request.addParam(new BasicNameValuePair("county", this.city
                        + this.county));
            }
            // The counter rises before the request goes out, so the next pull asks for the
            // following page.
            pageNow++;
            request.addParam(new BasicNameValuePair("page_now", String
                    .valueOf(pageNow)));
            request.setListener(this);
            request.validateAndEncrypt();
        }
    }

    /**
     * Resets paging and empties the list under the lock before asking for page 1; spinner changes
     * and setRegion both come through here.
     */
    final void reload() {
        pageNow = 0;
        totalPages = 0;
        synchronized (this.lock) {
            items.clear();
            listAdapter.setItems(items);
        }
        requestPage();
    }

    @Override
    public void NotifyStatus(int status) {
    }

    @Override
    public void SetData(Object data) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        System.out.println("GuideSpecialDepartListFragment--onActivityCreated");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("GuideSpecialDepartListFragment--oncreate");
        this.lock = new Object();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.guide_departs, container, false);
        this.departSpinner = (Spinner) v
                .findViewById(R.id.hospital_spinner);
        // The view may be created again for the same fragment, so the list is refilled, not
        // extended.
        this.departNames.clear();
        this.departNames.addAll(Arrays.asList(AppCore.getContext().getResources()
                .getStringArray(R.array.depart_lists)));
        this.spinnerAdapter = new ArrayAdapter(AppCore.getContext(),
                android.R.layout.simple_spinner_item, this.departNames);
        this.spinnerAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.departSpinner.setAdapter(this.spinnerAdapter);
        this.departSpinner
                .setOnItemSelectedListener(new GuideSpecialDepartSpinnerListener(
                        this));
        this.listView = (PullToRefreshListView) v
                .findViewById(R.id.menulistview);
        this.emptyBar = (LinearLayout) v.findViewById(R.id.noreport_bar);
        // The empty bar shows until a reply adds rows.
        this.emptyBar.setVisibility(View.VISIBLE);
        this.listAdapter = new HospitalListAdapter(AppCore.getContext(),
                R.layout.hospitallist_item, this.items);
        this.listView.setAdapter(this.listAdapter);
        this.listView
                .setOnItemClickListener(new GuideSpecialDepartItemClickListener(
                        this));
        // Only a pull at the list end starts a refresh, matching the append-only paging.
        this.listView.setMode(Mode.PULL_FROM_END);
        this.listView
                .setOnRefreshListener(new GuideSpecialDepartRefreshListener(
                        this));
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null listView marks the view as gone; requestPage, setData and setResult check it
        // before touching the list.
        this.listView = null;
        System.gc();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Adds a page of items under the lock, then shows the empty bar only when the adapter has no
     * rows, and ends any refresh in progress.
     */
    @Override
    public void setData(int type, Object data) {

        synchronized (this.lock) {
            this.listAdapter.addItems((List) data);
            this.listAdapter.notifyDataSetChanged();
        }
        if (this.listAdapter.getCount() > 0) {
            this.emptyBar.setVisibility(View.INVISIBLE);
        } else {
            this.emptyBar.setVisibility(View.VISIBLE);
        }
        if (this.listView != null) {
            this.listView.onRefreshComplete();
        }
    }

    /**
     * Stores the region for later requests and reloads at once only when onCreate has already
     * created the lock.
     */
    public void setRegion(String city, String county) {
        this.city = city;
        this.county = county;
        if (this.lock != null) {
            this.reload();
        }
    }

    /**
     * Result 4 empties the list and shows the empty bar; 13 shows the bar only when no rows are
     * loaded; 0 reads text as the page total. Example: text 3 after page 1 lets two more pulls
     * fetch pages 2 and 3, and the next pull finds pageNow 3 equal to totalPages and requests
     * nothing.
     */
    @Override
    public void setResult(int cmdID, int result, String text) {

        if (result == 4) {
            synchronized (this.lock) {
                this.items.clear();
                this.listAdapter.setItems(this.items);
                this.listAdapter.notifyDataSetChanged();
                this.emptyBar.setVisibility(View.VISIBLE);
            }

        } else if (result == 13) {
            synchronized (this.lock) {
                if (this.listAdapter.getCount() == 0) {
                    this.emptyBar.setVisibility(View.VISIBLE);
                    this.listAdapter.notifyDataSetChanged();
                }
            }
        } else if (result == 0) {
            this.totalPages = Integer.parseInt(text);
        }
        // onRefreshComplete() runs for every result while the view exists.
        if (this.listView != null) {
            this.listView.onRefreshComplete();
        }
    }
}
