/*
 * Adds a single Order as data to the status and info from StateMessage.
 */
package com.lornemex.cn.bean;

import java.io.Serializable;

public class OrderBean extends StateMessage implements Serializable {
    public Order data;
}
