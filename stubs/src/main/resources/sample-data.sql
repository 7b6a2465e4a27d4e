-- Sample data for the stand-in of the network-management database (stubs/): two local networks
-- with areas and a sub-area, a hotpoint-type tree three levels deep, devices of every kind, alarms.

-- 本地网 (pid 0) and their areas; 111 is a sub-area of 11
insert into sys_branch (id, name, pid, deleted) values (1, '成都', 0, '0');
insert into sys_branch (id, name, pid, deleted) values (2, '绵阳', 0, '0');
insert into sys_branch (id, name, pid, deleted) values (11, '锦江区', 1, '0');
insert into sys_branch (id, name, pid, deleted) values (12, '武侯区', 1, '0');
insert into sys_branch (id, name, pid, deleted) values (111, '春熙路片区', 11, '0');
insert into sys_branch (id, name, pid, deleted) values (21, '涪城区', 2, '0');

-- hotpoint types: 商业场所 > 酒店 > 星级酒店, 商业场所 > 商场, 校园 > 高校, 校园 > 中学 (deleted) > 重点中学
insert into cfg_hotpoint_type (id, hptype_name, parent_id, delete_flag) values (1, '商业场所', null, '0');
insert into cfg_hotpoint_type (id, hptype_name, parent_id, delete_flag) values (2, '校园', null, '0');
insert into cfg_hotpoint_type (id, hptype_name, parent_id, delete_flag) values (11, '酒店', 1, '0');
insert into cfg_hotpoint_type (id, hptype_name, parent_id, delete_flag) values (12, '商场', 1, '0');
insert into cfg_hotpoint_type (id, hptype_name, parent_id, delete_flag) values (111, '星级酒店', 11, '0');
insert into cfg_hotpoint_type (id, hptype_name, parent_id, delete_flag) values (21, '高校', 2, '0');
insert into cfg_hotpoint_type (id, hptype_name, parent_id, delete_flag) values (22, '中学', 2, '1');
insert into cfg_hotpoint_type (id, hptype_name, parent_id, delete_flag) values (221, '重点中学', 22, '0');

-- hotpoints, in areas and in the sub-area, of types at every depth
insert into cfg_hotpoint (id, hp_name, hp_type, localnet_id, delete_flag) values (1, '天府广场热点', 12, 11, '0');
insert into cfg_hotpoint (id, hp_name, hp_type, localnet_id, delete_flag) values (2, '春熙路锦江宾馆热点', 111, 111, '0');
insert into cfg_hotpoint (id, hp_name, hp_type, localnet_id, delete_flag) values (3, '四川大学热点', 21, 12, '0');
insert into cfg_hotpoint (id, hp_name, hp_type, localnet_id, delete_flag) values (4, '红旗商业街热点', 1, 11, '0');
insert into cfg_hotpoint (id, hp_name, hp_type, localnet_id, delete_flag) values (5, '西南科技大学热点', 21, 21, '0');

-- devices: 4 AC, 3 switch, 5 fit AP (collect id of its AC), 1 fat AP
insert into cfg_device (id, device_name, device_type, device_ip, fk_collect, fk_phydevice, fk_ac, fo_acc_num, localnet_id, fk_localnet, fk_hotpoint, delete_flag, run_state) values
	(100, '成都AC-01', 4, '127.0.0.10', 7, null, null, null, 1, null, null, '0', 0),
	(101, '天府广场交换机', 3, '127.0.0.11', 7, null, null, null, 1, 11, 1, '0', 0),
	(102, '锦江宾馆交换机', 3, '127.0.0.12', 7, null, null, null, 1, 111, 2, '0', 0),
	(110, '天府广场AP-01', 5, '127.0.0.21', null, 101, 100, '028A0001', 1, 11, 1, '0', 0),
	(111, '天府广场AP-02', 5, '127.0.0.22', null, 101, 100, '028A0001', 1, 11, 1, '0', 0),
	(112, '锦江宾馆AP-01', 5, '127.0.0.23', null, 102, 100, null, 1, 111, 2, '0', 0),
	(113, '红旗商业街AP-01', 5, '127.0.0.24', null, null, 100, null, 1, 11, 4, '0', 0),
	(114, '川大AP-01', 5, '127.0.0.25', null, null, 100, '028A0002', 1, 12, 3, '0', 0),
	(115, '天府广场AP-旧', 5, '127.0.0.26', null, 101, 100, '028A0001', 1, 11, 1, '1', 0),
	(120, '川大胖AP-01', 1, '127.0.0.30', 7, null, null, null, 1, 12, 3, '0', 0),
	(121, '红旗商业街胖AP-02', 1, null, 7, null, null, null, 1, null, null, '0', 0),
	(200, '绵阳AC-01', 4, '127.0.0.40', 8, null, null, null, 2, null, null, '0', 0),
	(201, '科大交换机', 3, '127.0.0.41', 8, null, null, null, 2, 21, 5, '0', 0),
	(210, '科大AP-01', 5, '127.0.0.42', null, 201, 200, '0816A001', 2, 21, 5, '0', 0),
	(211, '科大AP-02', 5, '127.0.0.43', null, null, 200, null, 2, 21, 5, '0', 0),
	(220, '绵阳胖AP-01', 1, '127.0.0.50', 8, null, null, null, 2, null, null, '0', 0);

-- alarm levels: 1 critical, 2 major, 3 minor, 4 warning; 5 is none of them
insert into cfg_alminfo (id, level_id) values (1, 1);
insert into cfg_alminfo (id, level_id) values (2, 2);
insert into cfg_alminfo (id, level_id) values (3, 3);
insert into cfg_alminfo (id, level_id) values (4, 4);
insert into cfg_alminfo (id, level_id) values (5, 5);

-- alarms: state 0 and 1 unresolved, 2 cleared; 8 is on the deleted device
insert into almrecord (id, device_id, alm_id, state, receive_time, last_time, alm_num) values
	(1, 110, 1, 0, timestamp '2026-12-01 08:30:00', timestamp '2026-12-01 09:15:00', 3),
	(2, 112, 2, 1, timestamp '2026-12-02 10:00:00', timestamp '2026-12-02 10:00:00', 1),
	(3, 120, 3, 0, timestamp '2026-12-03 11:20:00', timestamp '2026-12-03 12:00:00', 2),
	(4, 100, 4, 0, timestamp '2026-12-04 07:45:00', timestamp '2026-12-04 07:45:00', 1),
	(5, 113, 5, 0, timestamp '2026-12-05 14:10:00', timestamp '2026-12-05 14:40:00', 4),
	(6, 111, 1, 2, timestamp '2026-11-20 09:00:00', timestamp '2026-11-20 09:30:00', 1),
	(7, 210, 3, 0, timestamp '2026-12-06 16:00:00', timestamp '2026-12-06 16:05:00', 1),
	(8, 115, 1, 0, timestamp '2026-12-07 18:00:00', timestamp '2026-12-07 18:00:00', 1),
	(9, 121, 2, 0, timestamp '2026-12-08 06:30:00', timestamp '2026-12-08 06:30:00', 2),
	(10, 201, 4, 1, timestamp '2026-12-09 13:00:00', timestamp '2026-12-09 13:20:00', 1);
