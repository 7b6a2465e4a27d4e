/*
 * Runs a Swing applet that shows a WLAN topology with TWaver. init reads the user_id and
 * server_url applet parameters and builds one HTTP data service that the data loader and this
 * class share. It then calls initUI to wire the tree, search box and canvas, and initBox to load
 * localnet nodes and alarms. Double-clicks in the tree or on the canvas both go through
 * intoSubNetwork. reloadAlarm rebuilds the box's alarm model and ties each alarm to an element by
 * an ID string, so its prefixes must match the IDs given to elements, as "Localnet" plus id does
 * in initBox.
 */
package com.quaviria.wlan.topo.main;

import com.quaviria.wlan.topo.entity.AlarmRecord;
import com.quaviria.wlan.topo.entity.Device;
import com.quaviria.wlan.topo.entity.Localnet;
import com.quaviria.wlan.topo.network.element.AcNode;
import com.quaviria.wlan.topo.network.element.ApNode;
import com.quaviria.wlan.topo.network.element.LocalnetNode;
import com.quaviria.wlan.topo.network.element.SearchNodeInterface;
import com.quaviria.wlan.topo.network.element.SwitchNode;
import com.quaviria.wlan.topo.network.loader.WlanDataLoader;
import com.quaviria.wlan.topo.network.other.JWindowDemo;
import com.quaviria.wlan.topo.service.WlanDataService;
import com.quaviria.wlan.topo.service.impl.HttpWlanDataServiceImpl;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import netscape.javascript.JSObject;

import twaver.Alarm;
import twaver.AlarmModel;
import twaver.AlarmSeverity;
import twaver.BlinkingRule;
import twaver.DoubleClickableFilter;
import twaver.Dummy;
import twaver.Element;
import twaver.Generator;
import twaver.Group;
import twaver.SubNetwork;
import twaver.TDataBox;
import twaver.TUIManager;
import twaver.TWaverUtil;
import twaver.VisibleFilter;
import twaver.network.TNetwork;
import twaver.network.ui.ElementUI;
import twaver.network.ui.IconAttachment;
import twaver.swing.FullScreenSupport;
import twaver.swing.TExpandPane;
import twaver.swing.TableLayout;
import twaver.tree.ElementNode;
import twaver.tree.TTree;

public class WlanTopo extends JApplet {
	private FullScreenSupport fullScreenSupport;
	/**
	 * The tree and the canvas are both built on this one data box, so they show the same elements,
	 * selection and alarms.
	 */
	private TDataBox box = new TDataBox("四川电信WLAN网管拓扑图");
	private TNetwork network = new TNetwork(box);
	
	
	private TTree tree = new TTree(box);
	private JSplitPane rootSplit = new JSplitPane(); // 布局面板
	private WlanDataService dataService;// 与后台交互接口
	private JTextField txtSearch = new JTextField();
	/**
	 * Taken from box once at construction; reloadAlarm clears and refills this same model.
	 */
	private final AlarmModel alarmModel = box.getAlarmModel();
	/**
	 * Set to the applet in init so listeners inside anonymous classes, where this is the listener,
	 * can pass it to JSObject.getWindow.
	 */
	private JApplet handle;
   	
	//初始化组件资源
	public void init() {
		handle = this;

		WlanDataLoader wlanDataLoader = new WlanDataLoader();
		
		// 得到用户id
		String userId = this.getParameter("user_id");
		
		// 生成与服务端交互的服务端处理类，设置用户ID
		String serverUrl = this.getParameter("server_url");
		// It must exist before initBox runs, because initBox queries it for localnets and alarms.
		WlanDataService wlanDataService = new HttpWlanDataServiceImpl(serverUrl, userId);
		wlanDataLoader.setDataService(wlanDataService);
		this.dataService = wlanDataService;
		// F5 toggles full screen, and the expand pane puts an export-image button and the restore
		// button at the right end of one row.
		fullScreenSupport = new FullScreenSupport(this, "right", KeyStroke.getKeyStroke("F5")) {

			protected JPanel createExpandPane() {
				// -2.0：首选大小，-1.0：填充
				double[] rows = { -2.0 };
				// The first column fills the free width and pushes both buttons right; "1,0" and
				// "2,0" place them in columns 1 and 2 of row 0.
				double[] columns = { -1.0, -2.0, -2.0 };
				JPanel pane = new JPanel(new TableLayout(columns, rows));
				JButton exportImageButton = new JButton(TWaverUtil.getIcon("/demo/resource/images/exportImage.png"));
				exportImageButton.addActionListener(new ActionListener() {

					public void actionPerformed(ActionEvent e) {
						TWaverUtil.exportImage(WlanTopo.this);
					}
				});
				pane.add(exportImageButton, "1,0");
				pane.add(getRestoreButton(), "2,0");
				return pane;
			}

		};
		fullScreenSupport.setExpand(true);
		TWaverUtil.setDataLoader(wlanDataLoader);
		// initUI runs before initBox so the filters, listeners and blinking rule are in place when
		// elements and alarms are added.
		initUI(); // 初始化UI
		initBox(); // 初始化数据
	}

