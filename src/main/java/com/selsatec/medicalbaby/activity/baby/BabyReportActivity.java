/*
 * Lists the signed-in user's reports for today and offers a collapsible history bar with a dialog
 * for choosing a history option. onCreate builds six option labels, binds an empty list to a
 * ReportAdapter and creates a main-thread Handler. It then starts a ReportQueryEngine query. The
 * engine hands results to OnGetReports, which posts ReportRefreshTask so the adapter is updated on
 * the UI thread. A tapped row opens the report screen through ReportItemClickListener, and a
 * choice in the dialog is stored in selectedOption by ReportOptionListener.
 */
package com.selsatec.medicalbaby.activity.baby;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.activity.BaseActivity;
import com.selsatec.medicalbaby.adapter.ReportAdapter;
import com.selsatec.medicalbaby.model.ReportRecord;
import com.selsatec.medicalbaby.tools.ReportQueryEngine;
import com.selsatec.medicalbaby.tools.ReportResultListener;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BabyReportActivity extends BaseActivity implements View.OnClickListener,
        ReportResultListener {
    private String title;
    private ProgressBar progressBar = null;
    private Button babyReportButton = null;
    /**
     * Tracks whether the history bar is shown. It starts false, so onCreate hides the bar.
     */
    private boolean expanded = false;
    private Button historyButton = null;
    private ListView reportList = null;
    /**
     * Package-visible so that ReportItemClickListener and ReportRefreshTask can reach it.
     */
    ReportAdapter reportAdapter = null;
    /**
     * Replaced wholesale by OnGetReports. ReportRefreshTask then gives the new list to the
     * adapter.
     */
    ArrayList reports = null;
    private FrameLayout historyBar = null;
    private ArrayList options = new ArrayList();
    private Handler handler = null;
    private Object lock = null;
    private String hospitalCode = "";
    /**
     * Index of the dialog choice, written by ReportOptionListener. It starts at 0, matching the
     * preselected first item.
     */
    int selectedOption = 0;
    private ReportQueryEngine reportLoader = null;

    /**
     * 获得查询选中主菜单个数
     */
    private int getOptionCount() {

        // A fixed six options. buildOptions and showHistoryDialog both rely on this count.
        return 6;
    }

    /**
     * 生成历史查询选项。
     */
    private void buildOptions() {
        for (int i = 0; i < this.getOptionCount(); i++) {
            // Labels are numbered from 1. For example, i = 0 fills the preganant_time pattern with
            // 1, and i = 5 fills it with 6.
            String text = MessageFormat.format(AppCore.getString(R.string.preganant_time),
                    i + 1);
            this.options.add(text);

        }

    }

    /**
     * 更新历史栏显示状态。
     */
    private void updateHistoryBar() {
        if (this.expanded) {
            historyBar.setVisibility(View.VISIBLE);
        } else {
            historyBar.setVisibility(View.GONE);
        }
    }

    /**
     * 切换内容画面。
     */
    private void toggleHistoryBar() {
        // Each call flips the state, so two clicks return the bar and the arrow to where they
        // started.
        this.expanded = !this.expanded;
        Drawable image = null;
        if (this.expanded) {
            image = this.getResources().getDrawable(R.drawable.arrowup);
        } else {
            image = this.getResources().getDrawable(R.drawable.arrowdown);
        }
        // Bounds must be set because setCompoundDrawables, unlike the intrinsic-bounds variant,
        // draws the drawable at whatever bounds it already has.
        image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
        this.babyReportButton.setCompoundDrawables(null, null, image, null);
        updateHistoryBar();
    }

    private void setupReportList() {
        reports = new ArrayList();
        reportAdapter = new ReportAdapter(this, R.layout.current_report_item, reports);
        this.reportList.setAdapter(this.reportAdapter);
        reportList.setOnItemClickListener(new ReportItemClickListener(this));

    }

    private void showHistoryDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(AppCore.getContext());
        builder.setTitle(R.string.preganant_query);

        if (this.getOptionCount() == 0) {
            builder.setMessage(R.string.preganant_no_result);
            builder.setPositiveButton(AppCore.getString(R.string.ok_name), null);

        } else {
            builder.setTitle(AppCore.getString(R.string.preganant_query));
            // toArray returns a new six-element String array, because the one-element array passed
            // in is too small. Item 0 is preselected, which matches selectedOption's starting
            // value.
            builder.setSingleChoiceItems((String[]) this.options
                    .toArray(new String[1]), 0, new ReportOptionListener(this));
            builder.setPositiveButton(AppCore.getString(R.string.ok_name),
                    new NoOpDialogListener(this));

            builder.setNegativeButton(AppCore.getString(R.string.cancel_name), null);

        }
        Dialog dialog = builder.create();
        dialog.show();

    }

    @Override
    public int OnGetReports(ArrayList reports) {
        // The handler is created in onCreate before the query starts, so it exists whenever the
        // engine calls back. The post moves the adapter update onto the thread that created the
        // handler.
        this.reports = reports;
        handler.post(new ReportRefreshTask(this));
        return 0;
    }

    @Override
    public boolean OnReportResult(ReportRecord record) {

        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btBabyReport:
                this.toggleHistoryBar();
                break;
            case R.id.btHistory:
                this.showHistoryDialog();
                break;
            case R.id.bt_back:
                this.finish();
                break;

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCore.initSettings(this);
        this.setContentView(R.layout.baby_report);
        this.lock = new Object();
        Bundle data = this.getIntent().getExtras();
        if (data != null) {
            this.hospitalCode = data.getString("hospitalCode"); //$NON-NLS-1$
            this.title = data.getString("name", ""); //$NON-NLS-1$
        }
        this.progressBar = (ProgressBar) findViewById(R.id.report_progressbar);
        this.progressBar.setVisibility(View.GONE);
        this.babyReportButton = (Button) findViewById(R.id.btBabyReport);
        this.babyReportButton.setOnClickListener(this);
        ImageButton back = (ImageButton) findViewById(R.id.bt_back);

        back.setOnClickListener(this);
        this.historyButton = (Button) findViewById(R.id.btHistory);
        this.historyButton.setOnClickListener(this);
        this.historyBar = (FrameLayout) findViewById(R.id.history_bar);
        this.reportList = (ListView) findViewById(R.id.report_listview);
        // This runs with expanded still false, so the history bar starts hidden.
        this.updateHistoryBar();
        this.buildOptions();
        // The adapter and its backing list must exist before the query starts, because
        // OnGetReports and ReportRefreshTask use them.
        this.setupReportList();
        // The no-argument Handler binds to the looper of the current thread, here the main thread,
        // and runs ReportRefreshTask posts there.
        this.handler = new Handler();
        this.reportLoader = new ReportQueryEngine(this);

        // Today's date in yyyy-MM-dd is used as both the start and end of the query range, so only
        // today's reports are requested.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd"); //$NON-NLS-1$
        String date = format.format(new Date());
        // Without a session no query starts, and the list stays empty. The sex argument is "1" for
        // male and "2" otherwise.
        if (AppCore.getSession() != null) {
            this.reportLoader.startQuery(ReportQueryEngine.TYPE_OTHER, -1,
                    AppCore.getSession().userId, AppCore.getSession().medicareNo,
                    AppCore.getSession().male ? "1" : "2", date, date, "");

        }

    }

    @Override
    protected void onDestroy() {
        // reportLoader is always created in onCreate, so it is set by the time this runs.
        this.reportLoader.logEnd();
        System.gc();
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
