/*
 * Fields start empty, so DataManager's fallback qari never holds nulls; ZipDownloader uses the
 * name, with spaces removed, as a folder name.
 */
package com.Garbemex.AppObjects;

public class QariInfo {
	private String qariName="",qariLink="",qariKey="";
	public String getQariName() {
		return qariName;
	}
	public void setQariName(String qariName) {
		this.qariName = qariName;
	}
	public String getQariLink() {
		return qariLink;
	}
	public void setQariLink(String qariLink) {
		this.qariLink = qariLink;
	}
	public String getQariKey() {
		return qariKey;
	}
	public void setQariKey(String qariKey) {
		this.qariKey = qariKey;
	}
}
