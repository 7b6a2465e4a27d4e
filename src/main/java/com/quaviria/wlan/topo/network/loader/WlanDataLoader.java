/*
 * Builds the WLAN topology tree one level at a time for TWaver. load picks a loader by the runtime
 * class of the subnetwork it receives, and each loader reads entities through the data service and
 * adds child nodes, grouping Dummy folders and links to that subnetwork, most of them also to the
 * shared TDataBox. loadGroup splits a localnet into four group nodes; loading those gives AC, fat
 * AP, hotpoint type and area nodes, and loading those in turn gives AC, switch, hotpoint and
 * device detail views. Element ids are built from entity ids plus prefixes, and loaders look them
 * up with getChildrenByID to reuse an access number or switch node already made in the same call.
 * Apart from the injected service, the only state carried between calls is each subnetwork's
 * data-loaded flag and the elements already placed.
 */
package com.quaviria.wlan.topo.network.loader;

import com.quaviria.wlan.topo.entity.Device;
import com.quaviria.wlan.topo.entity.Hotpoint;
import com.quaviria.wlan.topo.entity.HotpointType;
import com.quaviria.wlan.topo.entity.Localnet;
import com.quaviria.wlan.topo.network.element.AcGroupNode;
import com.quaviria.wlan.topo.network.element.AcNode;
import com.quaviria.wlan.topo.network.element.AcToApLink;
import com.quaviria.wlan.topo.network.element.AcToSwitchLink;
import com.quaviria.wlan.topo.network.element.AccNumNode;
import com.quaviria.wlan.topo.network.element.AccNumToAcLink;
import com.quaviria.wlan.topo.network.element.AccNumToSwitchLink;
import com.quaviria.wlan.topo.network.element.ApGroupNode;
import com.quaviria.wlan.topo.network.element.ApNode;
import com.quaviria.wlan.topo.network.element.AreaGroupNode;
import com.quaviria.wlan.topo.network.element.AreaHotpointNode;
import com.quaviria.wlan.topo.network.element.AreaNode;
import com.quaviria.wlan.topo.network.element.HotTypeToHotTypeLink;
import com.quaviria.wlan.topo.network.element.HotpointNode;
import com.quaviria.wlan.topo.network.element.HotpointSwitchNode;
import com.quaviria.wlan.topo.network.element.HotpointToApLink;
import com.quaviria.wlan.topo.network.element.HotpointTypeGrougNode;
import com.quaviria.wlan.topo.network.element.HotpointTypeNode;
import com.quaviria.wlan.topo.network.element.LocalnetNode;
import com.quaviria.wlan.topo.network.element.SwitchNode;
import com.quaviria.wlan.topo.network.element.SwitchToApLink;
import com.quaviria.wlan.topo.network.element.WlanNode;
import com.quaviria.wlan.topo.service.WlanDataService;

import java.awt.Color;
import java.util.List;

import twaver.DataLoader;
import twaver.Dummy;
import twaver.Element;
import twaver.Node;
import twaver.TDataBox;
import twaver.TSubNetwork;

/**
 * 数据加载器。
 */
public class WlanDataLoader implements DataLoader {

    /**
     * Source of every entity list the loaders read. Each loader except loadGroup dereferences it
     * inside a try block that only prints the failure, so it must be set through setDataService
     * before load reaches those loaders.
     */
    private WlanDataService dataService;//服务

    /**
     * The checks are separate ifs, not an else chain, so a subnetwork that is an instance of
     * several of these classes runs every matching loader in this order. Each loader catches its
     * own exceptions, so the flag is set even when loading fails partway. A subnetwork of none of
     * these classes is left unflagged.
     */
    public void load(TSubNetwork subNetwork, TDataBox box) {
        // Keeps a second call from adding the same children and box elements again; whatever an
        // earlier, possibly failed, load added is what stays.
        if (subNetwork.isDataLoaded()) {//如果已经被加载就直接返回
            return;
        }
        //逻辑层分组加载
        if (subNetwork instanceof LocalnetNode) {
            loadGroup(subNetwork, box);
            subNetwork.setDataLoaded(true);
        }
        //AC总设备
        if (subNetwork instanceof AcGroupNode) {
            loadAcDevice(subNetwork, box);
            subNetwork.setDataLoaded(true);
        }

        if (subNetwork instanceof AreaGroupNode) {///区县分组的
            loadArea(subNetwork, box);
            subNetwork.setDataLoaded(true);
        }

        if (subNetwork instanceof AreaNode) {///区县下面的热点
            loadAreaHotpoint(subNetwork, box);
            subNetwork.setDataLoaded(true);
        }

        //胖AP设备
        if (subNetwork instanceof ApGroupNode) {
            loadPApDevice(subNetwork, box);
            subNetwork.setDataLoaded(true);
        }

        //热点类型
        if (subNetwork instanceof HotpointTypeGrougNode) {
            loadHotpointType(subNetwork, box);
            subNetwork.setDataLoaded(true);
        }

        //获取使用此AP的不同交换机接入号
        if (subNetwork instanceof AcNode) {
            loadAcAssosApDevice2(subNetwork, box);//加载相关AP设备
            subNetwork.setDataLoaded(true);
        }
        //交换机
        if (subNetwork instanceof SwitchNode) {//交换机相关的AP
            loadSwtichAssosApDevice(subNetwork, box);
            subNetwork.setDataLoaded(true);
        }

        //获取热点类型相关的子热点类型和热点
        if (subNetwork instanceof HotpointTypeNode) {
            loadHotpoint(subNetwork, box);
            subNetwork.setDataLoaded(true);
        }

        if (subNetwork instanceof HotpointNode) {
            // An empty prefix keeps the plain element ids for a hotpoint reached through the
            // hotpoint type tree.
            loadHotpointDevice(subNetwork, box, "");//加载予热点相关的设备
            subNetwork.setDataLoaded(true);
        }

        if (subNetwork instanceof AreaHotpointNode) {
            // The Area prefix makes the ids differ from the type view for the same hotpoint, e.g.
            // hotpoint 7 gives AreahotDeviceNodesH7 here against hotDeviceNodesH7 there.
            loadHotpointDevice(subNetwork, box, "Area");//加载予热点相关的设备
            subNetwork.setDataLoaded(true);
        }
    }

