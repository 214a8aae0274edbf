/*
 * Wraps a banner list; data starts as an empty list rather than null.
 */
package com.lornemex.cn.bean;

import java.util.ArrayList;
import java.util.List;

public class BannerRes  {

    public List<BannerInfo> data = new ArrayList<>();

}
