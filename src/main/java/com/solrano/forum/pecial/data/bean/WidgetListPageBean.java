/*
 * One page of widgets parsed from the server, together with its error type, message and version
 * number.
 */
package com.solrano.forum.pecial.data.bean;

import java.util.List;

/**
 * 专区的一页，list 为 null 表示版本没有变化
 */
public class WidgetListPageBean {
	public List<WidgetsEntity> list;
	public int errortype;
	public String msg;
	public int versionnum;
}
