/*
 * Bundles a draft with its attachment list; the list starts empty, so add works at once.
 */
package com.solrano.sendtopic.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 要发送的文章：草稿和它的附件
 */
public class Article {
	public TopicDraftBean topicBean;
	public List<TopicAttachmentBean> attachments = new ArrayList<TopicAttachmentBean>();

	public void add(TopicAttachmentBean bean) {
		attachments.add(bean);
	}
}
