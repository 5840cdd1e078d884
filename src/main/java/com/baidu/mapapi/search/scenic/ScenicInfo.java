/*
 * Result for one scenic area: its name, uid, opening and closing times, monthly-ticket flag,
 * station results and area shapes, along with the status inherited from SearchResult. The setters
 * are package-private, so code in this package such as ScenicParser fills an instance and callers
 * read it through the getters. writeToParcel writes the eight fields declared here, and the Parcel
 * constructor reads them back in the same order.
 */
package com.baidu.mapapi.search.scenic;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.search.core.AreaInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.SearchStatus;

import java.util.Date;
import java.util.List;

/**
 * 景区信息
 */
public class ScenicInfo extends SearchResult implements Parcelable{
	
	private boolean monthlyTicket;
	private String scenicId = null;
	private Date openTime;
	private Date closeTime;
	/**
	 * ScenicParser sets this only after it finds at least one station; otherwise it stays null.
	 */
	private List stations = null;
	private String name = null;
	private List areas = null;
	private String uid;
	
	ScenicInfo(){}
	
	ScenicInfo(SearchStatus status) {
		super(status);
	}
	
	public String getName() {
		return name;
	}

	void setName(String name) {
		this.name = name;
	}

	void setOpenTime(Date openTime) {
		this.openTime = openTime;
	}
	
	void setStations(List stations) {
		this.stations = stations;
	}
	
	void setMonthlyTicket(boolean monthlyTicket) {
		this.monthlyTicket = monthlyTicket;
	}
	
	/**
	 * @return
	 *          景区站点搜索结果列表
	 */
	public List getStations() {
		return stations;
	}

	void setCloseTime(Date closeTime) {
		this.closeTime = closeTime;
	}
	
	void setAreas(List areas) {
		this.areas = areas;
	}

	/**
	 * @return
	 *          景区图形信息
	 */
	public List getAreas() {
		return areas;
	}
	void setUid(String uid) {
		this.uid = uid;
	}
	
/***********************************
 * Parcelable interface implements
 ***********************************/
	public static final Parcelable.Creator CREATOR = new ScenicInfoCreator();
	
	/**
	 * The read order must match writeToParcel exactly; the boxed Boolean is unboxed here, and the
	 * Dates travel through writeValue as Serializable values.
	 */
	ScenicInfo(Parcel in) {
	    scenicId = in.readString();
	    name = in.readString();
	    monthlyTicket = (Boolean)in.readValue(Boolean.class.getClassLoader());
	    openTime = (Date)in.readValue(Date.class.getClassLoader());
	    closeTime = (Date)in.readValue(Date.class.getClassLoader());
	    uid = in.readString();
	    // The class loaders let the list elements be rebuilt as ScenicSearchResult and AreaInfo
	    // objects.
	    stations = in.readArrayList(ScenicSearchResult.class.getClassLoader());
	    areas = in.readArrayList(AreaInfo.class.getClassLoader());
	}

	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(scenicId);
		dest.writeString(name);
		dest.writeValue(monthlyTicket);
		dest.writeValue(openTime);
		dest.writeValue(closeTime);
		dest.writeString(uid);
		dest.writeList(stations);
		dest.writeList(areas);
	}
}
