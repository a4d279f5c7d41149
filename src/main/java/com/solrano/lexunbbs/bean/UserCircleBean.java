/*
 * Declares a class with no fields or methods.
 */
package com.solrano.lexunbbs.bean;

public class UserCircleBean {
}
