/*
 * Plain public-field holder for one topic's id, title, image and write time.
 */
package com.solrano.lexunbbs.bean;

public class TopicBean {
	public int topicid;
	public String title;
	public String img;
	public String writetime;
}
