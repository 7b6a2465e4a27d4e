/*
 * Declares the read operations the WLAN topology code uses to load devices, hotpoints, areas,
 * hotpoint types and uncleared alarms, plus one call that asks a server to ping a device. Every
 * method declares a checked Exception, so callers must handle or propagate it.
 */
package com.quaviria.wlan.topo.service;

import com.quaviria.wlan.topo.entity.AlarmRecord;
import com.quaviria.wlan.topo.entity.Device;
import com.quaviria.wlan.topo.entity.Hotpoint;
import com.quaviria.wlan.topo.entity.HotpointType;
import com.quaviria.wlan.topo.entity.Localnet;

import java.util.List;

public interface WlanDataService {

	abstract public List<Device> findDeviceByDeviceType(int localnetId, int deviceTypeId) throws Exception;

	abstract public List<Device> findDeviceByAcId(long parentDeviceId) throws Exception;
	
	abstract public List<Device> findDeviceBySwitchId(long switchId) throws Exception;
	
	abstract public List<Device> findSwitchDeviceByAcId(long parentDeviceId) throws Exception;

	abstract public List<Device> findDeviceByHotpointId(long hotpointId) throws Exception;

	abstract public List<Hotpoint> findHotpointByLocalnetIdAndHotpointTypeId(int localnetId, int hotpointType) throws Exception;

	abstract public List<Hotpoint> findHotpointByLocalnetId(int localnetId) throws Exception;

	abstract public List<Localnet> findAllLocalnet() throws Exception;
	
	abstract public List<Localnet> findAreaByLocalnetId(long pid) throws Exception;

	abstract public List<HotpointType> findAllDeepHotpointTypeByParentId(int parentId) throws Exception;
	
	abstract public List<HotpointType> findAllHotpointType() throws Exception;

	abstract public List<AlarmRecord> findAllNoClearByUserId() throws Exception;

	/**
	 * Returns the message text the remote side reports for pinging the device at the given IP; the
	 * collect and alarm ids travel with the request.
	 */
	abstract public String pingDevice(int collectId, long deviceId, String ip, int alarmId) throws Exception;
	
}
