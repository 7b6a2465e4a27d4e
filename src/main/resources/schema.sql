-- 网管数据库中拓扑图读取的表和列（DbWlanDataServiceImpl 的查询所用）
create table sys_branch (
	id number(19) primary key,
	name varchar2(100),
	pid number(19),
	deleted char(1) default '0'
);

create table cfg_device (
	id number(19) primary key,
	device_name varchar2(100),
	device_type number(4),
	device_ip varchar2(40),
	fk_collect number(19),
	fk_phydevice number(19),
	fk_ac number(19),
	fo_acc_num varchar2(40),
	localnet_id number(19),
	fk_localnet number(19),
	fk_hotpoint number(19),
	delete_flag char(1) default '0',
	run_state number(2) default 0
);

create table cfg_hotpoint (
	id number(19) primary key,
	hp_name varchar2(100),
	hp_type number(19),
	localnet_id number(19),
	delete_flag char(1) default '0'
);

create table cfg_hotpoint_type (
	id number(19) primary key,
	hptype_name varchar2(100),
	parent_id number(19),
	delete_flag char(1) default '0'
);

create table almrecord (
	id number(19) primary key,
	device_id number(19),
	alm_id number(19),
	state number(2),
	receive_time date,
	last_time date,
	alm_num number(10)
);

create table cfg_alminfo (
	id number(19) primary key,
	level_id number(2)
);
