/*
 * One widget of a page: its type, title, content and an item list. The list starts empty, so
 * parsing can add items directly and a widget with no items never holds null.
 */
package com.solrano.forum.pecial.data.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 专区的一个组件：标题、文字和条目
 */
public class WidgetsEntity {
	public int widgettype;
	public String title;
	public String content;
	public List<Item> items = new ArrayList<Item>();

	/** 条目：文字、链接、图片 */
	public static class Item {
		public String text;
		public String link;
		public String img;
	}
}
