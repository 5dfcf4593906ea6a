package com.va.vh.model;

import android.graphics.drawable.Drawable;

import com.ali.fixHelper;

/**
 * 包装应用列表元素
 */
public class AppItem {

  static {
	  fixHelper.fixfunc(new int[] {1248, 1249, 1250, 1251, 1252, 1253, 1254});
  }

  public AppItem() {
  }
	
  /* 显示名称 */
  private String name;

  /**
   * @return the name
   */
  public native String getName();
  /**
 * @param icon the icon to set
 */
  public  native void setIcon(Drawable icon);
  /**
   * @param name the name to set
   */
  public  native void setName(String name);

  /* 显示图标 */
  private Drawable icon;

  /**
   * @return the icon
   */
  public  native Drawable getIcon();

  /**
   * @param packageName the packageName to set
   */
  public native void setPackageName(String packageName);

  /**
   * @return the packageName
   */
  public native String getPackageName();

  /**
   * The package name is kept apart from the display name, because two apps can share a label.
   */
  private String packageName;

}
