/*
 * Path-name constants for the message module, in a nested interface.
 */
package com.solrano.message.constants;

public class Constants {
	public interface Path {
		/** 发送的语音文件夹 */
		String SolranoBaseMessageSendRecordPath = "sendrecord";
	}
}
