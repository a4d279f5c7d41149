package com.solrano.forum.pecial.data.bean;

import android.view.View;
import android.widget.ImageView;

/**
 * 要加载的图片。type：0 直接显示，1 按 num 张一行调整大小，2、3 作为 textView 左、右边的图
 */
public class ImageBean {
	public int type;
	public String url;
	public ImageView imageView;
	public View textView;
	public int num;
}
