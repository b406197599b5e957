/*
 * DataManager.parsePromotedAppsData fills one instance per JSON object. The key "package_name"
 * goes to pacakge_name and "link_more_app" to more_apps_link, so field names and JSON keys do not
 * match one to one.
 */
package com.Garbemex.AppObjects;

/**
 * One of the maker's other apps, as the server lists it. The "Pacakge" spelling is kept in the
 * package name accessors.
 */
public class PromotedApps {
	/**
	 * app_priority is kept as given; nothing in this class orders apps by it.
	 */
	private int id,app_priority;
	/**
	 * One missing key makes the parser return an empty list instead of skipping this app.
	 */
	private String app_name,pacakge_name,app_type,image_path,more_apps_link;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getApp_priority() {
		return app_priority;
	}
	public void setApp_priority(int app_priority) {
		this.app_priority = app_priority;
	}
	public String getApp_name() {
		return app_name;
	}
	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}
	public String getPacakge_name() {
		return pacakge_name;
	}
	public void setPacakge_name(String pacakge_name) {
		this.pacakge_name = pacakge_name;
	}
	public String getApp_type() {
		return app_type;
	}
	public void setApp_type(String app_type) {
		this.app_type = app_type;
	}
	public String getImage_path() {
		return image_path;
	}
	public void setImage_path(String image_path) {
		this.image_path = image_path;
	}
	public String getMore_apps_link() {
		return more_apps_link;
	}
	public void setMore_apps_link(String more_apps_link) {
		this.more_apps_link = more_apps_link;
	}
}
