package com.selsatec.medicalbaby.model;

/**
 * Request entry; CenterItem receives 1, the label and extra.
 */
public class Request extends CenterItem {
	private int code;
	private String title = "";
	private String content = "";
	private int count = 0;
	private String extra = "";
	private byte[] payload = null;
	private String url;
	
	public Request(String lable, String things, int code,
			String title, String extra, String content, 
			String url, byte[] payload) {
		super(1, lable, extra);
		this.title = title;
		this.url = url;
		this.code = code;
		this.content = content;
		this.extra = things;
		this.payload = payload;
	}
	
	public void selectPath(int count) {
		this.count = count;
	}
	
	/**
	 * Returns the things argument, which the constructor stores in extra.
	 */
	@Override
	public String getTitle() {
		return extra;
	}
	
	public String getContent() {
		return this.content;
	}
	
	public int getCount() {
		return this.count;
	}
}
