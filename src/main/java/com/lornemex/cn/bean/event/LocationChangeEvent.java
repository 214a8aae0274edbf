package com.lornemex.cn.bean.event;

/**
 * 位置变化事件
 */
public class LocationChangeEvent {
}
