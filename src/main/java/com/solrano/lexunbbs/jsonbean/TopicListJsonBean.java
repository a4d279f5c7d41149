/*
 * Parsed topic list response: result code, total, page size, message and TopicBean entries.
 */
package com.solrano.lexunbbs.jsonbean;

import com.solrano.lexunbbs.bean.TopicBean;

import java.util.List;

public class TopicListJsonBean {
	public int result;
	public int total;
	public int pagesize;
	public String msg;
	public List<TopicBean> list;
}
