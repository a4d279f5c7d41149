package com.solrano.message.lexunframeservice.control;

public class MsgConstants {
	/**
	 * Intent action prefixes; the package name is appended to each.
	 */
	public interface Act_Actions_Head {
		String TOPIC_DETAIL = "com.solrano.pmsg.topicdetail.";
		String FROUM_LIST = "com.solrano.pmsg.forumlist.";
		String PERSON_ACT_PAGE = "com.solrano.pmsg.taself.";
	}
}
