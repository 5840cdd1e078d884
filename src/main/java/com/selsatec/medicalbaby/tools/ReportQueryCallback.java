package com.selsatec.medicalbaby.tools;

import com.selsatec.medicalbaby.model.Record2;
import com.selsatec.medicalbaby.net.ResultListener;

import java.util.ArrayList;

class PresenterCallback implements ResultListener {

    final ReportQueryEngine presenter;

    PresenterCallback(ReportQueryEngine reportQueryEngine)
    {
        presenter = reportQueryEngine;
    }

    @Override
    public void setData(int order, Object result) {
        if (result == null) return;
        switch (order) {
            case 14:
                presenter.listener.OnGetReports((ArrayList<Record2>) result);
                if (presenter.pageNow < presenter.pageCount && presenter.enabled)
                    presenter.queryTodayReports();
                break;
            case 15:
                presenter.listener.OnGetReports((ArrayList<Record2>) result);
                if (presenter.pageNow < presenter.pageCount && presenter.enabled)
                    presenter.queryReportsByDate();
                break;
            case 16:
                presenter.listener.OnGetReports((ArrayList<Record2>) result);
                if (presenter.pageNow < presenter.pageCount && presenter.enabled)
                    presenter.queryPhysicalReports();
                break;
            case 17:
                presenter.listener.OnGetReports((ArrayList<Record2>) result);
                if (presenter.pageNow < presenter.pageCount && presenter.enabled)
                    presenter.queryInspectionReports();
                break;
            case 18:
                presenter.listener.OnGetReports((ArrayList<Record2>) result);
                if (presenter.pageNow < presenter.pageCount && presenter.enabled)
                    presenter.queryOtherReports();
                break;
            case 22:
                presenter.listener.OnReportResult((Record2) result);
                break;
        }
    }

    @Override
    public void setResult(int order, int result, String message) {
        if (result == 0) {
            // the message carries the page count
            presenter.pageCount = Integer.parseInt(message);
        } else if(result == 10){
            if(presenter.listener!=null){
                presenter.listener.OnGetReports(new ArrayList<Record2>());
            }
        }else{
            if(presenter.listener!=null){
                presenter.listener.OnGetReports(null);
            }
        }
    }
}
