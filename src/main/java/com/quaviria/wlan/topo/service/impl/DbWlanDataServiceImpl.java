/*
 * Implements the WLAN data service by running SQL through one JdbcTemplate built from the injected
 * data source, mapping each result row into a new entity with an anonymous RowMapper. Most device
 * queries self-join cfg_device twice, once through fk_phydevice to attach a switch device and once
 * through fk_ac to read the AC's collect id. Several area and hotpoint-type lookups walk
 * parent/child trees with Oracle START WITH ... CONNECT BY clauses, so a given id yields that node
 * and all its descendants. pingDevice is the one call that leaves the database: it sends an HTTP
 * GET through remoteRequest and reads a field from the JSON reply.
 */
package com.quaviria.wlan.topo.service.impl;

import com.quaviria.wlan.topo.entity.AlarmRecord;
import com.quaviria.wlan.topo.entity.Device;
import com.quaviria.wlan.topo.entity.Hotpoint;
import com.quaviria.wlan.topo.entity.HotpointType;
import com.quaviria.wlan.topo.entity.Localnet;
import com.quaviria.wlan.topo.service.WlanDataService;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.sql.DataSource;

import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * 直接从关系数据库获取数据
 */
@Repository
@Transactional(readOnly = true)
public class DbWlanDataServiceImpl implements WlanDataService {

	/**
	 * Created once in setDataSource; every query method uses it, so injection must happen before
	 * any lookup is called.
	 */
	private JdbcTemplate jdbcTemplate;

	/**
	 * Spring calls this at wiring time with the bean named dataSource, building the template the
	 * queries share.
	 */
	@Autowired
	public void setDataSource(@Qualifier("dataSource")DataSource ds) {
		this.jdbcTemplate = new JdbcTemplate(ds);
	}
	
	/**
	 * 查找指定区域、指定设备类型的设备列表，按设备类型、设备名称排序
	 * 类型为5的设备取其所属AC的fk_collect
	 * 其它设备取自身的fk_collect
	 */
	public List<Device> findDeviceByDeviceType(int localnetId, int deviceTypeId) throws Exception {
		// Alias d is the device itself, dd its switch (joined on fk_phydevice) and ddd its AC
		// (joined on fk_ac); left joins keep devices that have neither, leaving those columns
		// null.
		String sql = "select d.id,d.device_name,d.device_type,d.device_ip,d.fk_collect,dd.id switch_id,dd.device_name switch_name," +
			"dd.device_type switch_type, ddd.fk_collect ac_collect_id from cfg_device d " + 
			" left join cfg_device dd on dd.id=d.fk_phydevice " +
			"left join cfg_device ddd on ddd.id=d.fk_ac " +
			"where d.delete_flag='0' and d.localnet_id=? and d.device_type=? order by d.device_type,d.device_name ";
		List<Device> deviceList = jdbcTemplate.query(sql, new Object[] {
				localnetId, deviceTypeId }, new RowMapper() {
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				Device d = new Device();
				d.setId(rs.getLong("id"));
				d.setName(rs.getString("device_name"));
				d.setType(rs.getInt("device_type"));
				// Type 5 devices take the collect id of their AC row; all others use their own
				// fk_collect. If a type 5 device has no AC row, getInt returns 0 for the null
				// column, so its collect id becomes 0.
				if(d.getType()==5){
					d.setCollectId(rs.getInt("ac_collect_id"));
				}else{
					d.setCollectId(rs.getInt("fk_collect"));
				}
				d.setIp(rs.getString("device_ip"));
				// getLong maps a null switch_id to 0, so a device whose left join found no switch
				// gets no switchDevice; the nested Device carries only id, name and type.
				long switchId = rs.getLong("switch_id");
				if (switchId != 0){
					Device switchDevice = new Device();
					switchDevice.setId(switchId);
					switchDevice.setName(rs.getString("switch_name"));
					switchDevice.setType(rs.getInt("switch_type"));
					d.setSwitchDevice(switchDevice);
				}
				return d;
			}
		}); 

