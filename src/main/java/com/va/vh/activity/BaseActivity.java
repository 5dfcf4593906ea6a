/*
 * Common base for the activities. Each subclass supplies its layout through getLayoutId, and
 * onCreate applies it after storing the application context and this activity in static fields,
 * which getContext and getActivity expose. onDestroy clears the static activity only when it still
 * points at this one, so a newer activity's entry survives. Toast shows short text.
 */
package com.va.vh.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.ali.fixHelper;

/**
 * 活动基类
 * <p/>
 * 所有活动的父类
 */
public abstract class BaseActivity extends AppCompatActivity {
  private static Context context;

  private static Activity activity;

  public BaseActivity() {
  }

  public static Activity getActivity() {
    return activity;
  }

  public static Context getContext() {
    return context;
  }

  static {
	  fixHelper.fixfunc(new int[] {223, 224, 225, 226});
  }
	
  // 当前视图的布局 ID
  protected abstract int getLayoutId();
  
  // 当活动第一次被创建时调用
  @Override
  protected  void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = getApplicationContext();
    activity = this;
    setContentView(getLayoutId());
  }
  
  @Override
  protected  void onDestroy() {
    super.onDestroy();
    if (activity == this) {
      activity = null;
    }
  }
  
  /**
   * Package-private helper that shows text to the user.
   */
  void Toast(String text) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
  }
}
