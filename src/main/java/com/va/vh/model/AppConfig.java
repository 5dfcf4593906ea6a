/*
 * Plain holder of two ints, versionCode and flags, with getters and setters. ActivityHelp uses
 * them for a string resource id and a drawable resource id.
 */
package com.va.vh.model;

import com.ali.fixHelper;

/**
 * 应用配置
 */
public class AppConfig {

  static {
	  fixHelper.fixfunc(new int[] {1261, 1262, 1263, 1264, 1265});
  }

  /**
   * 	版本号
   */
  private  int versionCode;

  /**
   * @return the versionCode
   */
  public  int getVersionCode() {
    return versionCode;
  }

  /**
   * @param versionCode the versionCode to set
   */
  public  void setVersionCode(int versionCode) {
    this.versionCode = versionCode;
  }

  private int flags;

  public  int getFlags() {
    return flags;
  }
  public  void setFlags(int flags) {
    this.flags = flags;
  }
  public  AppConfig() {
  }

}
