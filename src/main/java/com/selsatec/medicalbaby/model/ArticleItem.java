/*
 * Has no methods, so callers read and write all four fields directly.
 */
package com.selsatec.medicalbaby.model;

/**
 * Plain holder of an article's fields; every field starts null.
 */
public class ArticleItem {
	public String id;
	public String insertTime;
	public String title;
	public String url;
}
