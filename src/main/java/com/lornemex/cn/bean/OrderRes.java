/*
 * Wraps a package-private list of OrderSend records that starts empty.
 */
package com.lornemex.cn.bean;

import java.util.ArrayList;
import java.util.List;

public class OrderRes {
    List<OrderSend> data = new ArrayList<OrderSend>();
}
