/*
 * Draft row: id and title, as read from the t_topic table.
 */
package com.solrano.sendtopic.bean;

/**
 * 草稿
 */
public class TopicDraftBean {
	public int id;
	public String title;
}
