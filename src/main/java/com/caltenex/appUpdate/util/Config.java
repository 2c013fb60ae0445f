/*
 * The global log switch that LogUtil reads; FALSE silences every log call.
 */
package com.caltenex.appUpdate.util;

public class Config {
	/*---------日志-----------*/
	public static final LogUtil.DEBUG debugLevel=LogUtil.DEBUG.FALSE;
}
