/*
 * Holds a topic reply's floors as a list of FloorBean entries.
 */
package com.solrano.lexunbbs.bean;

import java.util.List;

public class TopicRlyBean {
	public List<FloorBean> floor;
}
