/*
 * Attachment row: its id and file path, as read from the t_attachment table.
 */
package com.solrano.sendtopic.bean;

/**
 * 草稿的附件
 */
public class TopicAttachmentBean {
	public int id;
	public String path;
}
