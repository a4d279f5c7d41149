/*
 * A BaseLayoutBean subclass that adds no behaviour: its constructor hands the context, widget
 * entity and image list straight to the base.
 */
package com.solrano.forum.pecial.layout.bean;

import android.content.Context;

import com.solrano.forum.pecial.data.bean.ImageBean;
import com.solrano.forum.pecial.data.bean.WidgetsEntity;

import java.util.List;

public class OneBigImageBean_36 extends BaseLayoutBean {
	public OneBigImageBean_36(Context context, WidgetsEntity entity, List<ImageBean> imageList) {
		super(context, entity, imageList);
	}
}
