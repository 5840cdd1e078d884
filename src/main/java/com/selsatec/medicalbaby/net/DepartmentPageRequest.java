package com.selsatec.medicalbaby.net;

import java.util.ArrayList;
import java.util.List;

public class DepartmentPageRequest extends BaseRequest {
	private List pageItems;
	
	public DepartmentPageRequest(int type) {
		super(type);
		
		pageItems = new ArrayList<>();
	}
	
	/**
	 * Any nonzero code from the base check is returned and nothing is sent.
	 */
	@Override
	public int validateAndEncrypt() {
		int ret = super.validateAndEncrypt();
		
		if (ret != 0) {
			return ret;
		}
		
        getApi(pagePath, params, new DepartmentPageCallback(this));

		return 0;
	}
};
