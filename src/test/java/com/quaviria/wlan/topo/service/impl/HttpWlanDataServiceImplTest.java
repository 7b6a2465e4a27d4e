/*
 * Reads the data through HttpWlanDataServiceImpl from the shared server and checks how the answers
 * become devices and alarms. One test replays a rewritten answer from a throwaway HttpServer to
 * cover a second timestamp form. Another checks that an unknown method comes back as an
 * IOException.
 */
package com.quaviria.wlan.topo.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.quaviria.wlan.topo.TestSupport;
import com.quaviria.wlan.topo.entity.AlarmRecord;
import com.quaviria.wlan.topo.entity.Device;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Scanner;

import org.junit.BeforeClass;
import org.junit.Test;

public class HttpWlanDataServiceImplTest {
	private static HttpWlanDataServiceImpl http;

	@BeforeClass
	public static void setUp() throws Exception {
		TestSupport.startServer();
		http = new HttpWlanDataServiceImpl(TestSupport.URL, "1");
	}

	@Test
	public void devicesComeWithTheirSwitchAndAccessNumber() throws Exception {
		List<Device> devices = http.findDeviceByAcId(100);
		Device onSwitch = devices.get(0);
		assertEquals("天府广场AP-01", onSwitch.getName());
		assertEquals("028A0001", onSwitch.getFoAccNum());
		assertEquals(101, onSwitch.getSwitchDevice().getId());
		assertEquals("天府广场交换机", onSwitch.getSwitchDevice().getName());
		assertEquals(7, onSwitch.getCollectId());
		// Index 3 is device 113, in the order 110, 111, 114, 113, 112 that the DB test fixes.
		Device noSwitch = devices.get(3);
		assertEquals(113, noSwitch.getId());
		// A device without an access number gets an empty string, not null, and no switch.
		assertEquals("", noSwitch.getFoAccNum());
		assertNull(noSwitch.getSwitchDevice());
		assertEquals("127.0.0.30", http.findDeviceByDeviceType(1, 1).get(0).getIp());
	}

	@Test
	public void alarmsComeWithTheirDates() throws Exception {
		AlarmRecord alarm = http.findAllNoClearByUserId().get(0);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		assertEquals("2026-12-01 08:30:00", format.format(alarm.getAlmTime()));
		assertEquals("2026-12-01 09:15:00", format.format(alarm.getLastAlmTime()));
		assertEquals(Long.valueOf(11), alarm.getAreaId());
		assertEquals(Long.valueOf(1), alarm.getHotpointId());
	}

	@Test
	public void alarmTimesInTheTFormKeepTheirNoonHour() throws Exception {
		// Reads the whole real answer in one token using the \A delimiter, then rewrites each "
		// 12:00:00" into the T-separated form.
		Scanner answer = new Scanner(new URL("http://" + TestSupport.URL + "/topo/topoIndex.action?method=findAllNoClearByUserLocalnet&userId=1").openStream(), "UTF-8");
		final byte[] tForm = answer.useDelimiter("\\A").next().replace(" 12:00:00", "T12:00:00").getBytes("UTF-8");
		// Port 0 picks a free port, and the handler answers every path with the rewritten bytes.
		HttpServer server = HttpServer.create(new InetSocketAddress(0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				exchange.sendResponseHeaders(200, tForm.length);
				exchange.getResponseBody().write(tForm);
				exchange.close();
			}
		});
		server.start();
		try {
			AlarmRecord alarm = new HttpWlanDataServiceImpl("localhost:" + server.getAddress().getPort(), "1").findAllNoClearByUserId().get(2);
			assertEquals(Long.valueOf(3), alarm.getId());
			// Hour 12 must survive parsing of the T form rather than being read as hour 0.
			assertEquals("2026-12-03 12:00:00", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(alarm.getLastAlmTime()));
		} finally {
			// Stopped in finally so that a failing assertion does not leave the port bound.
			server.stop(0);
		}
	}

	@Test
	public void unknownMethodFails() throws Exception {
		try {
			http.remoteRequest("http://" + TestSupport.URL + "/topo/topoIndex.action?method=findNothing&userId=1");
			fail("an unknown method was answered");
		} catch (IOException e) {
			// The server's 400 status is expected to appear in the exception message.
			assertEquals(true, e.getMessage().contains("400"));
		}
	}
}
