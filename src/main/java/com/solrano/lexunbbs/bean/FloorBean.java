/*
 * Plain public-field holder for one floor; TopicRlyBean keeps a list of these.
 */
package com.solrano.lexunbbs.bean;

public class FloorBean {
	// 语音长度，秒
	public int bflag;
	// 语音文件地址
	public String filepath;
}
