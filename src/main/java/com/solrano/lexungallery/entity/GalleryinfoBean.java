/*
 * Serializable image entry (id, url, description), so a list of them can travel in an intent extra
 * to the gallery viewer.
 */
package com.solrano.lexungallery.entity;

import java.io.Serializable;

public class GalleryinfoBean implements Serializable {
	public int id;
	public String url;
	public String desc;

	public GalleryinfoBean(int id, String url, String desc) {
		this.id = id;
		this.url = url;
		this.desc = desc;
	}
}