    /**
     * 加载节点数据。
     */
    public void loadGroup(TSubNetwork subNetwork, TDataBox box) {
        //逻辑网上面的节点
        Localnet localnet = (Localnet) subNetwork.getBusinessObject();

        //AC纬度
        AcGroupNode acGroupNode = new AcGroupNode("acGroupNode-L" + localnet.getId());
        // Every group node carries the same Localnet as business object, which loadAcDevice,
        // loadPApDevice, loadHotpointType and loadArea cast back when the group is loaded. Ids end
        // in the localnet id, e.g. localnet 5 gives acGroupNode-L5, so groups of different
        // localnets get different ids.
        acGroupNode.setBusinessObject(localnet);
        acGroupNode.setName("AC纬度(AC-接入号-交换机-瘦AP)");
        // Each group goes both into the subnetwork's children and into the box; none is filled
        // here, that waits for load to be called on it.
        subNetwork.addChild(acGroupNode);
        box.addElement(acGroupNode);

        //胖AP纬度
        ApGroupNode apGroupNode = new ApGroupNode("apGroupNode-L" + localnet.getId());
        apGroupNode.setBusinessObject(localnet);
        apGroupNode.setName("胖AP纬度(胖AP)");
        subNetwork.addChild(apGroupNode);
        box.addElement(apGroupNode);

        //热点类型纬度
        HotpointTypeGrougNode hotpointTypeGrougNode = new HotpointTypeGrougNode("hotpointTypeGrougNode-L" + localnet.getId());
        hotpointTypeGrougNode.setBusinessObject(localnet);
        hotpointTypeGrougNode.setName("热点类型纬度(热点类型-热点-接入号-交换机-AP)");
        subNetwork.addChild(hotpointTypeGrougNode);
        box.addElement(hotpointTypeGrougNode);

        //Area纬度
        AreaGroupNode areaGroupNode = new AreaGroupNode("areaGroupNode-L" + localnet.getId());
        areaGroupNode.setBusinessObject(localnet);
        areaGroupNode.setName("区县纬度(区域-热点-接入号-交换机-AP)");
        subNetwork.addChild(areaGroupNode);
        box.addElement(areaGroupNode);

    }

    /**
     * 区域
     *
     * @param subNetwork
     * @param box
     */
    public void loadArea(TSubNetwork subNetwork, TDataBox box) {
        try {
            // The area group's business object is the localnet set by loadGroup; each area
            // returned for its id is itself a Localnet and becomes the AreaNode's business object,
            // which loadAreaHotpoint reads later.
            Localnet pLocalnet = (Localnet) subNetwork.getBusinessObject();
            List<Localnet> areaList = dataService.findAreaByLocalnetId(pLocalnet.getId());
            for (Localnet area : areaList) {
                AreaNode areaNode = new AreaNode("Area" + area.getId());
                areaNode.setBusinessObject(area);
                // The group's user object is passed down so each area node carries the same value
                // as the group it sits in.
                areaNode.setUserObject(subNetwork.getUserObject());
                areaNode.setName(area.getName());
                subNetwork.addChild(areaNode);
                box.addElement(areaNode);
            }
        } catch (Exception e) {
            // A failing query or cast is only printed; areas added before the failure stay, and
            // load still marks the group loaded.
            e.printStackTrace();
        }
    }

