/*
 * Fetches WLAN topology data (devices, hotpoints, local nets or areas, hotpoint types, alarm
 * records) from a remote HTTP endpoint and maps the JSON replies into entity lists. Each finder
 * builds a GET URL from serverUrl, the path "/topo/topoIndex.action", a server method name and the
 * userId query parameter. It passes the URL to remoteRequest, which returns the whole response
 * body as one string. The finder then parses that string as a JSON object and walks its "data"
 * array, building one entity per element in array order. serverUrl and userId are the only shared
 * state, set through the constructor or the setters, and they are read again on every call.
 * pingDevice follows the same request path but returns the reply's "msg" field instead of a list.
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
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.time.DateUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class HttpWlanDataServiceImpl implements WlanDataService {
    private String serverUrl = "";

    /**
     * Appended as-is as the userId query parameter on every request, so the server scopes its
     * answers by this value.
     */
    private String userId = "1";

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public HttpWlanDataServiceImpl() {
    }

    /**
     * Sets both pieces of shared request state at once; the no-argument constructor leaves the
     * defaults, so setters must supply serverUrl before any finder is called.
     */
    public HttpWlanDataServiceImpl(String serverUrl, String userId) {
        super();
        this.serverUrl = serverUrl;
        this.userId = userId;
    }

    /**
     * Requests devices for one local net and device type and maps id, name and type as required
     * fields, with ip and collectId optional. Unlike findDeviceByAcId, it does not read foAccNum.
     */
    public List<Device> findDeviceByDeviceType(int localnetId, int deviceTypeId)
            throws Exception {

        String json = remoteRequest("http://" + serverUrl
                + "/topo/topoIndex.action?" + "method=findDeviceByDeviceType"
                + "&userId=" + userId + "&localnetId=" + localnetId
                + "&deviceTypeId=" + deviceTypeId);
        // org.json throws JSONException if "data" is absent, and the cast throws
        // ClassCastException if it is not an array; an empty array yields an empty list.
        JSONArray array = (JSONArray) new JSONObject(json).get("data");
        List<Device> list = new ArrayList<Device>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = (JSONObject) array.get(i);

            Device d = new Device();

            // Going through toString accepts the id as either a JSON number or a numeric string,
            // so 42 and "42" both become 42L; a non-numeric value throws NumberFormatException.
            d.setId(Long.parseLong(obj.get("id").toString()));
            d.setName(obj.get("name").toString());
            d.setType(Integer.parseInt(obj.get("type").toString()));
            // When the key is missing, ip falls back to "" and collectId to 0, so callers always
            // receive a non-null ip.
            d.setIp(obj.has("ip") ? obj.getString("ip") : "");
            d.setCollectId(obj.has("collectId") ? obj.getInt("collectId") : 0);

            // The nested switch device is attached only when the key exists, is not JSON null
            // (JSONObject.NULL prints as "null"), and carries a non-empty id. Otherwise the
            // device's switchDevice is left unset.
            Device s = new Device();
            if (obj.has("switchDevice")
                    && !obj.get("switchDevice").toString().equals("null")) {
                JSONObject obj2 = (JSONObject) obj.get("switchDevice");
                // This empty-id check keeps Long.parseLong from receiving "" and throwing
                // NumberFormatException.
                if (!obj2.get("id").toString().equals("")) {
                    s.setId(Long.parseLong(obj2.get("id").toString()));
                    s.setName(obj2.get("name").toString());
                    s.setType(Integer.parseInt(obj2.get("type").toString()));

                    d.setSwitchDevice(s);
                }
            }

            list.add(d);
        }

        return list;
    }

    /**
     * Devices under one AC are mapped the same way as in findDeviceByDeviceType, but foAccNum is
     * also required here; a reply element without foAccNum makes get throw JSONException and
     * aborts the whole list.
     */
    public List<Device> findDeviceByAcId(long acId) throws Exception {
        String json = remoteRequest("http://" + serverUrl
                + "/topo/topoIndex.action?" + "method=findDeviceByAcId"
                + "&userId=" + userId + "&acId=" + acId);
        JSONArray array = (JSONArray) new JSONObject(json).get("data");
        List<Device> list = new ArrayList<Device>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = (JSONObject) array.get(i);

            Device d = new Device();

            d.setId(Long.parseLong(obj.get("id").toString()));
            d.setName(obj.get("name").toString());
            d.setFoAccNum(obj.get("foAccNum").toString());
            d.setType(Integer.parseInt(obj.get("type").toString()));
            d.setIp(obj.has("ip") ? obj.getString("ip") : "");
            d.setCollectId(obj.has("collectId") ? obj.getInt("collectId") : 0);

            Device s = new Device();
            if (obj.has("switchDevice")
                    && !obj.get("switchDevice").toString().equals("null")) {
                JSONObject obj2 = (JSONObject) obj.get("switchDevice");
                if (!obj2.get("id").toString().equals("")) {
                    s.setId(Long.parseLong(obj2.get("id").toString()));
                    s.setName(obj2.get("name").toString());
                    s.setType(Integer.parseInt(obj2.get("type").toString()));

                    d.setSwitchDevice(s);
                }
            }

            list.add(d);
        }

        return list;
    }

    /**
     * Uses the same field mapping as findDeviceByAcId, including the required foAccNum, but
     * filters by switch id.
     */
    public List<Device> findDeviceBySwitchId(long switchId) throws Exception {
        String json = remoteRequest("http://" + serverUrl
                + "/topo/topoIndex.action?" + "method=findDeviceBySwitchId"
                + "&userId=" + userId + "&switchId=" + switchId);
        JSONArray array = (JSONArray) new JSONObject(json).get("data");
        List<Device> list = new ArrayList<Device>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = (JSONObject) array.get(i);

            Device d = new Device();

            d.setId(Long.parseLong(obj.get("id").toString()));
            d.setName(obj.get("name").toString());
            d.setFoAccNum(obj.get("foAccNum").toString());
            d.setType(Integer.parseInt(obj.get("type").toString()));
            d.setIp(obj.has("ip") ? obj.getString("ip") : "");
            d.setCollectId(obj.has("collectId") ? obj.getInt("collectId") : 0);

            Device s = new Device();
            if (obj.has("switchDevice")
                    && !obj.get("switchDevice").toString().equals("null")) {
                JSONObject obj2 = (JSONObject) obj.get("switchDevice");
                if (!obj2.get("id").toString().equals("")) {
                    s.setId(Long.parseLong(obj2.get("id").toString()));
                    s.setName(obj2.get("name").toString());
                    s.setType(Integer.parseInt(obj2.get("type").toString()));

                    d.setSwitchDevice(s);
                }
            }

            list.add(d);
        }

        return list;
    }

    /**
     * Maps switch devices under an AC with the same field set as findDeviceByDeviceType, without
     * foAccNum.
     */
    public List<Device> findSwitchDeviceByAcId(long acId) throws Exception {
        String json = remoteRequest("http://" + serverUrl
                + "/topo/topoIndex.action?" + "method=findSwitchDeviceByAcId"
                + "&userId=" + userId + "&acId=" + acId);
        JSONArray array = (JSONArray) new JSONObject(json).get("data");
        List<Device> list = new ArrayList<Device>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = (JSONObject) array.get(i);

            Device d = new Device();

            d.setId(Long.parseLong(obj.get("id").toString()));
            d.setName(obj.get("name").toString());
            d.setType(Integer.parseInt(obj.get("type").toString()));
            d.setIp(obj.has("ip") ? obj.getString("ip") : "");
            d.setCollectId(obj.has("collectId") ? obj.getInt("collectId") : 0);

            Device s = new Device();
            if (obj.has("switchDevice")
                    && !obj.get("switchDevice").toString().equals("null")) {
                JSONObject obj2 = (JSONObject) obj.get("switchDevice");
                if (!obj2.get("id").toString().equals("")) {
                    s.setId(Long.parseLong(obj2.get("id").toString()));
                    s.setName(obj2.get("name").toString());
                    s.setType(Integer.parseInt(obj2.get("type").toString()));

                    d.setSwitchDevice(s);
                }
            }

            list.add(d);
        }

        return list;
    }

    /**
     * Uses the same mapping as findDeviceByAcId, with foAccNum required, and filters by hotpoint
     * id.
     */
    public List<Device> findDeviceByHotpointId(long hotpointId) throws Exception {
        String json = remoteRequest("http://" + serverUrl
                + "/topo/topoIndex.action?" + "method=findDeviceByHotpointId"
                + "&userId=" + userId + "&hotpointId=" + hotpointId);
        JSONArray array = (JSONArray) new JSONObject(json).get("data");
        List<Device> list = new ArrayList<Device>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = (JSONObject) array.get(i);

            Device d = new Device();

            d.setId(Long.parseLong(obj.get("id").toString()));
            d.setName(obj.get("name").toString());
            d.setFoAccNum(obj.get("foAccNum").toString());
            d.setType(Integer.parseInt(obj.get("type").toString()));

            d.setIp(obj.has("ip") ? obj.getString("ip") : "");
            d.setCollectId(obj.has("collectId") ? obj.getInt("collectId")
                    : 0);

            Device s = new Device();
            if (obj.has("switchDevice")
                    && !obj.get("switchDevice").toString().equals("null")) {
                JSONObject obj2 = (JSONObject) obj.get("switchDevice");
                if (!obj2.get("id").toString().equals("")) {
                    s.setId(Long.parseLong(obj2.get("id").toString()));
                    s.setName(obj2.get("name").toString());
                    s.setType(Integer.parseInt(obj2.get("type").toString()));

                    d.setSwitchDevice(s);
                }
            }

            list.add(d);
        }

        return list;
    }

    /**
     * The hotpointType argument is sent under the parameter name hotpointTypeId. Each hotpoint
     * carries only id, name and type.
     */
    public List<Hotpoint> findHotpointByLocalnetIdAndHotpointTypeId(
            int localnetId, int hotpointType) throws Exception {
        String json = remoteRequest("http://"
                + serverUrl
                + "/topo/topoIndex.action?"
                + "method=findHotpointByLocalnetIdAndHotpointTypeId&userId="
                + userId + "&localnetId=" + localnetId + "&hotpointTypeId=" + hotpointType);
        JSONArray array = (JSONArray) new JSONObject(json).get("data");
        List<Hotpoint> list = new ArrayList<Hotpoint>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = (JSONObject) array.get(i);

            Hotpoint h = new Hotpoint();

            h.setId(Long.parseLong(obj.get("id").toString()));
            h.setName(obj.get("name").toString());
            h.setType(Integer.parseInt(obj.get("type").toString()));

            list.add(h);
        }

        return list;
    }

    /**
     * Calls the server method getTopLocalnet and keeps only id and name for each entry.
     */
    public List<Localnet> findAllLocalnet() throws Exception {
        String json = remoteRequest("http://" + serverUrl
                + "/topo/topoIndex.action?" + "method=getTopLocalnet&userId="
                + userId);

        JSONArray array = (JSONArray) new JSONObject(json).get("data");

        List<Localnet> list = new ArrayList<Localnet>();

        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = (JSONObject) array.get(i);
            Localnet l = new Localnet();
            l.setId(Long.parseLong(obj.get("id").toString()));
            l.setName(obj.get("name").toString());

            list.add(l);
        }

        return list;
    }

    /**
     * Sends hptypeId as hotpointTypeId and maps every returned type with the same id, name and
     * parentId rules as findAllHotpointType.
     */
    public List<HotpointType> findAllDeepHotpointTypeByParentId(int hptypeId)
            throws Exception {
        String json = remoteRequest("http://" + serverUrl
                + "/topo/topoIndex.action?"
                + "method=findAllDeepHotpointTypeByParentId&userId=" + userId + "&hotpointTypeId=" + hptypeId);

        JSONArray array = (JSONArray) new JSONObject(json).get("data");

        List<HotpointType> list = new ArrayList<HotpointType>();

        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = (JSONObject) array.get(i);
            HotpointType h = new HotpointType();
            // The id is parsed as an int, while parentId below is parsed as a long.
            h.setId(Integer.parseInt(obj.get("id").toString()));
            h.setName(obj.get("name").toString());

            // An absent parentId passes null. A parentId present as JSON null prints as "null" and
            // makes Long.parseLong throw NumberFormatException.
            h.setParentId(obj.has("parentId") ? Long.parseLong(obj.get("parentId").toString()) : null);
            list.add(h);
        }
        return list;
    }

    public List<HotpointType> findAllHotpointType() throws Exception {
        String json = remoteRequest("http://" + serverUrl
                + "/topo/topoIndex.action?"
                + "method=findAllHotpointType&userId=" + userId);

        JSONArray array = (JSONArray) new JSONObject(json).get("data");

        List<HotpointType> list = new ArrayList<HotpointType>();

        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = (JSONObject) array.get(i);
            HotpointType h = new HotpointType();
            h.setId(Integer.parseInt(obj.get("id").toString()));
            h.setName(obj.get("name").toString());

            h.setParentId(obj.has("parentId") ? Long.parseLong(obj
                    .get("parentId").toString()) : null);
            list.add(h);
        }
        return list;
    }

    /**
     * Calls the server method findAllNoClearByUserLocalnet. Every alarm field except hotpointId is
     * required, and getLong or getInt throws JSONException when a key is missing or not numeric,
     * which aborts the whole list.
     */
    public List<AlarmRecord> findAllNoClearByUserId() throws Exception {
        String json = remoteRequest("http://"
                + serverUrl
                + "/topo/topoIndex.action?"
                + "method=findAllNoClearByUserLocalnet&userId="
                + userId);
        JSONArray array = (JSONArray) new JSONObject(json).get("data");
        List<AlarmRecord> list = new ArrayList<AlarmRecord>();

        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = (JSONObject) array.get(i);
            AlarmRecord a = new AlarmRecord();
            a.setId(obj.getLong("id"));
            a.setAlmId(obj.getLong("almId"));
            a.setAlmNum(obj.getInt("almNum"));
            a.setAreaId(obj.getLong("areaId"));
            // DateUtils.parseDate tries the patterns in order, accepting either a space or a
            // literal 'T' between date and time, and throws ParseException when neither pattern
            // matches.
            a.setAlmTime(DateUtils.parseDate(obj.getString("almTime"),
                    new String[] { "yyyy-MM-dd HH:mm:ss",
                            "yyyy-MM-dd'T'HH:mm:ss" }));
            a.setLastAlmTime(DateUtils.parseDate(obj.getString("lastAlmTime"),
                    new String[] { "yyyy-MM-dd HH:mm:ss",
                            "yyyy-MM-dd'T'HH:mm:ss" }));
            a.setLocalnetId(obj.getLong("localnetId"));
            // An absent hotpointId passes null, so an alarm may have no hotpoint; the other ids
            // are always read.
            a.setHotpointId(obj.has("hotpointId") ? obj.getLong("hotpointId")
                    : null);

            a.setDeviceId(obj.getLong("deviceId"));
            a.setState(obj.getLong("state"));
            a.setAlmLevel(obj.getLong("almLevel"));
            a.setHotpointTypeBig(obj.getLong("hotpointTypeBig"));
            a.setHotpointTypeSmall(obj.getLong("hotpointTypeSmall"));
            a.setDeviceType(obj.getLong("deviceType"));
            a.setParentSwId(obj.getLong("parentSwId"));
            a.setParentAcId(obj.getLong("parentAcId"));
            list.add(a);
        }
        return list;
    }

    /**
     * Areas come back in the same id-and-name shape as local nets, so they are mapped into
     * Localnet objects.
     */
    public List<Localnet> findAreaByLocalnetId(long localnetId) throws Exception {
        String json = remoteRequest("http://" + serverUrl
                + "/topo/topoIndex.action?" + "method=findAreaByLocalnetId"
                + "&userId=" + userId + "&localnetId=" + localnetId);

        JSONArray array = (JSONArray) new JSONObject(json).get("data");

        List<Localnet> list = new ArrayList<Localnet>();

        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = (JSONObject) array.get(i);
            Localnet l = new Localnet();
            l.setId(Long.parseLong(obj.get("id").toString()));
            l.setName(obj.get("name").toString());

            list.add(l);
        }

        return list;
    }

    /**
     * Lists the hotpoints of one local net without a type filter and maps the same three fields as
     * findHotpointByLocalnetIdAndHotpointTypeId.
     */
    public List<Hotpoint> findHotpointByLocalnetId(int localnetId)
            throws Exception {
        String json = remoteRequest("http://" + serverUrl
                + "/topo/topoIndex.action?" + "method=findHotpointByLocalnetId"
                + "&userId=" + userId + "&localnetId=" + localnetId);

        JSONArray array = (JSONArray) new JSONObject(json).get("data");

        List<Hotpoint> list = new ArrayList<Hotpoint>();

        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = (JSONObject) array.get(i);
            Hotpoint h = new Hotpoint();
            h.setId(Long.parseLong(obj.get("id").toString()));
            h.setName(obj.get("name").toString());
            h.setType(Integer.parseInt(obj.get("type").toString()));

            list.add(h);
        }

        return list;
    }

    /**
     * Opens a connection with default URLConnection settings and decodes the body as UTF-8. Any
     * failure from opening or reading, such as an unreachable host, propagates as an exception to
     * the finder.
     */
    public String remoteRequest(String urlStr) throws Exception {
        URL url = new URL(urlStr);

        URLConnection urlconn = url.openConnection();
        String result = "";
        BufferedReader in = new BufferedReader(new InputStreamReader(urlconn
                .getInputStream(), "UTF-8"));

        String line;

        // readLine strips line terminators, so the lines are joined with no separator; this does
        // not change the meaning of JSON. An empty body returns "", and new JSONObject then fails
        // in the caller.
        while ((line = in.readLine()) != null) {
            result += line;
        }

        return result;

    }

    /**
     * Asks the server to ping a device. Only the ip is URL-encoded, and a null ip is sent as an
     * empty deviceIp parameter; the numeric ids are appended directly.
     */
    @Override
    public String pingDevice(int collectId, long deviceId, String ip, int alarmId)
            throws Exception {

        String json = remoteRequest("http://" + serverUrl
                + "/topo/topoIndex.action?" + "method=pingDevice"
                + "&userId=" + userId + "&deviceId=" + deviceId + "&deviceIp=" + (ip == null ? "" : URLEncoder.encode(ip, "UTF-8"))
                + "&alarmId=" + alarmId + "&collectId=" + collectId);

        JSONObject oJson = new JSONObject(json);

        // Returns the reply's "msg" field. A missing key throws JSONException, and a non-string
        // value fails the String cast.
        return (String) oJson.get("msg");
    }

    /**
     * Builds an instance with the default serverUrl and userId "1", calls findAllLocalnet, and
     * discards the result.
     */
    public static void main(String[] arg) throws Exception {

        HttpWlanDataServiceImpl i = new HttpWlanDataServiceImpl();
        i.findAllLocalnet();
    }
}
