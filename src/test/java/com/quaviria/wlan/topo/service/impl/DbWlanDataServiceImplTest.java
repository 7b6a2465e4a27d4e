/*
 * Queries the database-backed WlanDataService that TopoServer builds, checking which rows each
 * finder returns, in what order, and how device and alarm fields are filled. ids flattens beans of
 * four entity types to their ids, so results compare against plain number lists. The server is
 * also started because pingDevice contacts the collector on its port.
 */
package com.quaviria.wlan.topo.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.quaviria.wlan.topo.TestSupport;
import com.quaviria.wlan.topo.entity.AlarmRecord;
import com.quaviria.wlan.topo.entity.Device;
import com.quaviria.wlan.topo.entity.Hotpoint;
import com.quaviria.wlan.topo.entity.HotpointType;
import com.quaviria.wlan.topo.entity.Localnet;
import com.quaviria.wlan.topo.service.WlanDataService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import stubs.TopoServer;

public class DbWlanDataServiceImplTest {
	private static WlanDataService db;

	@BeforeClass
	public static void setUp() throws Exception {
		db = TopoServer.createDataService("dbTest");
		TestSupport.startServer();
	}

	/**
	 * Keyed by record id; a duplicate id would keep only the last record.
	 */
	private static Map<Long, AlarmRecord> alarms() throws Exception {
		Map<Long, AlarmRecord> alarms = new HashMap<Long, AlarmRecord>();
		for (AlarmRecord a : db.findAllNoClearByUserId()) {
			alarms.put(a.getId(), a);
		}
		return alarms;
	}

	private static List<Object> ids(List<?> beans) {
		List<Object> ids = new ArrayList<Object>();
		for (Object bean : beans) {
			// Anything that is not a Device, Hotpoint or Localnet is cast to HotpointType, which
			// throws for any other bean. Its id is cast to long so it equals the Long values that
			// ids(long...) builds.
			ids.add(bean instanceof Device ? ((Device) bean).getId() : bean instanceof Hotpoint ? ((Hotpoint) bean).getId()
					: bean instanceof Localnet ? ((Localnet) bean).getId() : (long) ((HotpointType) bean).getId());
		}
		return ids;
	}

	/**
	 * Autoboxes each value to Long, so 1 equals a Long 1 but not an Integer 1.
	 */
	private static List<Object> ids(long... ids) {
		List<Object> list = new ArrayList<Object>();
		for (long id : ids) {
			list.add(id);
		}
		return list;
	}

	@Test
	public void firstScreenHasTheLocalNetworksAndTheirAlarms() throws Exception {
		List<Localnet> localnets = db.findAllLocalnet();
		assertEquals(ids(1, 2), ids(localnets));
		assertEquals("成都", localnets.get(0).getName());
		AlarmRecord alarm = alarms().get(1L);
		assertEquals(Long.valueOf(110), alarm.getDeviceId());
		assertEquals(Long.valueOf(1), alarm.getLocalnetId());
		assertEquals(Long.valueOf(1), alarm.getAlmLevel());
		assertEquals(Long.valueOf(101), alarm.getParentSwId());
		assertEquals(Long.valueOf(100), alarm.getParentAcId());
	}

	@Test
	public void deletedDevicesAndClearedAlarmsAreLeftOut() throws Exception {
		assertEquals(ids(110, 111), ids(db.findDeviceBySwitchId(101)));
		// Lists compare in order, so this fixes the order the service returns as well as the
		// content.
		assertEquals(ids(110, 111, 114, 113, 112), ids(db.findDeviceByAcId(100)));
		assertEquals(ids(110, 111), ids(db.findDeviceByHotpointId(1)));
		// Sorted through a TreeSet because HashMap keys have no order; records 6 and 8 are the
		// ones left out.
		assertEquals(ids(1, 2, 3, 4, 5, 7, 9, 10), new ArrayList<Object>(new java.util.TreeSet<Long>(alarms().keySet())));
	}

	@Test
	public void hierarchiesReachTwoLevelsDownParentsFirst() throws Exception {
		// Type 1 comes first, then its children 11 and 12, then its grandchild 111, so two levels
		// are reached with parents first.
		assertEquals(ids(1, 11, 12, 111), ids(db.findAllDeepHotpointTypeByParentId(1)));
		assertEquals(ids(1, 2, 4), ids(db.findHotpointByLocalnetId(11)));
		assertEquals(ids(1, 2, 4), ids(db.findHotpointByLocalnetIdAndHotpointTypeId(1, 1)));
		// Asking by type 11 returns only hotpoint 2, whose type lies under 11.
		assertEquals(ids(2), ids(db.findHotpointByLocalnetIdAndHotpointTypeId(1, 11)));
		assertEquals(ids(11, 12), ids(db.findAreaByLocalnetId(1)));
		assertEquals(ids(1, 2), ids(db.findAllHotpointType()));
	}

	@Test
	public void fitApTakesTheCollectIdOfItsAc() throws Exception {
		Device fitAp = db.findDeviceBySwitchId(101).get(0);
		// A fit AP carries collect id 7, taken from its AC, device 100.
		assertEquals(7, fitAp.getCollectId());
		assertEquals("天府广场交换机", fitAp.getSwitchDevice().getName());
		Device fatAp = db.findDeviceByDeviceType(1, 1).get(0);
		assertEquals(7, fatAp.getCollectId());
		assertNull(fatAp.getSwitchDevice());
		List<Device> switches = db.findSwitchDeviceByAcId(100);
		assertEquals(3, switches.size());
		// The order of the three switches is not asserted, so 101 is found by its id.
		Device sw = switches.get(ids(switches).indexOf(101L));
		assertEquals("127.0.0.11", sw.getIp());
		assertEquals(7, sw.getCollectId());
	}

	@Test
	public void bigHotpointTypeIsPutRightWhenTheDeviceHasOnlyASmallOne() throws Exception {
		// Record 5 carries only a big type, so small is 0. Record 1 carries both: 1 and, under it,
		// 12.
		AlarmRecord topType = alarms().get(5L);
		assertEquals(Long.valueOf(1), topType.getHotpointTypeBig());
		assertEquals(Long.valueOf(0), topType.getHotpointTypeSmall());
		AlarmRecord subType = alarms().get(1L);
		assertEquals(Long.valueOf(1), subType.getHotpointTypeBig());
		assertEquals(Long.valueOf(12), subType.getHotpointTypeSmall());
	}

	@Test
	public void pingAsksTheCollector() throws Exception {
		assertEquals("设备 127.0.0.10 可达", db.pingDevice(7, 100, "127.0.0.10", 0));
		// A device without an IP gets a fixed message and no collector call.
		assertEquals("该设备没有IP地址，无法测试", db.pingDevice(7, 110, null, 0));
	}
}
