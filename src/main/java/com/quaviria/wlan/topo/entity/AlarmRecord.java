/*
 * Holds one alarm record as a plain mutable bean. reloadAlarm in WlanTopo reads its level and
 * related ids to choose which topology elements get an alarm, and at what severity.
 */
package com.quaviria.wlan.topo.entity;

import java.util.Date;

public class AlarmRecord {
	
	/**
	 * reloadAlarm appends this to every alarm ID it builds from the record, so a record with id 7
	 * yields IDs such as deviceAlarm7 and localnetAlarm7.
	 */
	private Long id;
	private Long almId;
	private Long deviceId;
	
	/**
	 * reloadAlarm adds an AP group alarm when this is 1 and an AC group alarm when it is 5; null
	 * or any other value adds neither.
	 */
	private Long deviceType;
	/**
	 * Null or 0 means no parent AC, and parentSwId below works the same way for the switch.
	 * Otherwise reloadAlarm puts a CRITICAL alarm on element Device plus this id, whatever
	 * almLevel says.
	 */
	private Long parentAcId;
	private Long parentSwId;
	/**
	 * Null or 0 skips every hotpoint-related alarm in reloadAlarm, the hotpoint type alarm
	 * included.
	 */
	private Long hotpointId;
	private Long localnetId;
	
	private Long areaId;
		
	/**
	 * Must be non-null, because reloadAlarm calls intValue on it. Values 1 to 4 map to critical,
	 * major, minor and warning, and anything else maps to critical.
	 */
	private Long almLevel;
    
	private Long hotpointTypeBig;
	private Long hotpointTypeSmall;
	
	private Date almTime;
	private Date lastAlmTime;
	
	private int almNum;
	
	private Long state;
	
	
	
	public Long getAreaId() {
		return areaId;
	}
	public void setAreaId(Long areaId) {
		this.areaId = areaId;
	}
	public Long getAlmLevel() {
		return almLevel;
	}
	public void setAlmLevel(Long almLevel) {
		this.almLevel = almLevel;
	}
	public Long getHotpointTypeBig() {
		return hotpointTypeBig;
	}
	public Long getDeviceType() {
		return deviceType;
	}
	public void setDeviceType(Long deviceType) {
		this.deviceType = deviceType;
	}
	public void setHotpointTypeBig(Long hotpointTypeBig) {
		this.hotpointTypeBig = hotpointTypeBig;
	}
	
	public Long getHotpointTypeSmall() {
		return hotpointTypeSmall;
	}
	public void setHotpointTypeSmall(Long hotpointTypeSmall) {
		this.hotpointTypeSmall = hotpointTypeSmall;
	}
	public Long getParentAcId() {
		return parentAcId;
	}
	public void setParentAcId(Long parentAcId) {
		this.parentAcId = parentAcId;
	}
	public Long getParentSwId() {
		return parentSwId;
	}
	public void setParentSwId(Long parentSwId) {
		this.parentSwId = parentSwId;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getAlmId() {
		return almId;
	}
	public void setAlmId(Long almId) {
		this.almId = almId;
	}
	public Long getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(Long deviceId) {
		this.deviceId = deviceId;
	}
	public Long getHotpointId() {
		return hotpointId;
	}
	public void setHotpointId(Long hotpointId) {
		this.hotpointId = hotpointId;
	}
	public Long getLocalnetId() {
		return localnetId;
	}
	public void setLocalnetId(Long localnetId) {
		this.localnetId = localnetId;
	}
	
	public Date getAlmTime() {
		return almTime;
	}
	public void setAlmTime(Date almTime) {
		this.almTime = almTime;
	}
	public Date getLastAlmTime() {
		return lastAlmTime;
	}
	public void setLastAlmTime(Date lastAlmTime) {
		this.lastAlmTime = lastAlmTime;
	}
	public int getAlmNum() {
		return almNum;
	}
	public void setAlmNum(int almNum) {
		this.almNum = almNum;
	}
	public Long getState() {
		return state;
	}
	public void setState(Long state) {
		this.state = state;
	}
	
	
}
