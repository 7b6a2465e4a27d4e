/*
 * Holds a hotpoint's id, name and integer type as a mutable bean whose getters and setters check
 * nothing.
 */
package com.quaviria.wlan.topo.entity;

public class Hotpoint {

	private long id;
	private String name;
	private int type;

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
}
