/*
 * Holds one device's data as a mutable bean whose getters and setters do no checks, so reference
 * fields stay null and numeric fields zero until set. switchDevice points at another Device, so
 * devices can be chained, and nothing stops a device from referring back to itself.
 */
package com.quaviria.wlan.topo.entity;

public class Device {

	private long id;
	private String name;
	private int type;
	private String ip;
	private int collectId;
	private String foAccNum;
	private Device switchDevice;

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
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public int getCollectId() {
		return collectId;
	}
	public void setCollectId(int collectId) {
		this.collectId = collectId;
	}
	public String getFoAccNum() {
		return foAccNum;
	}
	public void setFoAccNum(String foAccNum) {
		this.foAccNum = foAccNum;
	}
	public Device getSwitchDevice() {
		return switchDevice;
	}
	public void setSwitchDevice(Device switchDevice) {
		this.switchDevice = switchDevice;
	}
}
