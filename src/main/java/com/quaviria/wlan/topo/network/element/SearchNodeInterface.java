package com.quaviria.wlan.topo.network.element;

/**
 * 接口类 ,用于标记全链路搜索时需要显示的Node
 */
public interface SearchNodeInterface {

}
