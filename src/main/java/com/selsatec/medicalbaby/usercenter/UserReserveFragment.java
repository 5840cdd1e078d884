/*
 * Lists the logged-in user's reservations and lets a row be cancelled. onCreateView finds the
 * views and calls initList, which makes a fresh adapter and sends one or two list requests.
 * Replies return to this fragment as its ResultListener: setData appends rows, and setResult
 * toggles the empty bar or marks a cancelled row. A row's cancel button reaches onClick, which
 * sends request 12 with that row's id.
 */
package com.selsatec.medicalbaby.usercenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.adapter.AppointmentItem;
import com.selsatec.medicalbaby.adapter.OrderAdapter;
import com.selsatec.medicalbaby.net.BaseRequest;
import com.selsatec.medicalbaby.net.ResultListener;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Reservation list for the logged-in user. Type 0 loads a single list; any other type loads two
 * lists into the same adapter. Row cancel buttons report to onClick.
 */
public class UserReserveFragment extends Fragment
        implements View.OnClickListener, ResultListener {

    private Button cancelButton = null;
    private ImageView emptyIcon = null;
    /**
     * Shown in place of the list when a request fails to send, or when request 23 fails with no
     * rows.
     */
    private LinearLayout noReportBar = null;
    private ListView listView = null;
    private OrderAdapter reserveAdapter = null;
    private ArrayList reserveItems = null;
    /**
     * Guards the append in setData; initList replaces it along with the adapter.
     */
    private Object lock = new Object();
    /**
     * Read from arguments in onCreate; 0 requests one list, any other value two.
     */
    private int type = 0;

    /** The system recreates the fragment through this one; its saved arguments then give the type. */
    public UserReserveFragment() {
        this(0);
    }

    public UserReserveFragment(int type) {
        super();
        // The type goes into arguments, not only a field, so a recreated fragment reads the same
        // value back.
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    /**
     * Mode 0 sends request 23, mode 1 sends 24, and any other mode sends 65. Each asks for page 1
     * only. It needs a session with a non-empty user id; without one it shows a toast and sends
     * nothing.
     */
    private void loadReserveList(int mode) {
        if (AppCore.getSession() == null || AppCore.getSession().userId.length() == 0) {
            Toast.makeText(AppCore.getContext(), R.string.user_not_login,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        BaseRequest request = null;
        if (mode == 0)
        {
            request = BaseRequest.create(23);
        } else if (mode == 1)
        {
            request = BaseRequest.create(24);
        }else
        {
            request = BaseRequest.create(65);
        }
        request.addParam(new BasicNameValuePair("v_user_id", AppCore
                .getSession().userId));
        request.addParam(new BasicNameValuePair("page_now", "1"));
        request.setListener(this);
        // A non-zero status is treated as failure: the empty bar replaces the list.
        int status = request.validateAndEncrypt();
        if (status != 0) {
            this.noReportBar.setVisibility(View.VISIBLE);
            this.listView.setVisibility(View.GONE);
        }
    }

    /**
     * Sends request 12 with the id of the row at position; position must be within the adapter and
     * the row must be an AppointmentItem.
     */
    private void cancelReserve(int position) {
        BaseRequest request = BaseRequest.create(12);
        AppointmentItem item = (AppointmentItem) this.reserveAdapter
                .getItem(position);
        request.addParam(new BasicNameValuePair("id", item.id));

        request.setListener(this);
        int status = request.validateAndEncrypt();
        // A send failure here hides the list behind the empty bar even when rows are already
        // loaded.
        if (status != 0) {
            this.noReportBar.setVisibility(View.VISIBLE);
            this.listView.setVisibility(View.GONE);
        }

    }

    private void initList() {
        // A fresh lock, list and adapter are made each time the view is created, so a recreated
        // view starts empty.
        this.lock = new Object();
        reserveItems = new ArrayList();
        this.reserveAdapter = new OrderAdapter(AppCore.getContext(),
                R.layout.user_reserve_item, reserveItems, this);

        this.listView.setAdapter(reserveAdapter);

        // Modes 1 and 2 map to requests 24 and 65 in loadReserveList.
        if (type == 0) {
            this.loadReserveList(0);
        } else {
            // Both replies append to one adapter, so the row order follows the order in which the
            // replies arrive.
            this.loadReserveList(1);
            this.loadReserveList(2);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        System.out.println("RegistionFragment--onActivityCreated");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.bt_cancel:
                // The cancel button's tag must hold the row position as an Integer.
                int position = (Integer) v.getTag();
                this.cancelReserve(position);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("UserResefFragment--oncreate");
        // Both constructors set the arguments, so getArguments is not null here.
        this.type = getArguments().getInt("type");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.user_resv_frag, container, false);
        this.listView = (ListView) v.findViewById(R.id.listView1);
        this.noReportBar = (LinearLayout) v.findViewById(R.id.noreport_bar);
        // Hidden until a request reports failure.
        this.noReportBar.setVisibility(View.GONE);
        // Runs after listView and noReportBar are found, because loadReserveList may change their
        // visibility at once.
        this.initList();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        System.gc();
        // Clearing listView makes later replies to 23 skip the visibility change; noReportBar and
        // the adapter keep their references.
        this.listView = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setData(int requestcode, Object object) {

        // Replies to all three list requests append rather than replace, so rows keep adding up
        // until initList builds a new adapter.
        if (requestcode == 23 ||requestcode == 24 ||requestcode == 65 ) {
            synchronized (this.lock) {
                // object must be an ArrayList. The adapter outlives onDestroyView, so late replies
                // still land in it.
                this.reserveAdapter.addItems((ArrayList) object);
                // Notifying inside the lock keeps a second reply from appending between the add
                // and the refresh.
                this.reserveAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setResult(int requestcode, int resultcode, String result) {
        // Request 12 is the cancel. On success the row matching result is marked done and stays in
        // the list.
        if (requestcode == 12) {
            if (resultcode == 0) {
                this.reserveAdapter.markItemDone(result);
                this.reserveAdapter.notifyDataSetChanged();
            }
        } else  {
            // Only request 23 toggles the empty bar, and only when it failed and nothing is
            // listed. Replies to 24 and 65, and a reply after the view is gone, leave visibility
            // unchanged.
            if (requestcode == 23 && this.listView != null) {
                // E.g. resultcode 4 with 0 rows shows the bar, while resultcode 4 with 2 rows, or
                // resultcode 0, shows the list.
                if ((resultcode != 0) && this.reserveAdapter.getCount() == 0) {
                    this.noReportBar.setVisibility(View.VISIBLE);
                    this.listView.setVisibility(View.GONE);
                }
                else
                {
                	this.noReportBar.setVisibility(View.GONE);
                	this.listView.setVisibility(View.VISIBLE);
                }
            }
        }

    }
}
