/*
 * Holds a hotpoint type as a mutable bean; parentId is a boxed Long, so it can be null, unlike the
 * int id.
 */
package com.quaviria.wlan.topo.entity;

public class HotpointType {

	private int id;
	private String name;
	private Long parentId;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Long getParentId() {
		return parentId;
	}
	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}
}
