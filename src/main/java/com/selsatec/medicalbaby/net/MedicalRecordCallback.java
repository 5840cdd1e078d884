/*
 * Reads one medical record's details from the top level of a JSON reply and hands the
 * MedicalRecord to the owner's listener through setData only. The plain-text failure path reports
 * 13 for an empty body at status 200 and 4 otherwise. A successful parse reports no result code at
 * all.
 */
package com.selsatec.medicalbaby.net;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selsatec.medicalbaby.model.MedicalRecord;

class MedicalRecordCallback extends JsonHttpResponseHandler {
    final MedicalRecordRequest owner;
    
    MedicalRecordCallback(MedicalRecordRequest request) {
    	this.owner = request;
    }
    
    @Override 
    public void onFailure(int statusCode,  Header[] headers, String responseString, Throwable throwable) {
    	int resultCode = 4;
        if (statusCode == 200) {
        	if (responseString.length() == 0) {
                resultCode = 13;
        	}
        }
        
    	if (owner.listener != null) {
    		owner.listener.setResult(owner.requestType, resultCode, "0");
    	}
    }
	
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject result) {
    	super.onSuccess(statusCode, headers, result);
    	
    	try {
            MedicalRecord record = new MedicalRecord();
            
            // These four keys are required; if any is missing, the exception is printed and the
            // listener gets nothing.
            record.hospitalName = result.getString("hospital_name");
            record.visitTime = result.getString("visit_time");
            record.medicalNo = result.getString("medical_no");
            record.visit = result.getString("visit");
            
            // The five image keys are optional: an absent key or a JSON null leaves that field
            // unassigned, so readers of the record must allow unset image fields.
            if (!result.isNull("huayan_img")) {
            	record.huayanImg = result.getString("huayan_img");
            }
            
            if (!result.isNull("qita_img")) {
            	record.qitaImg = result.getString("qita_img");
            }
            
            if (!result.isNull("bingli_img")) {
            	record.bingliImg = result.getString("bingli_img");
            }
            
            if (!result.isNull("yixue_img")) {
            	record.yixueImg = result.getString("yixue_img");
            }
            
            if (!result.isNull("chufang_img")) {
            	record.chufangImg = result.getString("chufang_img");
            }
            
			if (owner.listener != null) {
				owner.listener.setData(owner.requestType, record);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
};
