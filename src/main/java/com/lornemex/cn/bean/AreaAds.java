/*
 * Groups AdItem lists by region level; either list is null when unset.
 */
package com.lornemex.cn.bean;

import java.util.List;

public class AreaAds {
    public List<AdItem> city;//市级广告
    public List<AdItem> province;//省级广告
}
