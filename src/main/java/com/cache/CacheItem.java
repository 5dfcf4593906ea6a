/*
 * Holds one row of the intercept table as getAll builds it: the row id, the host, the package and
 * the time in epoch milliseconds.
 */
package com.cache;

/**
 * 一条拦截记录：被拦截的域名、发出请求的应用和时间
 */
public class CacheItem {
	public long id;
	public String host;
	/* 发出请求的应用包名，未知时为空 */
	public String packageName;
	public long time;

	public CacheItem(long id, String host, String packageName, long time) {
		this.id = id;
		this.host = host;
		this.packageName = packageName;
		this.time = time;
	}
}
