/*
 * A fresh box per test holds one node for local network 1, loaded through WlanDataLoader with the
 * HTTP service. The test then drills down by loading subnetworks by id and checks each element's
 * parent and what each link joins. All loads share one loader and box, so a parent must be loaded
 * before its children can be looked up.
 */
package com.quaviria.wlan.topo.network.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quaviria.wlan.topo.TestSupport;
import com.quaviria.wlan.topo.entity.Localnet;
import com.quaviria.wlan.topo.network.element.LocalnetNode;
import com.quaviria.wlan.topo.service.impl.HttpWlanDataServiceImpl;

import org.junit.Before;
import org.junit.Test;

import twaver.Element;
import twaver.Link;
import twaver.SubNetwork;
import twaver.TDataBox;

/** Each branch of WlanDataLoader.load, on the sample data of the server stand-in. */
public class WlanDataLoaderTest {
	/**
	 * Instance fields, so JUnit gives each test an empty box and a new loader.
	 */
	private final TDataBox box = new TDataBox("test");
	private final WlanDataLoader loader = new WlanDataLoader();
	private LocalnetNode chengdu;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		loader.setDataService(new HttpWlanDataServiceImpl(TestSupport.URL, "1"));
		Localnet localnet = new Localnet();
		localnet.setId(1L);
		localnet.setName("成都");
		chengdu = new LocalnetNode("Localnet1");
		chengdu.setBusinessObject(localnet);
		box.addElement(chengdu);
		// Loading here gives every test the four group nodes to start from.
		loader.load(chengdu, box);
	}

	private Element get(String id) {
		return TestSupport.element(box, id);
	}

	/**
	 * Throws ClassCastException for an id that is not a subnetwork and requires the node to be
	 * marked loaded afterwards.
	 */
	private SubNetwork load(String id) {
		SubNetwork subNetwork = (SubNetwork) get(id);
		loader.load(subNetwork, box);
		assertTrue(subNetwork.isDataLoaded());
		return subNetwork;
	}

	/**
	 * A missing element throws NullPointerException; otherwise the id is the failure message.
	 */
	private void assertUnder(String parentId, String... ids) {
		for (String id : ids) {
			assertEquals(id, parentId, get(id).getParent().getID());
		}
	}

	private void assertLink(String id, String from, String to) {
		Link link = (Link) get(id);
		assertEquals(from, link.getFrom().getID());
		assertEquals(to, link.getTo().getID());
	}

	@Test
	public void localnetHasItsFourViews() {
		assertUnder("Localnet1", "acGroupNode-L1", "apGroupNode-L1", "hotpointTypeGrougNode-L1", "areaGroupNode-L1");
		// Loading the same node again must add nothing, so load is expected to skip a node that is
		// already loaded.
		int count = box.getElements().size();
		loader.load(chengdu, box);
		assertEquals(count, box.getElements().size());
	}

	@Test
	public void acViewLeadsToAccessNumbersSwitchesAndAps() {
		load("acGroupNode-L1");
		assertUnder("acGroupNode-L1", "Device100");
		// The AC view files children under generated containers per kind: access numbers, switches
		// and fit APs. APs behind a switch appear only once that switch is loaded.
		load("Device100");
		assertUnder("AccNum-Ac100", "Ac690IgwVxm875J3048", "Ac425GoaEwh044S1912");
		assertUnder("Ac690IgwVxm875J3048", "Device101");
		assertUnder("SwitchNodes-Ac100", "Device102");
		assertUnder("FitApNodes-Ac100", "Device114", "Device113");
		assertLink("AccNum028A0001ToAc100", "Ac690IgwVxm875J3048", "CenterAc100");
		assertLink("Switch101ToAccNum028A0001", "Device101", "Ac690IgwVxm875J3048");
		assertLink("Switch102ToAc100", "Device102", "CenterAc100");
		assertNull(get("Device110"));

		load("Device101");
		assertUnder("Device101", "Device110", "Device111");
		// Device115 is not returned for switch 101, so it never appears.
		assertNull(get("Device115"));
		Link labelled = (Link) get("Switch101ToAp110");
		// A switch link that has an access number is named by that number and shows its label.
		// Without one, the name joins the two device names and the label is hidden.
		assertEquals("028A0001", labelled.getName());
		assertEquals(true, labelled.getStyle("label.visible", null));
		load("Device102");
		assertEquals("锦江宾馆交换机 to 锦江宾馆AP-01", get("Switch102ToAp112").getName());
		assertEquals(false, get("Switch102ToAp112").getStyle("label.visible", null));
	}

	@Test
	public void fatApViewHasTheFatAps() {
		load("apGroupNode-L1");
		assertUnder("apGroupNode-L1", "Device120", "Device121");
	}

	@Test
	public void hotpointTypeViewLeadsToTypeTreeAndHotpoints() {
		load("hotpointTypeGrougNode-L1");
		assertUnder("hotpointTypeGrougNode-L1", "HotpointType1L1", "HotpointType2L1");
		load("HotpointType1L1");
		// All type levels under type 1 share one container, and parent relations such as 111 to 11
		// are drawn as links.
		assertUnder("subHotpointTypeNodes1L1", "subHotpointType1L1", "subHotpointType11L1", "subHotpointType12L1", "subHotpointType111L1");
		assertLink("subHotpointType111L1TosubHotpointType11L1", "subHotpointType111L1", "subHotpointType11L1");
		assertUnder("HotpointType1L1", "hotpoint1", "hotpoint2", "hotpoint4");
		assertLink("hotpoint2TosubHotpointType111L1", "hotpoint2", "subHotpointType111L1");
		// 重点中学's parent type is deleted, so it stands without a link
		load("HotpointType2L1");
		assertUnder("subHotpointTypeNodes2L1", "subHotpointType21L1", "subHotpointType221L1");
		assertUnder("HotpointType2L1", "hotpoint3");
	}

	@Test
	public void hotpointHasItsAccessNumbersSwitchesAndDevices() {
		load("hotpointTypeGrougNode-L1");
		load("HotpointType1L1");
		// hotpoint1 exists only after its type view has been loaded.
		load("hotpoint1");
		assertUnder("AccNum-HOT1", "Hot1AccNum028A0001");
		assertUnder("Hot1AccNum028A0001", "hotSwDevice101");
		assertUnder("hotSwDevice101", "hotDevice110", "hotDevice111");
		assertLink("hotSwSwitch101ToAp111", "hotSwDevice101", "hotDevice111");
		load("hotpoint2");
		assertUnder("hopointSwitchDeviceNodesH2", "hotSwDevice102");
		assertUnder("hotSwDevice102", "hotDevice112");
		// The switch of hotpoint 2 has no access number, so it links to a generated hotpoint
		// centre node.
		assertLink("hotSwitch102ToHot2", "hotSwDevice102", "tempHotpoint2");
		load("HotpointType2L1");
		load("hotpoint3");
		assertUnder("AccNum-HOT3", "Hot3AccNum028A0002");
		// Devices of hotpoint 3 without a switch go in a plain device container and link straight
		// to the centre.
		assertUnder("hotDeviceNodesH3", "hotDevice114", "hotDevice120");
		assertLink("hotDevice120TotempHotpoint3", "hotDevice120", "tempHotpoint3");
	}

	@Test
	public void areaViewLeadsToHotpointsOfAreasAndSubAreas() {
		load("areaGroupNode-L1");
		assertUnder("areaGroupNode-L1", "Area11", "Area12");
		load("Area11");
		assertUnder("Area11", "AreaHot1", "AreaHot2", "AreaHot4");
		load("AreaHot1");
		assertUnder("AreahotSwDevice101", "AreahotDevice110", "AreahotDevice111");
		// the same hotpoint reached by its type too
		load("hotpointTypeGrougNode-L1");
		load("HotpointType1L1");
		load("hotpoint1");
		assertUnder("hotSwDevice101", "hotDevice110", "hotDevice111");
		// Reached through its area and through its type, the same hotpoint gets separate centre
		// nodes, so the two views share no elements.
		assertFalse(get("tempHotpoint1") == get("AreatempHotpoint1"));
	}
}
