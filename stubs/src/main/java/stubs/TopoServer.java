/*
 * Stand-in for the operator's network-management web server and its collector, which are not in
 * this project: serves /topo/topoIndex.action from DbWlanDataServiceImpl on the database stand-in
 * with its sample data, and /toposervlet.do?method=pingDevice, which tests whether an address answers.
 * The port is the setting topo.port (default 8080).
 */
package stubs;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.sql.DataSource;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.sf.json.JsonConfig;
import net.sf.json.processors.JsonValueProcessor;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

import com.quaviria.wlan.topo.service.WlanDataService;
import com.quaviria.wlan.topo.service.impl.DbWlanDataServiceImpl;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class TopoServer {
	private final HttpServer server;
	private final WlanDataService service;
	private final JsonConfig jsonConfig = new JsonConfig();

	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(System.getProperty("topo.port", "8080"));
		new TopoServer(port);
		System.out.println("WlanTopo server stand-in: http://localhost:" + port + "/topo/topoIndex.action");
	}

	/** Serves DbWlanDataServiceImpl on that port. */
	public TopoServer(int port) throws Exception {
		service = createDataService("topo" + port);
		jsonConfig.registerJsonValueProcessor(Date.class, new JsonValueProcessor() {
			public Object processArrayValue(Object value, JsonConfig config) {
				return format(value);
			}

			public Object processObjectValue(String key, Object value, JsonConfig config) {
				return format(value);
			}

			private Object format(Object value) {
				return value == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) value);
			}
		});
		server = HttpServer.create(new InetSocketAddress(port), 0);
		server.setExecutor(Executors.newFixedThreadPool(8));
		server.createContext("/topo/topoIndex.action", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> q = query(exchange);
				try {
					String data = topoIndex(q.get("method"), q);
					reply(exchange, data == null ? 400 : 200, data == null ? "unknown method: " + q.get("method") : data);
				} catch (Exception e) {
					reply(exchange, 500, String.valueOf(e));
				}
			}
		});
		server.createContext("/toposervlet.do", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String ip = query(exchange).get("deviceIp");
				String msg;
				if (ip == null || ip.length() == 0) {
					msg = "该设备没有IP地址，无法测试";
				} else {
					msg = "设备 " + ip + (InetAddress.getByName(ip).isReachable(1000) ? " 可达" : " 不可达");
				}
				JSONObject json = new JSONObject();
				json.put("msg", msg);
				reply(exchange, 200, json.toString());
			}
		});
		server.start();
	}

	/** DbWlanDataServiceImpl, joined by Spring to a new database stand-in with the schema and the sample data. */
	public static WlanDataService createDataService(String name) {
		DataSource dataSource = new OracleDataSource(name);
		ResourceDatabasePopulator populator = new ResourceDatabasePopulator(new ClassPathResource("schema.sql"), new ClassPathResource("sample-data.sql"));
		populator.setSqlScriptEncoding("UTF-8");
		populator.execute(dataSource);
		AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
		context.getBeanFactory().registerSingleton("dataSource", dataSource);
		context.register(DbWlanDataServiceImpl.class);
		context.refresh();
		return context.getBean(WlanDataService.class);
	}

	/** The JSON answer to one method of HttpWlanDataServiceImpl, or null for an unknown method. */
	private String topoIndex(String method, Map<String, String> q) throws Exception {
		Object data;
		if ("getTopLocalnet".equals(method)) {
			data = service.findAllLocalnet();
		} else if ("findAreaByLocalnetId".equals(method)) {
			data = service.findAreaByLocalnetId(Long.parseLong(q.get("localnetId")));
		} else if ("findDeviceByDeviceType".equals(method)) {
			data = service.findDeviceByDeviceType(Integer.parseInt(q.get("localnetId")), Integer.parseInt(q.get("deviceTypeId")));
		} else if ("findDeviceByAcId".equals(method)) {
			data = service.findDeviceByAcId(Long.parseLong(q.get("acId")));
		} else if ("findDeviceBySwitchId".equals(method)) {
			data = service.findDeviceBySwitchId(Long.parseLong(q.get("switchId")));
		} else if ("findSwitchDeviceByAcId".equals(method)) {
			data = service.findSwitchDeviceByAcId(Long.parseLong(q.get("acId")));
		} else if ("findDeviceByHotpointId".equals(method)) {
			data = service.findDeviceByHotpointId(Long.parseLong(q.get("hotpointId")));
		} else if ("findHotpointByLocalnetIdAndHotpointTypeId".equals(method)) {
			data = service.findHotpointByLocalnetIdAndHotpointTypeId(Integer.parseInt(q.get("localnetId")), Integer.parseInt(q.get("hotpointTypeId")));
		} else if ("findHotpointByLocalnetId".equals(method)) {
			data = service.findHotpointByLocalnetId(Integer.parseInt(q.get("localnetId")));
		} else if ("findAllDeepHotpointTypeByParentId".equals(method)) {
			data = service.findAllDeepHotpointTypeByParentId(Integer.parseInt(q.get("hotpointTypeId")));
		} else if ("findAllHotpointType".equals(method)) {
			data = service.findAllHotpointType();
		} else if ("findAllNoClearByUserLocalnet".equals(method)) {
			data = service.findAllNoClearByUserId();
		} else if ("pingDevice".equals(method)) {
			JSONObject json = new JSONObject();
			json.put("msg", service.pingDevice(Integer.parseInt(q.get("collectId")), Long.parseLong(q.get("deviceId")), q.get("deviceIp"), Integer.parseInt(q.get("alarmId"))));
			return json.toString();
		} else {
			return null;
		}
		JSONObject json = new JSONObject();
		json.put("data", JSONArray.fromObject(data, jsonConfig));
		return json.toString();
	}

	private static Map<String, String> query(HttpExchange exchange) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int at = pair.indexOf('=');
			if (at > 0) {
				q.put(pair.substring(0, at), URLDecoder.decode(pair.substring(at + 1), "UTF-8"));
			}
		}
		return q;
	}

	private static void reply(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json; charset=UTF-8" : "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
