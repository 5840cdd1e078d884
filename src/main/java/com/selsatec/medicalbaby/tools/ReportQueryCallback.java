/*
 * Relays paged report replies to a ReportQueryEngine's listener and drives paging. setResult with
 * code 0 stores the page count parsed from the message. Each list reply for types 14 to 18 is
 * handed on and, while pageNow is below pageCount and the engine is enabled, is followed by the
 * matching query method. Type 22 delivers a single record.
 */
package com.selsatec.medicalbaby.tools;

import com.selsatec.medicalbaby.model.ReportRecord;
import com.selsatec.medicalbaby.net.ResultListener;

import java.util.ArrayList;

class ReportQueryCallback implements ResultListener {

    final ReportQueryEngine engine;

    ReportQueryCallback(ReportQueryEngine reportQueryEngine)
    {
        engine = reportQueryEngine;
    }

    @Override
    public void setData(int requestType, Object result) {
        // A null payload is dropped before the listener sees it, so paging stops there.
        if (result == null) return;
        switch (requestType) {
            case 14:
                engine.listener.OnGetReports((ArrayList<ReportRecord>) result);
                // pageNow is only read here, so progress depends on the query method; e.g. pageNow
                // 2 with pageCount 3 sends one more query.
                if (engine.pageNow < engine.pageCount && engine.enabled)
                    engine.queryTodayReports();
                break;
            case 15:
                engine.listener.OnGetReports((ArrayList<ReportRecord>) result);
                if (engine.pageNow < engine.pageCount && engine.enabled)
                    engine.queryReportsByDate();
                break;
            case 16:
                engine.listener.OnGetReports((ArrayList<ReportRecord>) result);
                if (engine.pageNow < engine.pageCount && engine.enabled)
                    engine.queryPhysicalReports();
                break;
            case 17:
                engine.listener.OnGetReports((ArrayList<ReportRecord>) result);
                if (engine.pageNow < engine.pageCount && engine.enabled)
                    engine.queryInspectionReports();
                break;
            case 18:
                engine.listener.OnGetReports((ArrayList<ReportRecord>) result);
                if (engine.pageNow < engine.pageCount && engine.enabled)
                    engine.queryOtherReports();
                break;
            case 22:
                engine.listener.OnReportResult((ReportRecord) result);
                break;
        }
    }

    @Override
    public void setResult(int requestType, int result, String message) {
        if (result == 0) {
            // the message carries the page count
            engine.pageCount = Integer.parseInt(message);
        } else if(result == 10){
            if(engine.listener!=null){
                engine.listener.OnGetReports(new ArrayList<ReportRecord>());
            }
        }else{
            if(engine.listener!=null){
                engine.listener.OnGetReports(null);
            }
        }
    }
}
