package com.selsatec.medicalbaby.model;

/**
 * Message entry; CenterItem receives 2, the label and the title.
 */
public class Message2 extends CenterItem {
	private int type;
	private String fromUser;
	private String sender;
	private String subject;
	private String status;
	
	private String title;
	private String toUser;
	private String time;
	private String content;
	private String id = "";
	private byte[] payload = null;
	private boolean read = true;
	
	/**
	 * The subject argument is stored as content; title, time, status and fromUser come later
	 * through setters.
	 */
	public Message2(String lable, int type, String title, String id, 
			String sender, String subject, byte[] payload) {
		super(2, lable, title);
		this.type = type;
		this.subject = sender;
		this.content = subject;
		this.payload = payload;
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTime(String time) {
		this.time = time;
	}
	
	public void setFromUser(String fromUser) {
		this.fromUser = fromUser;
	}
	
	/**
	 * Returns the value from setTitle, not the constructor's title, so it is null until setTitle
	 * runs.
	 */
	@Override
	public String getTitle() {
		return title;
	}
	
	public void setSubject(String toUser) {
		this.toUser = toUser;
	}
	
	public String getId() {
		return this.id;
	}
	
	public void setSender(String subject) {
		this.subject = subject;
	}
	
	public String getTime() {
		return time;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	
	public int getType() {
		return type;
	}
	
	public String getFromUser() {
		return this.fromUser;
	}
	
	public String getSubject() {
		return this.toUser;
	}
	
	public String getSender() {
		return this.subject;
	}
	
	public String getStatus() {
		return this.status;
	}
}
