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
  public String getName() {
    return name;
  }
  /**
 * @param icon the icon to set
 */
  public  void setIcon(Drawable icon) {
    this.icon = icon;
  }
  /**
   * @param name the name to set
   */
  public  void setName(String name) {
    this.name = name;
  }

  /* 显示图标 */
  private Drawable icon;

  /**
   * @return the icon
   */
  public  Drawable getIcon() {
    return icon;
  }

  /**
   * @param packageName the packageName to set
   */
  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  /**
   * @return the packageName
   */
  public String getPackageName() {
    return packageName;
  }

  /**
   * The package name is kept apart from the display name, because two apps can share a label.
   */
  private String packageName;

}
