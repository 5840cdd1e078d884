package com.selsatec.medicalbaby.activity.baby;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.model.ReportRecord;
import com.selsatec.medicalbaby.report.ReportDisplayActivity;

/**
 * 报诊列表选择监听器。
 * 
 */
class ReportItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Reads activity.reportAdapter at click time, so the adapter must hold ReportRecord items.
     */
    final BabyReportActivity activity;

    ReportItemClickListener(BabyReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        // The clicked position is used directly as the adapter index.
        ReportRecord record = (ReportRecord) this.activity.reportAdapter.getItem(position);
        // As on the other report lists, the title holds the report's date.
        final String name = record.reportName;
        final String id = record.id;
        final String date = record.title;
        Intent intent = new Intent();
        // Implicit intent: the target activity's filter must list this action and CATEGORY_DEFAULT
        // for startActivity to resolve it.
        intent.setAction(ReportDisplayActivity.ACTION);
        Bundle data = new Bundle();
        data.putString("id", id); //$NON-NLS-1$
        data.putString("name", name); //$NON-NLS-1$
        data.putString("date", date); //$NON-NLS-1$
        // The report screen also reads the person's age and sex and the report's explanation.
        data.putString("age", AppCore.getSession().age); //$NON-NLS-1$
        data.putString("sex", AppCore.getSession().male ? "1" : "2"); //$NON-NLS-1$
        data.putString("explain", record.note); //$NON-NLS-1$
        intent.putExtras(data);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        this.activity.startActivity(intent);
    }

}