    /**
     * 热点
     *
     * @param subNetwork
     * @param box
     */
    public void loadAreaHotpoint(TSubNetwork subNetwork, TDataBox box) {
        try {
            // Here the business object is the area Localnet set by loadArea, so hotpoints are
            // queried by the area's id, narrowed to int for this service call.
            Localnet pLocalnet = (Localnet) subNetwork.getBusinessObject();
            List<Hotpoint> hotList = dataService.findHotpointByLocalnetId(pLocalnet.getId().intValue());
            for (Hotpoint hot : hotList) {
                // The AreaHot prefix keeps these ids apart from the hotpoint ids built in
                // loadHotpoint; load expands each AreaHotpointNode through loadHotpointDevice with
                // the Area prefix.
                AreaHotpointNode hotpointNode = new AreaHotpointNode("AreaHot" + hot.getId());
                hotpointNode.setBusinessObject(hot);
                hotpointNode.setUserObject(subNetwork.getUserObject());
                hotpointNode.setName(hot.getName());
                subNetwork.addChild(hotpointNode);
                box.addElement(hotpointNode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 热点类型
     *
     * @param subNetwork
     * @param box
     */
    public void loadHotpoint(TSubNetwork subNetwork, TDataBox box) {
        try {
            // The business object is the HotpointType set by loadHotpointType; two levels up sits
            // the localnet node filled by loadGroup, whose Localnet supplies the id suffix used
            // for every type node and folder below.
            HotpointType htType = (HotpointType) subNetwork.getBusinessObject();
            Localnet localnet = (Localnet) subNetwork.getParent().getParent().getBusinessObject();

            // Each type returned for this parent id becomes a node in the type tree folder and is
            // linked to its own parent when that node is found.
            List<HotpointType> htList = dataService.findAllDeepHotpointTypeByParentId(htType.getId());
            // The type tree folders are added to the subnetwork only; their ids carry type and
            // localnet ids, e.g. type 3 in localnet 5 gives subHotpointTypeNodes3L5.
            Dummy hopointTypeNodes = new Dummy("subHotpointTypeNodes" + htType.getId() + "L" + localnet.getId());
            hopointTypeNodes.setName("热点类型树");
            subNetwork.addChild(hopointTypeNodes);

            Dummy hopointTypeLinks = new Dummy("subHotpointTypeLinks" + htType.getId() + "L" + localnet.getId());
            hopointTypeLinks.setName("热点类型树关联链接");
            subNetwork.addChild(hopointTypeLinks);

            // Hotpoint nodes go straight under the type's own subnetwork rather than into a
            // folder.
            TSubNetwork hopointNodes = subNetwork;

            Dummy hotpointToHopointTypeLinks = new Dummy("hotpointToSubHotpointTypeLinks" + htType.getId() + "L" + localnet.getId());
            hotpointToHopointTypeLinks.setName("热点与热点类型关联链接");
            subNetwork.addChild(hotpointToHopointTypeLinks);

            String tempId;
            Node tempHt;
            // Each type becomes a plain Node with id subHotpointType<typeId>L<localnetId>, the
            // same scheme used below to find a parent or a hotpoint's type by id.
            for (HotpointType ht : htList) {
                Node htNode = new Node("subHotpointType" + ht.getId() + "L" + localnet.getId());
                htNode.setImage("/images/box.png");
                htNode.setName(ht.getName());
                hopointTypeNodes.addChild(htNode);
                box.addElement(htNode);
                // A null or zero parent id marks a type with no parent; it gets a node but no
                // link.
                if (ht.getParentId() == null || ht.getParentId() == 0) continue;
                tempId = "subHotpointType" + ht.getParentId() + "L" + localnet.getId();
                // The parent is found only if its node was added in an earlier pass, so a link
                // forms only when the list returns a parent before its child; a child listed first
                // stays unlinked.
                tempHt = (Node) hopointTypeNodes.getChildrenByID(tempId);
                if (tempHt == null) continue;

                // Link id joins child and parent ids, e.g. child 8 and parent 3 in localnet 5 give
                // subHotpointType8L5TosubHotpointType3L5.
                HotTypeToHotTypeLink hToHLink = new HotTypeToHotTypeLink(htNode.getID() + "To" + tempId, htNode, tempHt);
                hToHLink.setName(htNode.getName() + " to " + tempHt.getName());
                hToHLink.putLabelVisible(false);
                hopointTypeLinks.addChild(hToHLink);
                box.addElement(hToHLink);

            }

            // Lists the hotpoints of this localnet whose type is the current type, again narrowing
            // the localnet id to int.
            List<Hotpoint> hotpointList = dataService.findHotpointByLocalnetIdAndHotpointTypeId(localnet.getId().intValue(), htType.getId());
            for (Hotpoint hotpoint : hotpointList) {
                // The id uses the hotpoint id alone; load expands this node through
                // loadHotpointDevice with an empty prefix.
                HotpointNode hotpointNode = new HotpointNode("hotpoint" + hotpoint.getId());
                hotpointNode.setName(hotpoint.getName());
                hotpointNode.setBusinessObject(hotpoint);
                hopointNodes.addChild(hotpointNode);
                box.addElement(hotpointNode);

                // A link is drawn only when the hotpoint's type id names one of the type nodes
                // built above; otherwise the hotpoint stands alone under the subnetwork.
                tempId = "subHotpointType" + hotpoint.getType() + "L" + localnet.getId();
                tempHt = (Node) hopointTypeNodes.getChildrenByID(tempId);

                if (tempHt != null) {
                    HotpointToApLink hToApLink = new HotpointToApLink(hotpointNode.getID() + "To" + tempId, hotpointNode, tempHt);
                    hToApLink.setName(hotpointNode.getName() + " to " + tempHt.getName());
                    hToApLink.putLabelVisible(false);
                    hopointTypeLinks.addChild(hToApLink);
                    box.addElement(hToApLink);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 热点设备
     *
     * @param subNetwork
     * @param box
     */
    public void loadHotpointDevice(TSubNetwork subNetwork, TDataBox box, String pre) {
        try {
            // Expects a Hotpoint as business object, set by loadHotpoint or loadAreaHotpoint;
            // every id built below starts with pre so the two views give different ids for the
            // same hotpoint.
            Hotpoint hotpoint = (Hotpoint) subNetwork.getBusinessObject();
            List<Device> deviceList = dataService.findDeviceByHotpointId(hotpoint.getId());
            // The folders split the hotpoint's devices: APs without a switch, switches without an
            // access number, access numbers holding their switches, and one folder per link kind.
            // Of these only the AP, switch and access number folders are added to the box.
            Dummy hopointDeviceNodes = new Dummy(pre + "hotDeviceNodesH" + hotpoint.getId());
            hopointDeviceNodes.setName("无交换机信息的热点AP设备");
            subNetwork.addChild(hopointDeviceNodes);
            box.addElement(hopointDeviceNodes);

            Dummy hopointDeviceLinks = new Dummy(pre + "hotDeviceLinksH" + hotpoint.getId());
            hopointDeviceLinks.setName("热点与设备关联链接");
            subNetwork.addChild(hopointDeviceLinks);

            Dummy hopointSwitchDeviceNodes = new Dummy(pre + "hopointSwitchDeviceNodesH" + hotpoint.getId());
            hopointSwitchDeviceNodes.setName("无接入号的热点交换机设备");
            subNetwork.addChild(hopointSwitchDeviceNodes);
            box.addElement(hopointSwitchDeviceNodes);

            Dummy hopointToSwDeviceLinks = new Dummy(pre + "hopointToSwDeviceLinksH" + hotpoint.getId());
            hopointToSwDeviceLinks.setName("热点与交换机关联链接");
            subNetwork.addChild(hopointToSwDeviceLinks);

            Dummy swDeviceToDeviceLinks = new Dummy(pre + "swDeviceToDeviceLinksH" + hotpoint.getId());
            swDeviceToDeviceLinks.setName("交换机与设备关联链接");
            subNetwork.addChild(swDeviceToDeviceLinks);

            Dummy accNumNodes = new Dummy(pre + "AccNum-HOT" + hotpoint.getId());
            accNumNodes.setName("接入号");
            subNetwork.addChild(accNumNodes);
            box.addElement(accNumNodes);

            Dummy accNumHotLinks = new Dummy(pre + "accNumAcLinks-HOT" + hotpoint.getId());
            accNumHotLinks.setName("接入号与热点关联链接");
            subNetwork.addChild(accNumHotLinks);

            Dummy accNumSwitchLinks = new Dummy(pre + "accNumSwitchLinks-HOT" + hotpoint.getId());
            accNumSwitchLinks.setName("接入号与交换机关联链接");
            subNetwork.addChild(accNumSwitchLinks);


            // A star node stands for the hotpoint inside this view; APs without a switch, each new
            // access number and each switch without an access number link to it.
            Dummy tempHot = new Dummy(pre + "tempHotpointTTT" + hotpoint.getId());
            tempHot.setName("热点");
            subNetwork.addChild(tempHot);

            Node hNode = new Node(pre + "tempHotpoint" + hotpoint.getId());
            hNode.setImage("/images/star.png");
            hNode.setName(hotpoint.getName());
            tempHot.addChild(hNode);
            box.addElement(hNode);

            AccNumNode accNumNode;
            ApNode node;        //Ap设备
            HotpointSwitchNode sw;//交换机设备
            HotpointSwitchNode swTemp;
            // For each device, first makes sure its access number node exists, then places the AP
            // either straight under the AP folder linked to the hotpoint, or under a switch node
            // that hangs from the access number or, lacking one, from the switch folder.
            for (Device t : deviceList) {
                // Reset on each pass so a device with no access number does not reuse the previous
                // device's node.
                accNumNode = null;
                //加载接入号------
                if (t.getFoAccNum() != null && !t.getFoAccNum().equals("")) {
                    // Access number nodes are shared by all devices of this hotpoint with the same
                    // number; the id, e.g. Hot7AccNumA1 with an empty prefix, is looked up before
                    // anything is created.
                    accNumNode = (AccNumNode) accNumNodes.getChildrenByID(pre + "Hot" + hotpoint.getId() + "AccNum" + t.getFoAccNum());
                    if (accNumNode == null) {//不存在就增加进去
                        accNumNode = new AccNumNode(pre + "Hot" + hotpoint.getId() + "AccNum" + t.getFoAccNum());
                        accNumNode.setName(t.getFoAccNum());
                        accNumNodes.addChild(accNumNode);
                        box.addElement(accNumNode);

                        // The link to the hotpoint is made only when the access number node is
                        // first created, so each number gets one link however many devices use it.
                        AccNumToAcLink link = new AccNumToAcLink(pre + "AccNum" + t.getFoAccNum() + "ToHot" + hotpoint.getId(), accNumNode, hNode);
                        link.setName(t.getFoAccNum() + " to " + hNode.getName());
                        link.putLabelVisible(false);
                        accNumHotLinks.addChild(link);
                        box.addElement(link);
                    }
                }
                //加载接入号------

                node = new ApNode(pre + "hotDevice" + t.getId());//AP设备
                node.setBusinessObject(t);
                node.setName(t.getName());

                // A device with no switch hangs directly under the AP folder with a direct link to
                // the hotpoint node.
                if (t.getSwitchDevice() == null) {
                    hopointDeviceNodes.addChild(node);
                    box.addElement(node);

                    HotpointToApLink hToApLink
                            = new HotpointToApLink(node.getID() + "To" + hNode.getID(), node, hNode);
                    hToApLink.setName(node.getName() + " to " + hNode.getName());
                    hToApLink.putLabelVisible(false);
                    hopointDeviceLinks.addChild(hToApLink);
                    box.addElement(hToApLink);
                } else {
                    // A failure here, such as a failed cast on lookup, only skips this device; the
                    // loop goes on with the next one.
                    try {
                        // A fresh switch node is built on every pass and dropped below when a node
                        // with the same id is already in place.
                        sw = new HotpointSwitchNode(pre + "hotSwDevice" + t.getSwitchDevice().getId());
                        sw.setBusinessObject(t.getSwitchDevice());
                        sw.setName(t.getSwitchDevice().getName());

                        if (accNumNode != null) {//如果交换机存在此就挂在此节点上
                            //查看此节点是否存在交换机,如果不存在就建立相关连接
                            swTemp = (HotpointSwitchNode) accNumNode.getChildrenByID(pre + "hotSwDevice" + t.getSwitchDevice().getId());
                            if (swTemp == null) {
                                accNumNode.addChild(sw);
                                box.addElement(sw);

                                // The link id joins switch id and access number, e.g. switch 4
                                // with number A1 gives hotSwSwitch4ToAccNumA1.
                                AccNumToSwitchLink link = new AccNumToSwitchLink(pre + "hotSwSwitch" + t.getSwitchDevice().getId() + "To" + "AccNum" + t.getFoAccNum(), sw, accNumNode);
                                link.setName(sw.getName() + " to " + hotpoint.getName());
                                link.putLabelVisible(false);
                                accNumSwitchLinks.addChild(link);
                                box.addElement(link);

                            }
                        } else {
                            // Without an access number, the switch is deduplicated within the
                            // switch folder and linked straight to the hotpoint node.
                            swTemp = (HotpointSwitchNode) hopointSwitchDeviceNodes.getChildrenByID(pre + "hotSwDevice" + t.getSwitchDevice().getId());
                            if (swTemp == null) {
                                hopointSwitchDeviceNodes.addChild(sw);
                                box.addElement(sw);

                                AcToSwitchLink swToAclink
                                        = new AcToSwitchLink(pre + "hotSwitch" + t.getSwitchDevice().getId() + "ToHot" + hotpoint.getId(), sw, hNode);
                                swToAclink.setName(sw.getName() + " to " + hNode.getName());
                                swToAclink.putLabelVisible(false);
                                accNumHotLinks.addChild(swToAclink);
                                box.addElement(swToAclink);


                            }
                        }
                        // From here sw is the node actually in the tree, new or existing, so the
                        // AP and its link attach to it.
                        if (swTemp != null) {//交换机已存在就挂在已有的交换机上
                            sw = swTemp;
                        }
                        sw.addChild(node);
                        box.addElement(node);

                        // The link id pairs switch and device ids, e.g. switch 4 and device 12
                        // give hotSwSwitch4ToAp12 with an empty prefix.
                        SwitchToApLink link2 = new SwitchToApLink(pre + "hotSwSwitch" + t.getSwitchDevice().getId() + "To" + "Ap" + t.getId(), sw, node);
                        link2.setName(sw.getName() + " to " + t.getName());
                        link2.putLabelVisible(false);
                        swDeviceToDeviceLinks.addChild(link2);
                        box.addElement(link2);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }

        } catch (Exception e) {
            // An error before the loop, such as a business object that is not a Hotpoint, ends the
            // method; load still marks the subnetwork loaded.
            e.printStackTrace();
        }

    }


    /**
     * 热点类型
     */
    public void loadHotpointType(TSubNetwork subNetwork, TDataBox box) {
        try {
            // Each hotpoint type returned becomes a HotpointTypeNode under the group with the type
            // as business object; the localnet id in the id keeps types of different localnets
            // apart, e.g. type 3 in localnet 5 gives HotpointType3L5.
            Localnet localnet = (Localnet) subNetwork.getBusinessObject();
            List<HotpointType> hList = dataService.findAllHotpointType();
            HotpointTypeNode htNode;
            for (HotpointType t : hList) {
                htNode = new HotpointTypeNode("HotpointType" + t.getId() + "L" + localnet.getId());
                htNode.setBusinessObject(t);
                htNode.setName(t.getName());
                subNetwork.addChild(htNode);
                box.addElement(htNode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 交换机相关的AP
     */
    public void loadSwtichAssosApDevice(TSubNetwork subNetwork, TDataBox box) {
        try {
            // The business object is the switch Device, and its APs are fetched by the switch id.
            Device sw = (Device) subNetwork.getBusinessObject();
            List<Device> dList = dataService.findDeviceBySwitchId(sw.getId());
            // The folder holds a center node for the switch itself, which is the fixed end of
            // every link made in the loop; both are keyed by the switch id.
            Dummy subSwtichNodes = new Dummy("subSwtichNodes" + sw.getId());
            subSwtichNodes.setName("交换机设备");
            subNetwork.addChild(subSwtichNodes);

            WlanNode center = new WlanNode("CenterSwtich" + sw.getId());
            center.setName(sw.getName());
            center.setImage("/images/router.png");
            center.setVisible(true);
            subSwtichNodes.addChild(center);
            box.addElement(center);

            // APs go directly under the subnetwork; this local is only another name for it.
            TSubNetwork fitApNodes = subNetwork;
            Dummy swApLinks = new Dummy("SwToApLinks-Sw" + sw.getId());
            swApLinks.setName("AP与交换机关联链接");
            subNetwork.addChild(swApLinks);

            ApNode apNode;
            for (Device device : dList) {

                // AP ids here follow the Device<id> scheme also used by the AC views.
                apNode = new ApNode("Device" + device.getId());
                apNode.setBusinessObject(device);
                apNode.setName(device.getName());
                fitApNodes.addChild(apNode);
                box.addElement(apNode);

                SwitchToApLink switchToApLink
                        = new SwitchToApLink("Switch" + sw.getId() + "ToAp" + device.getId(), center, apNode);
                // With an access number, the link shows that number as a visible blue label;
                // without one, the label is the switch and device names, hidden and colored red.
                if (device.getFoAccNum() != null && !device.getFoAccNum().equals("")) {
                    switchToApLink.setName(device.getFoAccNum());
                    switchToApLink.putLabelVisible(true);
                    switchToApLink.putLabelColor(Color.BLUE);
                }else{
                    switchToApLink.setName(sw.getName() + " to " + device.getName());
                    switchToApLink.putLabelVisible(false);
                    switchToApLink.putLabelColor(Color.RED);
                }
                swApLinks.addChild(switchToApLink);
                box.addElement(switchToApLink);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 加载胖AP设备
     */
    public void loadPApDevice(TSubNetwork subNetwork, TDataBox box) {
        try {
            Localnet localnet = (Localnet) subNetwork.getBusinessObject();
            //胖AP
            List<Device> dList = dataService.findDeviceByDeviceType(localnet.getId().intValue(), 1);
            ApNode apNode;
            for (Device device : dList) {
                apNode = new ApNode("Device" + device.getId());
                apNode.setBusinessObject(device);//设置业务对象
                apNode.setUserObject(subNetwork.getUserObject());
                apNode.setName(device.getName());
                subNetwork.addChild(apNode);
                box.addElement(apNode);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载AC设备
     */
    public void loadAcDevice(TSubNetwork subNetwork, TDataBox box) {
        try {
            Localnet localnet = (Localnet) subNetwork.getBusinessObject();
            //AC
            List<Device> dList = dataService.findDeviceByDeviceType(localnet.getId().intValue(), 4);
            AcNode acNode;
            for (Device device : dList) {

                acNode = new AcNode("Device" + device.getId());
                acNode.setBusinessObject(device);//设置业务对象
                acNode.setUserObject(subNetwork.getUserObject());
                acNode.setName(device.getName());
                subNetwork.addChild(acNode);
                box.addElement(acNode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载Ap关联的交换机和Ac的设备
     */
    public void loadAcAssosApDevice(TSubNetwork subNetwork, TDataBox box) {
        try {
            // Lays out the APs of one AC: APs without a switch link straight to a center node for
            // the AC, while APs with a switch sit under a shared switch node that links to the
            // center.
            Device ac = (Device) subNetwork.getBusinessObject();
            List<Device> dList = dataService.findDeviceByAcId(ac.getId());
            // The center node stands for the AC and is the common end of every AC link made below.
            WlanNode center = new WlanNode("CenterAc" + ac.getId());
            center.setName(ac.getName());
            center.setImage("/images/router2.png");
            center.setVisible(true);
            subNetwork.addChild(center);

            Dummy swNodes = new Dummy("SwitchNodes-Sw" + ac.getId());
            swNodes.setName("交换机设备");
            subNetwork.addChild(swNodes);
            box.addElement(swNodes);

            Dummy fitApNodes = new Dummy("FitApNodes-Ac" + ac.getId());
            fitApNodes.setName("无交换关联的瘦AP设备");
            subNetwork.addChild(fitApNodes);
            box.addElement(fitApNodes);

            Dummy acApLinks = new Dummy("AcToApLinks-Ac" + ac.getId());
            acApLinks.setName("AC与无交换关联的瘦AP关联链接");
            subNetwork.addChild(acApLinks);


            Dummy swAcLinks = new Dummy("SwToAcLinks-Ac" + ac.getId());
            swAcLinks.setName("AC与交换机关联链接");
            subNetwork.addChild(swAcLinks);


            ApNode apNode;
            Element swFitApNodes;
            Element swApLinks;
            for (Device device : dList) {
                //加载设备----------
                apNode = new ApNode("Device" + device.getId());
                apNode.setName(device.getName());
                apNode.setBusinessObject(device);

                if (device.getSwitchDevice() == null) {//交换机设备不在此拓扑节点的中
                    fitApNodes.addChild(apNode);
                    box.addElement(apNode);

                    AcToApLink acToAplink
                            = new AcToApLink("Ac" + ac.getId() + "ToAp" + device.getId(), center, apNode);

                    acToAplink.setName(center.getName() + " to " + apNode.getName());
                    acToAplink.putLabelVisible(false);
                    acApLinks.addChild(acToAplink);
                    box.addElement(acToAplink);

                } else {//交换机设备在此拓扑节点的中
                    // Switch nodes are keyed Device<switchId>, so all APs on one switch share the
                    // first node created for it.
                    SwitchNode sw = (SwitchNode) swNodes.getChildrenByID("Device" + device.getSwitchDevice().getId());
                    if (sw == null) {
                        sw = new SwitchNode("Device" + device.getSwitchDevice().getId());
                        sw.setName(device.getSwitchDevice().getName());
                        swNodes.addChild(sw);
                        box.addElement(sw);

                        // On first sight each switch gets its own AP folder and link folder, with
                        // ids built from the switch id, plus a single link to the AC center.
                        swFitApNodes = new Dummy("FitApNodes-Sw" + device.getSwitchDevice().getId());
                        swFitApNodes.setName("瘦AP设备");
                        sw.addChild(swFitApNodes);
                        box.addElement(swFitApNodes);

                        swApLinks = new Dummy("SwToApLinks-Sw" + device.getSwitchDevice().getId());
                        swApLinks.setName("交换机与瘦AP关联链接");
                        sw.addChild(swApLinks);
                        box.addElement(swApLinks);

                        AcToSwitchLink swToAclink
                                = new AcToSwitchLink("Switch" + device.getSwitchDevice().getId() + "ToAc" + ac.getId(), sw, center);
                        swToAclink.setName(sw.getName() + " to " + center.getName());
                        swToAclink.putLabelVisible(false);
                        swAcLinks.addChild(swToAclink);
                        box.addElement(swToAclink);

                    } else {
                        // Later APs on the same switch fetch both folders by the same ids built
                        // above; these ids must match the creating branch or the lookups return
                        // null.
                        swFitApNodes = sw.getChildrenByID("FitApNodes-Sw" + device.getSwitchDevice().getId());
                        swApLinks = sw.getChildrenByID("SwToApLinks-Sw" + device.getSwitchDevice().getId());
                    }

                    swFitApNodes.addChild(apNode);
                    box.addElement(apNode);

                    // The link id pairs switch and device ids, e.g. switch 4 and device 12 give
                    // Switch4ToAp12.
                    SwitchToApLink swToAplink
                            = new SwitchToApLink("Switch" + device.getSwitchDevice().getId() + "ToAp" + device.getId(), sw, apNode);
                    swToAplink.setName(sw.getName() + " to " + apNode.getName());
                    swToAplink.putLabelVisible(false);
                    swApLinks.addChild(swToAplink);
                    box.addElement(swToAplink);
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载Ap关联的交换机和Ac的设备2
     */
    public void loadAcAssosApDevice2(TSubNetwork subNetwork, TDataBox box) {
        try {
            // Lays out an AC's devices by access number: a device's switch goes under its access
            // number node, or into the switch folder when it has none, and each access number and
            // each unnumbered switch links once to the AC center.
            Device ac = (Device) subNetwork.getBusinessObject();
            List<Device> dList = dataService.findDeviceByAcId(ac.getId());

            Dummy acNodes = new Dummy("subAcNodes" + ac.getId());
            acNodes.setName("AC设备");
            subNetwork.addChild(acNodes);

            // The center node for the AC sits in its own folder and is the far end of the access
            // number and unnumbered switch links.
            WlanNode center = new WlanNode("CenterAc" + ac.getId());
            center.setName(ac.getName());
            center.setImage("/images/router2.png");
            acNodes.addChild(center);
            box.addElement(center);


            Dummy swNodes = new Dummy("SwitchNodes-Ac" + ac.getId());
            swNodes.setName("无接入号的交换机设备");
            subNetwork.addChild(swNodes);
            box.addElement(swNodes);
            //接入号
            Dummy accNumNodes = new Dummy("AccNum-Ac" + ac.getId());
            accNumNodes.setName("接入号");
            subNetwork.addChild(accNumNodes);
            box.addElement(accNumNodes);

            Dummy fitApNodes = new Dummy("FitApNodes-Ac" + ac.getId());
            fitApNodes.setName("无交换关联的瘦AP设备");
            subNetwork.addChild(fitApNodes);
            box.addElement(fitApNodes);


            Dummy swAcLinks = new Dummy("SwToAcLinks-Ac" + ac.getId());
            swAcLinks.setName("AC与交换机关联链接");
            subNetwork.addChild(swAcLinks);

            Dummy accNumAcLinks = new Dummy("accNumAcLinks-Ac" + ac.getId());
            accNumAcLinks.setName("接入号与AC关联链接");
            subNetwork.addChild(accNumAcLinks);

            Dummy accNumSwitchLinks = new Dummy("accNumSwitchLinks-Ac" + ac.getId());
            accNumSwitchLinks.setName("接入号与交换机关联链接");
            subNetwork.addChild(accNumSwitchLinks);


            AccNumNode accNumNode;
            ApNode apNode;
            SwitchNode sw;
            SwitchNode swTemp;
            for (Device device : dList) {
                // Reset on each pass so a device with no access number does not reuse the previous
                // device's node.
                accNumNode = null;
                //加载接入号------
                if (device.getFoAccNum() != null && !device.getFoAccNum().equals("")) {
                    // Access number nodes are keyed per AC, e.g. AC 2 with number A1 gives
                    // Ac2AccNumA1, and linked to the center only when first created.
                    accNumNode = (AccNumNode) accNumNodes.getChildrenByID("Ac" + ac.getId() + "AccNum" + device.getFoAccNum());
                    if (accNumNode == null) {//不存在就增加进去
                        accNumNode = new AccNumNode("Ac" + ac.getId() + "AccNum" + device.getFoAccNum());
                        accNumNode.setName(device.getFoAccNum());
                        accNumNodes.addChild(accNumNode);
                        box.addElement(accNumNode);

                        AccNumToAcLink link = new AccNumToAcLink("AccNum" + device.getFoAccNum() + "ToAc" + ac.getId(), accNumNode, center);
                        link.setName(device.getFoAccNum() + " to " + center.getName());
                        link.putLabelVisible(false);
                        accNumAcLinks.addChild(link);
                        box.addElement(link);
                    }
                }
                //加载接入号------
                if (device.getSwitchDevice() == null) {//交换机设备不在此拓扑节点的中
                    //加载设备----------
                    apNode = new ApNode("Device" + device.getId());
                    // A device with no switch becomes an ApNode in the AP folder, with no link
                    // made for it.
                    apNode.setName(device.getName());
                    apNode.setBusinessObject(device);


                    fitApNodes.addChild(apNode);
                    box.addElement(apNode);


                } else {//交换机设备在此拓扑节点的中
                    try {
                        // Switch nodes share the Device<id> scheme; a new node is built each pass
                        // and added only if that id is not already under the parent chosen below.
                        sw = new SwitchNode("Device" + device.getSwitchDevice().getId());
                        sw.setBusinessObject(device.getSwitchDevice());
                        sw.setName(device.getSwitchDevice().getName());

                        // With an access number, deduplication happens within that number's node
                        // and the switch links to the access number rather than to the AC.
                        if (accNumNode != null) {
                            swTemp = (SwitchNode) accNumNode.getChildrenByID("Device" + device.getSwitchDevice().getId());
                            if (swTemp == null) {
                                accNumNode.addChild(sw);
                                box.addElement(sw);
                                AccNumToSwitchLink link = new AccNumToSwitchLink("Switch" + device.getSwitchDevice().getId() + "To" + "AccNum" + device.getFoAccNum(), sw, accNumNode);
                                link.setName(sw.getName() + " to " + center.getName());
                                link.putLabelVisible(false);
                                accNumSwitchLinks.addChild(link);
                                box.addElement(link);

                            }

                        } else {
                            // Without one, the switch goes into the unnumbered switch folder and
                            // links directly to the AC center.
                            swTemp = (SwitchNode) swNodes.getChildrenByID("Device" + device.getSwitchDevice().getId());
                            if (swTemp == null) {
                                swNodes.addChild(sw);
                                box.addElement(sw);
                                AcToSwitchLink swToAclink
                                        = new AcToSwitchLink("Switch" + device.getSwitchDevice().getId() + "ToAc" + ac.getId(), sw, center);
                                swToAclink.setName(sw.getName() + " to " + center.getName());
                                swToAclink.putLabelVisible(false);
                                swAcLinks.addChild(swToAclink);
                                box.addElement(swToAclink);
                            }


                        }
                    } catch (Exception e) {
                        // A failure here skips only this device's switch; the loop continues with
                        // the next device.
                        e.printStackTrace();
                    }

                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public WlanDataService getDataService() {
        return dataService;
    }


    public void setDataService(WlanDataService dataService) {
        this.dataService = dataService;
    }


}
