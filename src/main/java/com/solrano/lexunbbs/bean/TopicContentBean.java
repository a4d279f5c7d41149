package com.solrano.lexunbbs.bean;

/**
 * 帖子内容的一部分。partType：1 文字，2、7、10、11 链接，3 图片，4、5 网络表情，6 本地表情
 */
public class TopicContentBean {
	public int partType;
	public int width;
	public int height;
	public int imgPosInList;
	public String msg;
	public String url;
	public String img;
	public boolean isShowImg;
}