		return deviceList;
	}
	/**
	 * Lists the distinct switches behind the devices of one AC, ordered by switch name; many
	 * devices can share a switch, and distinct collapses those repeats into one row each.
	 */
	public List<Device> findSwitchDeviceByAcId(long parentDeviceId) throws Exception {
		String sql = "select distinct dd.id,dd.device_name,dd.device_type,dd.device_ip,dd.fk_collect " + 
			"from cfg_device d left join cfg_device dd on dd.id=d.fk_phydevice where d.delete_flag='0' and d.fk_ac=? order by dd.device_name ";
		List<Device> deviceList = jdbcTemplate.query(sql, new RowMapper() {
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				Device d = new Device();
				d.setId(rs.getLong("id"));
				d.setName(rs.getString("device_name"));
				d.setType(rs.getInt("device_type"));
				d.setCollectId(rs.getInt("fk_collect"));
				d.setIp(rs.getString("device_ip"));
				return d;
			}
		}, new Object[] {parentDeviceId}); 
		return deviceList;
	}
	/**
	 * Returns only type 5 devices under the given AC, so the collect id is always read from the AC
	 * row (ddd) rather than the device's own fk_collect.
	 */
	public List<Device> findDeviceByAcId(long parentDeviceId) throws Exception {
		String sql = "select d.id,d.device_name,d.device_type,d.device_ip,d.fk_collect,d.fo_acc_num,dd.id switch_id,dd.device_name switch_name," +
			"dd.device_type switch_type, ddd.fk_collect ac_collect_id from cfg_device d " + 
			"left join cfg_device dd on dd.id=d.fk_phydevice " +
			"left join cfg_device ddd on ddd.id=d.fk_ac where d.delete_flag='0' and d.fk_ac=? and d.device_type=5 order by d.device_type,d.device_name ";
		List<Device> deviceList = jdbcTemplate.query(sql, new RowMapper() {
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				Device d = new Device();
				d.setId(rs.getLong("id"));
				d.setName(rs.getString("device_name"));
				d.setFoAccNum(rs.getString("fo_acc_num"));
				d.setType(rs.getInt("device_type"));
				d.setCollectId(rs.getInt("ac_collect_id"));
				long switchId = rs.getLong("switch_id");
				if (switchId != 0){
					Device switchDevice = new Device();
					switchDevice.setId(switchId);
					switchDevice.setName(rs.getString("switch_name"));
					switchDevice.setType(rs.getInt("switch_type"));
					d.setSwitchDevice(switchDevice);
				}
				return d;
			}
		}, new Object[] {parentDeviceId}); 

		return deviceList;
	}
	/**
	 * Lists every non-deleted device wired to the given switch, applying the same per-type collect
	 * id rule as findDeviceByDeviceType.
	 */
	public List<Device> findDeviceBySwitchId(long switchId) throws Exception {
		String sql = "select d.id,d.device_name,d.device_type,d.device_ip,d.fk_collect,d.fo_acc_num,dd.id switch_id,dd.device_name switch_name," +
				"dd.device_type switch_type,  ddd.fk_collect ac_collect_id from cfg_device d " + 
				"left join cfg_device dd on dd.id=d.fk_phydevice " +
				"left join cfg_device ddd on ddd.id=d.fk_ac where d.delete_flag='0' and d.fk_phydevice=? order by d.device_type,d.device_name ";
			List<Device> deviceList = jdbcTemplate.query(sql, new RowMapper() {
				public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
					Device d = new Device();
					d.setId(rs.getLong("id"));
					d.setName(rs.getString("device_name"));
					d.setFoAccNum(rs.getString("fo_acc_num"));
					d.setType(rs.getInt("device_type"));
					if(d.getType()==5){
						d.setCollectId(rs.getInt("ac_collect_id"));
					}else{
						d.setCollectId(rs.getInt("fk_collect"));
					}
					d.setIp(rs.getString("device_ip"));
					long switchId = rs.getLong("switch_id");
					if (switchId != 0){
						Device switchDevice = new Device();
						switchDevice.setId(switchId);
						switchDevice.setName(rs.getString("switch_name"));
						switchDevice.setType(rs.getInt("switch_type"));
						d.setSwitchDevice(switchDevice);
					}
					return d;
				}
			}, new Object[] {switchId}); 

			return deviceList;
	}

	/**
	 * Restricts to device types 1 and 5 under one hotpoint; the mapper fills id, access number,
	 * name, type and switch, and sets no collect id or IP.
	 */
	public List<Device> findDeviceByHotpointId(long hotpointId) throws Exception {
		String sql = "select d.id,d.device_name,d.device_type,d.device_ip,d.fk_collect,d.fo_acc_num,dd.id switch_id,dd.device_name switch_name," +
			"dd.device_type switch_type, ddd.fk_collect ac_collect_id " + 
			"from cfg_device d left join cfg_device dd on dd.id=d.fk_phydevice " + 
			"left join cfg_device ddd on ddd.id=d.fk_ac where d.delete_flag='0' and d.fk_hotpoint=? and d.device_type in (1,5) order by d.device_type,d.device_name ";
		List<Device> deviceList = jdbcTemplate.query(sql, new RowMapper() {
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				Device d = new Device();
				d.setId(rs.getLong("id"));
				d.setFoAccNum(rs.getString("fo_acc_num"));
				d.setName(rs.getString("device_name"));
				d.setType(rs.getInt("device_type"));
				long switchId = rs.getLong("switch_id");
				if (switchId != 0){
					Device switchDevice = new Device();
					switchDevice.setId(switchId);
					switchDevice.setName(rs.getString("switch_name"));
					switchDevice.setType(rs.getInt("switch_type"));
					d.setSwitchDevice(switchDevice);
				}
				return d;
			}
		}, new Object[] {hotpointId}); 

		return deviceList;	
	}

	public List<Hotpoint> findHotpointByLocalnetIdAndHotpointTypeId(int localnetId, int hotpointType) throws Exception {
		// Both subqueries walk trees downward: the area one starts at localnetId and follows pid
		// links, the type one starts at hotpointType and follows parent_id links. For example,
		// area 10 with child areas 11 and 12 and type 3 with subtype 7 matches hotpoints in areas
		// 10, 11 or 12 whose type is 3 or 7. Oracle applies the deleted flags after the walk, so
		// non-deleted descendants of a deleted node are still included.
		String sql = "select * from cfg_hotpoint h where h.localnet_id in" + 
			"(select l.id from sys_branch l where l.deleted=0 start with l.id=? connect by prior l.id=l.pid) " +
			"and h.hp_type in" + 
			"(select t.id from cfg_hotpoint_type t where t.delete_flag=0 " + 
			" start with t.id=? connect by prior t.id=t.parent_id) and h.delete_flag=0 ";

		List<Hotpoint> hotpoints = jdbcTemplate.query(sql, new RowMapper() {
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				Hotpoint h = new Hotpoint();
				h.setId(rs.getLong("id"));
				h.setName(rs.getString("hp_name"));
				h.setType(rs.getInt("hp_type"));
				return h;
			}
		}, new Object[] {localnetId, hotpointType}); 
		return hotpoints;		
	}
	
	// 查找区域下的所有热点
	public List<Hotpoint> findHotpointByLocalnetId(int localnetId) throws Exception {
		// Same area-tree walk as above without a type filter, so it returns hotpoints of the given
		// area and all its sub-areas.
		String sql = "select * from cfg_hotpoint h where h.localnet_id in" + 
			"(select l.id from sys_branch l where l.deleted=0 start with l.id=? connect by prior l.id=l.pid) " +
			"and h.delete_flag=0 ";
		List<Hotpoint> hotpoints = jdbcTemplate.query(sql, new RowMapper() {
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				Hotpoint h = new Hotpoint();
				h.setId(rs.getLong("id"));
				h.setName(rs.getString("hp_name"));
				h.setType(rs.getInt("hp_type"));
				return h;
			}
		}, new Object[] {localnetId}); 
		return hotpoints;		
	}
	public List<Hotpoint> findHotpointByParentId(int parentHpId) throws Exception {
		return null;
	}
	/**
	 * Returns only the direct children of pid, one level deep and ordered by id; unlike the tree
	 * queries it does not descend further.
	 */
	public List<Localnet> findAreaByLocalnetId(long pid) throws Exception {
		List<Localnet> wlanLocalnetList = jdbcTemplate.query("select id,name localnet_name from sys_branch  where deleted='0' and pid = " + pid + " order by id ", 
				new RowMapper() {
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				Localnet wlanLocalnet = new Localnet();
				wlanLocalnet.setId(rs.getLong("id"));
				wlanLocalnet.setName(rs.getString("localnet_name"));
				return wlanLocalnet;
			}
		});
		return wlanLocalnetList;
	}
	/**
	 * Top-level areas are the sys_branch rows whose pid is 0.
	 */
	public List<Localnet> findAllLocalnet() throws Exception {
		List<Localnet> wlanLocalnetList = jdbcTemplate.query("select id,name localnet_name from sys_branch where deleted='0' and pid =0 order by id ", 
				new RowMapper() {
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				Localnet wlanLocalnet = new Localnet();
				wlanLocalnet.setId(rs.getLong("id"));
				wlanLocalnet.setName(rs.getString("localnet_name"));
				return wlanLocalnet;
			}
		});
		return wlanLocalnetList;
	}
	/**
	 * Returns only root hotpoint types, those with a null parent_id; getLong maps that null to 0,
	 * so each result's parentId is 0.
	 */
	public List<HotpointType> findAllHotpointType() throws Exception {
		List<HotpointType> hotpointTypes = jdbcTemplate.query("select id,hptype_name,parent_id from cfg_hotpoint_type t where t.delete_flag=0 and t.parent_id is null", 
				new RowMapper() {
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				HotpointType hotpointType = new HotpointType();
				hotpointType.setId(rs.getInt("id"));
				hotpointType.setName(rs.getString("hptype_name"));
				hotpointType.setParentId(rs.getLong("parent_id"));
				return hotpointType;
			}
		});
		return hotpointTypes;
	}
	//查询所有未清除的告警
	public List<AlarmRecord> findAllNoClearByUserId() throws Exception {
		// Keeps alarms in state 0 or 1 on a positive device id whose device is not deleted and has
		// run_state 0; because those device conditions sit in the WHERE clause, alarms with no
		// matching device row are dropped despite the left join. ht is the hotpoint's own type and
		// ht2 that type's parent.
		List<AlarmRecord> alarmRecords = jdbcTemplate.query("select t.id,t.device_id,t.alm_id,t.state,i.level_id,t.receive_time,t.last_time,t.alm_num,d.fk_localnet,d.localnet_id,d.fk_hotpoint,ht.id hp_type_small," + 
				"d.device_type,ht2.id hp_type_big,fk_phydevice,d.fk_ac from almrecord t " + 
				"left join cfg_device d on d.id=t.device_id " +  
				"left join cfg_alminfo i on i.id=t.alm_id " + 
				"left join cfg_hotpoint h on d.fk_hotpoint=h.id " + 
				" left join cfg_hotpoint_type ht on ht.id=h.hp_type " +  
				" left join cfg_hotpoint_type ht2 on ht2.id=ht.parent_id " + 
				" where t.state in (0,1) and t.device_id>0 and d.delete_flag=0 and d.run_state=0 ", 
				new RowMapper() {
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				AlarmRecord a = new AlarmRecord();
				a.setId(rs.getLong("id"));
				a.setAlmId(rs.getLong("alm_id"));
				a.setAlmNum(rs.getInt("alm_num"));
				a.setAlmLevel(rs.getLong("level_id"));
				a.setDeviceType(rs.getLong("device_type"));
				a.setHotpointTypeSmall(rs.getLong("hp_type_small"));
				a.setHotpointTypeBig(rs.getLong("hp_type_big"));
				a.setAreaId(rs.getLong("fk_localnet"));
				//对于没有小类解析出大类的进行修正
				if(a.getHotpointTypeBig()==null || a.getHotpointTypeBig()==0){
					a.setHotpointTypeBig(a.getHotpointTypeSmall());
					a.setHotpointTypeSmall(0L);
				}
				a.setParentAcId(rs.getLong("fk_ac"));
				a.setParentSwId(rs.getLong("fk_phydevice"));
				a.setAlmTime(rs.getTimestamp("receive_time"));
				a.setLastAlmTime(rs.getTimestamp("last_time"));
				a.setLocalnetId(rs.getLong("localnet_id"));
				a.setHotpointId(rs.getLong("fk_hotpoint"));
				a.setDeviceId(rs.getLong("device_id"));
				a.setState(rs.getLong("state"));
				return a;
			}
		});	
		return alarmRecords;
	}
	
	public List<HotpointType> findAllDeepHotpointTypeByParentId(int parentId) throws Exception {
		// Returns the type whose id is parentId together with every descendant type at any depth,
		// not only its direct children.
		List<HotpointType> hotpointTypes = jdbcTemplate.query("select * from cfg_hotpoint_type t where t.delete_flag=0  " + 
				" start with t.id=? connect by prior t.id=t.parent_id", 
			new RowMapper() {
				public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
					HotpointType hotpointType = new HotpointType();
					hotpointType.setId(rs.getInt("id"));
					hotpointType.setName(rs.getString("hptype_name"));
					hotpointType.setParentId(rs.getLong("parent_id"));
					return hotpointType;
				}
		}, new Object[] {parentId});	
		return hotpointTypes;
	}

	public String pingDevice(int collectId, long deviceId, String ip, int alarmId) throws Exception{
		// pingDevice does no database work; the target server is fixed to localhost port 8080, so
		// the servlet must run on the same machine.
		String serverUrl = "localhost:8080";

		// The IP is URL-encoded as UTF-8 and sent as an empty parameter when null; the numeric ids
		// are appended as decimal text.
		String json = remoteRequest("http://" + serverUrl + "/" + "toposervlet.do?" + "method=" + "pingDevice" + 
			"&userId=1" + "&deviceId=" + deviceId + "&deviceIp=" + (ip!=null?URLEncoder.encode(ip, "UTF-8"):"") + "&alarmId=" + alarmId + "&collectId=" + collectId);		
		// The reply must be a JSON object with a string msg field; a non-object body or a missing
		// msg makes the JSON library throw, and a non-string msg fails the cast with
		// ClassCastException.
		JSONObject oJson = new JSONObject(json);
		return (String)oJson.get("msg");
	}
	/**
	 * 向remote器发送请求，并获取JSON
	 * @param urlStr
	 * @return
	 */
	public String remoteRequest(String urlStr) throws Exception {
	    // Issues a GET with URLConnection defaults and blocks until the whole body is read; for
	    // HTTP, an error status makes getInputStream throw an IOException.
	    URL url = new URL(urlStr);
	    URLConnection urlconn = url.openConnection();
	    String result = "";
	    // 逐行读取响应内容
	    BufferedReader in = new BufferedReader(new InputStreamReader(
	    		urlconn.getInputStream()));
	    String line;
	    // Lines are joined without separators, so line breaks in the body are dropped; in a JSON
	    // reply that only removes whitespace between tokens.
	    while( (line = in.readLine()) != null)
	    {
	    	result += line;
	    }
	    return result;
	}
	
}
