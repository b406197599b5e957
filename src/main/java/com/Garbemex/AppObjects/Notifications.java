/*
 * One notification as DataManager.parseNotificationData builds it from the "id", "title",
 * "content" and "date" keys; the date stays the server's text, unparsed.
 */
package com.Garbemex.AppObjects;

public class Notifications {
	private int id;
	private String title,content,date;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
}
