/*
 * An empty class with no fields or methods.
 */
package com.solrano.sqlt.dyzj.bean;

public class HideLayoutContentBean {
}
