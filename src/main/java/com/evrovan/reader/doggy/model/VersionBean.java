/*
 * Wraps a version-check response: a status string plus a VersionData payload. Both are marked
 * @Expose for Gson.
 */
package com.evrovan.reader.doggy.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class VersionBean implements Serializable {

	@Expose
	private VersionData data;
	@Expose
	private String status;
	
	public void setStatus(String _status) {
		status = _status;
	}
	
	public String getStatus() {
		return status;
	}
	
	public void setData(VersionData _data) {
		data = _data;
	}
	
	public VersionData getData() {
		return data;
	}
}
