/*
 * A single static, mutable list of Activities that callers add to and finish together.
 */
package com.lornemex.cn.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 发单选图流程中打开的页面，发单页关闭时一并 finish
 */
public class PublicWay {

    public static List<Activity> activityList = new ArrayList<Activity>();
}