	/**
	 * 双击时进入下一层拓扑图
	 * @param subNetwork
	 */
	private void intoSubNetwork(SubNetwork subNetwork) {
		// Loads the subnetwork's contents and enters it, then lays it out with code 4, the same
		// one the third layout menu item uses, with an empty finish callback.
		this.network.loadAndEnterSubNetwork(subNetwork);
        this.network.doLayout(4, true, new Runnable() {
			public void run() {
			}
		}, new Generator() {
			// Gives each element its layout size. An expanded group shrinks by a quarter on each
			// side, so 200x100 becomes 100x50; any other element gets 20 pixels added, so 40x30
			// becomes 60x50.
			public Object generate(Object dataObject) {
				Element element = (Element) dataObject;
				if (element instanceof Group && ((Group) element).isExpand()) {
					Rectangle rect = network.getElementBounds(element);
					rect.grow(-rect.width / 4, -rect.height / 4);
					return new Dimension(rect.width, rect.height);
				} else {
					return new Dimension(element.getWidth() + 20, element.getHeight() + 20);
				}
			}
		});

	}

	/**
	 * 初始化界面
	 */
	private void initUI() {
		// 布局区
		// -----------------------------------------------------------
		add(this.rootSplit, BorderLayout.CENTER);

		// 左侧树
		// -----------------------------------------------------------
		JPanel treePanel = new JPanel(new BorderLayout());
		treePanel.add(new JScrollPane(this.tree), BorderLayout.CENTER);

		JLabel lbSearch = new JLabel();
		lbSearch.setText("快速查询：");
		JPanel panSearch = new JPanel(new BorderLayout());
		panSearch.add(lbSearch, BorderLayout.NORTH);
		panSearch.add(this.txtSearch, BorderLayout.CENTER);
		// A collapsible pane keeps the search label and field above the tree.
		TExpandPane searchPane = new TExpandPane(panSearch, 1, true, false);
		treePanel.add(searchPane, BorderLayout.NORTH);
		this.rootSplit.setContinuousLayout(true);

		// 将树和网络拓扑组件加到布局管理器中
		// -----------------------------------------------------------
		this.rootSplit.add(this.network, JSplitPane.RIGHT);
		// The tree panel goes on the left, and the divider is then placed 200 pixels in.
		this.rootSplit.add(treePanel, JSplitPane.LEFT);
		// 给布局管理器设置分隔条的位置
		this.rootSplit.setDividerLocation(200);
		// 设置节点选中后，使树节点可见
		// -----------------------------------------------------------
		this.tree.setEnsureVisibleOnSelected(true);
		// 双击树节点，进入节点的拓扑中
		// ----------------------------------------------------------
		this.tree.addElementNodeDoubleClickedActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				Object object = e.getSource();
				// Only SubNetwork elements are entered; double-clicks on other tree nodes do
				// nothing.
				if (object instanceof ElementNode) {
					ElementNode treeNode = (ElementNode) object;
					Element data = treeNode.getElement();
					if (data instanceof SubNetwork) {
						intoSubNetwork((SubNetwork) data);
					}
				}
			}

		});
		// 在树节点搜索控件中，添加按键侦听事件
		// ----------------------------------------------------------
		this.txtSearch.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				// Escape clears the search, which the filter treats as show everything. The steps
				// after it must run in this order: updateTViewUI reapplies the visible filter,
				// expandAll reveals matches inside collapsed branches, and selectNode then selects
				// what the tree now shows.
				if (e.getKeyChar() == KeyEvent.VK_ESCAPE) {
					txtSearch.setText(null);
				}
				tree.updateTViewUI();
				tree.expandAll();
				selectNode();
			}
		});
		// 设置一个过滤器，过滤树节点，只有满足SearchNodeInterface接口的，并且名称满足
		// 搜索表达式的节点可见
		// ----------------------------------------------------------
		this.tree.addVisibleFilter(new VisibleFilter() {
			public boolean isVisible(Element element) {
				// Only SearchNodeInterface elements are filtered; all others stay visible. A blank
				// text shows everything. Otherwise an element matches when the lower-cased text,
				// as typed and untrimmed, is a substring of its lower-cased name, so "ap" matches
				// "AP-01".
				String filter = txtSearch.getText();
				if (element instanceof SearchNodeInterface) {
					if (filter == null || filter.trim().equals("")) {
						return true;
					}
					if (element.getName().toLowerCase().indexOf(filter.toLowerCase()) >= 0) {
						return true;
					}
					return false;
				}
				return true;
			}
		});
		// 在拓扑图中，定制
		// -----------------------------------------------------------
		this.network.setToolbarByName("default");
		this.network.setEnsureVisibleOnSelected(true);
		// Keyboard deletion and double-click-to-parent are off, so a double-click only reaches the
		// listener below.
		this.network.setEnableDeleteWithKeyboard(false);
		this.network.setEnableDoubleClickToUp(false);
		// 所有节点都可双击
		// -----------------------------------------------------------
		this.network.setDoubleClickableFilter(new DoubleClickableFilter() {

			public boolean isDoubleClickable(Element element) {
				// Every element counts as double-clickable, so the listener below receives all
				// double-clicks and picks out SubNetworks itself.
				return true;
			}

		});
		// 添加节点双击事件，双击进入下一层拓扑图
		// ----------------------------------------------------------
		this.network.addElementDoubleClickedActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object source = e.getSource();
				if (source instanceof SubNetwork) {
					SubNetwork subNetwork = (SubNetwork) source;
					intoSubNetwork(subNetwork);
				}
			}
		});
		// 鼠标右键
		// -----------------------------------------------------------
		this.network.getCanvas().addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent mouseEvent) {
				mouseReleased(mouseEvent);// Linux、Mac的弹出菜单在按下时触发
			}

			// Checked on both press and release because isPopupTrigger becomes true on release on
			// some platforms and on press on others.
			public void mouseReleased(MouseEvent mouseEvent) {
				if (mouseEvent.isPopupTrigger()) {
					// An element under the pointer gets a device menu, and empty canvas gets the
					// layout menu.
					Element element = WlanTopo.this.network.getElementPhysicalAt(mouseEvent.getPoint());
					if (element != null) {
						// Any other element kind under the pointer gets no menu.
						if(element instanceof AcNode || element instanceof ApNode || element instanceof SwitchNode){
							String ip=null;
							final Device d = (Device)element.getBusinessObject();
							final long deviceId = d.getId();
							// For device type 5 the IP stays null, so pingDevice receives a null
							// address.
							if(d.getType()!=5){
								ip = d.getIp();
							}
							final int collectId = d.getCollectId();
							JPopupMenu popMenu = new JPopupMenu();
							JMenuItem mi0 = new JMenuItem("即时测试设备是否可达"); 
							// A final copy lets the anonymous listener capture the IP.
							final String deviceIp = ip;
							mi0.addActionListener(new ActionListener() {

								@Override
								public void actionPerformed(ActionEvent e1) {
									// The ping runs on its own thread so the blocking server call
									// does not hold up the event thread, and the applet is
									// disabled meanwhile. The finally block always re-enables it,
									// closes the splash and shows either the server's reply or the
									// error text.
									Thread thread = new Thread(new Runnable() {
										public void run() {
											JWindowDemo splash = new JWindowDemo("正在对远程设备进行连接测试,请稍等...");
											String result = "";
											try {
												splash.toFront();
												splash.setVisible(true);
												WlanTopo.this.setEnabled(false);
												result = dataService.pingDevice(collectId, deviceId, deviceIp, 0);
												
											} catch (Exception e2) {
												result = "请求远程连接异常!";
												e2.printStackTrace();
											}finally{
												WlanTopo.this.setEnabled(true);
												splash.dispose();
												JOptionPane.showMessageDialog(network, result);
											}
										}
									});
									thread.start();
								}
								
								
							});
							popMenu.add(mi0);
							
							if(element instanceof ApNode){
								JMenuItem mi = new JMenuItem("查看性能"); 
								
								mi.addActionListener(new ActionListener() {
									public void actionPerformed(ActionEvent e) {
										// Calls the hosting page's appletTopoShow function; for
										// device 42 the script is
										// appletTopoShow('ap','perform',42). The alarm item below
										// does the same with 'alarm'.
										JSObject win = JSObject.getWindow(handle); 
										win.eval("appletTopoShow('ap','perform',"+deviceId+")");
									}
								});
								popMenu.add(mi);
								JMenuItem mi2 = new JMenuItem("查看告警"); 
							
								mi2.addActionListener(new ActionListener() {
									public void actionPerformed(ActionEvent e1) {
										JSObject win = JSObject.getWindow(handle); 
										win.eval("appletTopoShow('ap','alarm',"+deviceId+")");
									}
								});
								popMenu.add(mi2);
							}
							// The menu opens at the click point on the canvas.
							popMenu.show(WlanTopo.this.network.getCanvas(), mouseEvent.getPoint().x, mouseEvent.getPoint().y);
						}
					} else {
						// Each item reruns the canvas layout with the code paired with its label:
						// 2, 1, 4 and 3, in menu order.
						JPopupMenu popMenu = new JPopupMenu();
		                JMenu menu = new JMenu("画布布局方式");
		                JMenuItem mi = new JMenuItem("树"); 
		                mi.addActionListener(new ActionListener() {
		                    public void actionPerformed(ActionEvent e) {
		                        network.doLayout(2);
		                    }
		                });
		                menu.add(mi);
		                mi = new JMenuItem("摩天轮"); 
		                mi.addActionListener(new ActionListener() {
		                    public void actionPerformed(ActionEvent e) {
		                        network.doLayout(1);
		                    }
		                });
		                menu.add(mi);
		                mi = new JMenuItem("放射"); 
		                mi.addActionListener(new ActionListener() {
		                    public void actionPerformed(ActionEvent e) {
		                        network.doLayout(4);
		                    }
		                });
		                menu.add(mi);
		                
		                mi = new JMenuItem("层次"); 
		                mi.addActionListener(new ActionListener() {
		                    public void actionPerformed(ActionEvent e) {
		                        network.doLayout(3);
		                    }
		                });
		                menu.add(mi);
		                popMenu.add(menu);
		                popMenu.show(WlanTopo.this.network.getCanvas(), mouseEvent.getPoint().x, mouseEvent.getPoint().y);
		            }
				}
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				
			}
		});
		// 设置网络拓扑的闪烁代理规则
		// ----------------------------------------------------------
		Rule ruler = new Rule();
		// Rule makes a body blink while the element's highest new alarm is critical. The parent
		// switch and AC alarms from reloadAlarm are always critical, so those parents blink.
		// IntoIconAttachment is then registered under the name intoIcon.
		this.network.setBlinkingRule(ruler);
		// 注册附件类
		TUIManager.registerAttachment("intoIcon", IntoIconAttachment.class);
	}

	/**
	 * 在树中选中搜索到的节点
	 */
	public void selectNode() {
		// Selects every searchable element the tree currently shows. A blank search leaves the
		// selection untouched, and a search with no matches clears it because an empty list is
		// set.
		String filter = this.txtSearch.getText();
		if (filter == null || filter.trim().equals("")) {
			return;
		}
		filter = filter.trim().toLowerCase();
		List<Element> selection = new ArrayList<Element>();
		Iterator<Element> iterator = this.box.iterator(SearchNodeInterface.class);
		while (iterator.hasNext()) {
			Element element = iterator.next();
			// Relies on the tree's visible filter, so updateTViewUI must already have run with the
			// current text.
			if (this.tree.isVisible(element)) {
				selection.add(element);
			}
		}
		this.box.getSelectionModel().setSelection(selection);
	}

	// 初始告警
	public void reloadAlarm() throws Exception{
		// Cleared first so that repeated calls replace the alarms instead of piling them up.
		alarmModel.clear();
		// Each record yields several alarms. Their IDs are a prefix plus the record id, which
		// keeps them distinct, and their element IDs are a prefix plus a related id. Record 7 on
		// device 12 in localnet 3, with level 2, device type 1 and no area, hotpoint or parents,
		// gives five MAJOR alarms: on Device12, hotDevice12, AreahotDevice12, Localnet3 and
		// apGroupNode-L3.
		List<AlarmRecord> alarmList = dataService.findAllNoClearByUserId();
		
		for(AlarmRecord almRecord:alarmList){
			
			AlarmSeverity severity=null;
			
			// A null level throws here, and the exception leaves reloadAlarm with earlier records'
			// alarms already added; initBox catches and prints it.
			switch(almRecord.getAlmLevel().intValue()){
			case 1:
				severity = AlarmSeverity.CRITICAL;
				break;
			case 2:
				severity = AlarmSeverity.MAJOR;
				break;
			case 3:
				severity = AlarmSeverity.MINOR;
				break;
			case 4:
				severity = AlarmSeverity.WARNING;
				break;
			default:
				severity = AlarmSeverity.CRITICAL;
				break;
			}
			//绑定设备告警
			Alarm alarm = new Alarm( "deviceAlarm" + almRecord.getId() );
			alarm.setElementID("Device"+almRecord.getDeviceId());
			alarm.setAlarmSeverity(severity);
			alarmModel.addAlarm(alarm);
			
			//绑定热点设备告警
			alarm = new Alarm( "hotDeviceAlarm" + almRecord.getId() );
			alarm.setElementID("hotDevice"+almRecord.getDeviceId());
			alarm.setAlarmSeverity(severity);          
			alarmModel.addAlarm(alarm);
			
			//绑定热点设备区域告警
			alarm = new Alarm( "AreahotDeviceAlarm" + almRecord.getId() );
			alarm.setElementID("AreahotDevice"+almRecord.getDeviceId());
			alarm.setAlarmSeverity(severity);          
			alarmModel.addAlarm(alarm);
			
			
			//绑定局域网告警
			alarm = new Alarm( "localnetAlarm" + almRecord.getId());
			alarm.setElementID("Localnet"+almRecord.getLocalnetId());
			alarm.setAlarmSeverity(severity);
			alarmModel.addAlarm(alarm);
			
			//绑定区域告警
			if(almRecord.getAreaId()!=null&&almRecord.getAreaId()!=0){
				// Area alarms go both to the localnet's area group node and to the area element
				// itself.
				alarm = new Alarm( "areaGroupNode" + almRecord.getId());
				alarm.setElementID("areaGroupNode-L"+almRecord.getLocalnetId());
				alarm.setAlarmSeverity(severity);
				alarmModel.addAlarm(alarm);
				
				
				alarm = new Alarm( "areaAlarm" + almRecord.getId());
				alarm.setElementID("Area"+almRecord.getAreaId());
				alarm.setAlarmSeverity(severity);
				alarmModel.addAlarm(alarm);
			}
			
			//绑定设备分组告警
			if(almRecord.getDeviceType()!=null&&almRecord.getDeviceType()==1){
				
				// Type 1 records mark their localnet's AP group, and type 5 below marks the AC
				// group.
				alarm = new Alarm( "apGroupAlarm" + almRecord.getId() );
				alarm.setElementID("apGroupNode-L"+almRecord.getLocalnetId());
				alarm.setAlarmSeverity(severity);
				alarmModel.addAlarm(alarm);
				
			}else if(almRecord.getDeviceType()!=null&&almRecord.getDeviceType()==5){
				alarm = new Alarm( "acGroupAlarm" + almRecord.getId() );
				alarm.setElementID("acGroupNode-L"+almRecord.getLocalnetId());
				alarm.setAlarmSeverity(severity);
				alarmModel.addAlarm(alarm);
			}
			
			
			//绑定热点分类组告警
			if(almRecord.getHotpointId()!=null&&almRecord.getHotpointId()!=0){
			
				alarm = new Alarm( "hotpointTypeGrougAlarm" + almRecord.getId() );
				// Group node IDs end in -L plus the localnet id, so each localnet has its own
				// group.
				alarm.setElementID("hotpointTypeGrougNode-L"+almRecord.getLocalnetId());
				alarm.setAlarmSeverity(severity);
				alarmModel.addAlarm(alarm);
				
				
				//绑定热点告警
				alarm = new Alarm( "hotpointAlarm" + almRecord.getId() );
				alarm.setElementID("hotpoint"+almRecord.getHotpointId());
				alarm.setAlarmSeverity(severity);
				alarmModel.addAlarm(alarm);
				
				alarm = new Alarm( "AreaHotAlarm" + almRecord.getId() );
				alarm.setElementID("AreaHot"+almRecord.getHotpointId());
				alarm.setAlarmSeverity(severity);
				alarmModel.addAlarm(alarm);
				
				//绑定热点分类告警
				if(almRecord.getHotpointTypeBig()!=null&&almRecord.getHotpointTypeBig()!=0){
					alarm = new Alarm( "hotpointTypeAlarm" + almRecord.getId() );
					// The element ID joins type and localnet; type 2 in localnet 3 gives
					// HotpointType2L3.
					alarm.setElementID("HotpointType"+almRecord.getHotpointTypeBig()+"L"+almRecord.getLocalnetId());
					alarm.setAlarmSeverity(severity);
					alarmModel.addAlarm(alarm);
				}
				
			}
			// Parent alarms reuse the Device prefix, so they land on the parent's own device
			// element. They are always CRITICAL, whatever the record's level.
			if(almRecord.getParentSwId()!=null && almRecord.getParentSwId()!=0 ){
				alarm = new Alarm( "swDeviceAlarm" + almRecord.getId() );
				alarm.setElementID("Device"+almRecord.getParentSwId());
				alarm.setAlarmSeverity(AlarmSeverity.CRITICAL);
				alarmModel.addAlarm(alarm);
			}
			
			if(almRecord.getParentAcId()!=null && almRecord.getParentAcId()!=0 ){
				alarm = new Alarm( "acDeviceAlarm" + almRecord.getId() );
				alarm.setElementID("Device"+almRecord.getParentAcId());
				alarm.setAlarmSeverity(AlarmSeverity.CRITICAL);
				alarmModel.addAlarm(alarm);
			}
		}
	}
	
	/**
	 *  初始化拓扑，获取互拓结构
	 *  
	 */
	private void initBox() {
		
		// ------------------------根节点-----------------------------------//
		try {
			
			// Root for all localnet nodes, and each LocalnetNode becomes its child.
			Dummy nodes = new Dummy("Localnet Nodes");
			nodes.setName("本地网");
			box.addElement(nodes);
			LocalnetNode lnode = null;
			
			List<Localnet> localnetList = dataService.findAllLocalnet();
			for(Localnet l:localnetList){
				
				
				// The ID, Localnet plus the id, is the same string reloadAlarm targets, so
				// localnet alarms attach to these nodes.
				lnode = new LocalnetNode("Localnet"+l.getId());
				lnode.setUserObject(network);
				lnode.setBusinessObject(l);
				lnode.setName(l.getName());
				lnode.setParent(nodes);
				// All nodes start at the same point, and the doLayout(4) call below spreads them.
				lnode.setLocation(200, 200);
				box.addElement(lnode);
			}
			
			reloadAlarm();
			
			this.network.doLayout(4);
			
		} catch (Exception e) {
			// Any failure while loading is only printed, which leaves the box with whatever was
			// added before it.
			e.printStackTrace();
		}


	}

	/**
	 * The body blinks only when the highest new alarm severity is CRITICAL, and the outline never
	 * blinks.
	 */
	class Rule extends BlinkingRule {
		
		public boolean isBodyBlinking(Element element) {
			AlarmSeverity severity = element.getAlarmState().getHighestNewAlarmSeverity();
			if (severity == AlarmSeverity.CRITICAL) {
				return true;
			}else {
				return false;
			}
		}

		public boolean isOutlineBlinking(Element element) {
			return false;
		}
	}

	/**
	 * initUI registers this class as intoIcon. It shows attachment6.png through IconAttachment,
	 * using the client property and element UI it is given.
	 */
	public static class IntoIconAttachment extends IconAttachment {

		public IntoIconAttachment(String clientProperty, ElementUI ui) {
			super(clientProperty, ui, TWaverUtil.getImageIcon("/images/attachment6.png"));
		}

	}
}
