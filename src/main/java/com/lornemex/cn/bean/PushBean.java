package com.lornemex.cn.bean;

import java.io.Serializable;

/**
 * 推送附带的数据（JPush extras 的 JSON）：推送类型（即触发推送的 action 名，如 gettzpersonnum、dept）和订单 id。
 * 会放进 Intent 里传递，所以需要可序列化。
 */
public class PushBean implements Serializable {
    /**
     * A fixed serialVersionUID, because instances travel in Intent extras as Serializable.
     */
    private static final long serialVersionUID = 1L;
    private String type;
    private String orderid;

    public String getType() {
        return type;
    }

    public String getOrderid() {
        return orderid;
    }
}
