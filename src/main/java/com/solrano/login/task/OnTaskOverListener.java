/*
 * Start and finish callbacks; LoginTask passes a LoginJsonBean or null to onTaskOver.
 */
package com.solrano.login.task;

public interface OnTaskOverListener {
	void onTaskStart();

	void onTaskOver(Object val);
}
