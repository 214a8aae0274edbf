/*
 * Models one order as a serializable bean that holds raw status codes, payment, cancel and comment
 * flags, participant Member objects and many text fields. getOrderRealStatus folds status, haspay,
 * hasconfpay, tomemberid and the comment flags into one ORDER_ code. It calls getOrderType, which
 * asks UserManager for the signed-in account to decide whether the viewer published the order.
 * Both methods therefore depend on app-wide account state, and frommemberid must be set before
 * either runs. The other members are accessors; getSex normalizes and the id getters return text.
 */
package com.lornemex.cn.bean;

import android.text.TextUtils;

import com.lornemex.cn.config.UserManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Order implements Serializable {

    /**
     * Fixed so earlier serialized orders stay readable across field changes, but nested Member
     * objects carry their own computed UID, so changing Member's fields can still break reading a
     * stored Order.
     */
    private static final long serialVersionUID = -7060210544600464481L;
    private long id;
    private long vipID;
    private long tomemberid;//接单人id
    private String time;
    private String gettime;
    private Member member;
    /**
     * img, sound, soundDate, addr2 and imgs are public and used directly; of these only img also
     * has a getter and setter.
     */
    public String img;
    private String ordernumber;
    /**
     * Boxed, so it may hold null; getFrommemberid unboxes it and throws NullPointerException in
     * that case, which also breaks getOrderType and getOrderRealStatus.
     */
    private Long frommemberid;
    private String content;
    private String money;
    private String timelength;
    private String serviceaddress;
    private String sex;
    private String range;

    private double lngEmployee;//工作人员的坐标
    private double latEmployee;

    private String publishtime;
    private String personnumber;
    private String djs;
    private String qiangdantime;
    /**
     * Raw status code, which differs from the code shown to the user: getOrderRealStatus combines
     * it with the flags, e.g. raw 3 with haspay 0 reports ORDER_RECEVIED.
     */
    private int status;
    /**
     * In the raw status 3 branch, a haspay or hasconfpay value other than 0 or 1 leaves the
     * default ORDER_NO_CANCEL.
     */
    private int haspay;
    private int hasconfpay;
    private int fromMemberAskCancel;
    private int toMemberAllowCancel;
    private int tomembercancel;
    private int tomemberAskCancel;
    private int fromMemberAllowCancel;
    /**
     * Only kept as a field: no accessor in this class reads or writes it, and toString omits it.
     */
    private Long payTime;
    private String tomemberAskCancelTime;
    private String fromMemberAskCancelTime;
    /**
     * Defaults to true; the accessors are isIsOpen and setIsOpen, following the capitalized field
     * name.
     */
    private boolean IsOpen = true;
    private int afterpaycancel;

    private int hascommenttoperson;//发单人是否评价了接单人
    private String commentcontenttoperson;

    private int hascommentfromperson;
    private String commentcontentfromperson;
    private String commentstartoperson;
    private String commentstarfromperson;
    private String countdown;
    /**
     * jiedanren and fadanren are separate from member; toString prints these two but not member.
     */
    private Member jiedanren;
    private Member fadanren;

    private String submittime; //下单时间
    private String robtime; //抢单时间
    private int ask_money_times;
    private double lat;
    private double lng;

    /**
     * These are what getOrderType returns; they reuse the numbers 1 and 2 from ORDER_SENDED and
     * ORDER_RECEVIED, so values from the two sets must not be compared with each other.
     */
    public static final int DETAIL_SEND = 1;//我发出去的单
    public static final int DETAIL_RECEIVE = 2;//我抢到的单

    public String sound;
    public String soundDate;
    public String addr2;

    /**
     * Starts as an empty list rather than null, so callers can add to it without creating one
     * first.
     */
    public List<String> imgs = new ArrayList<>();
    //订单状态(1:等待接单，2：已被接单,3：已支付,4: 待确认,5 交易完成)
    public static final int ORDER_SENDED = 1;
    public static final int ORDER_RECEVIED = 2;
    public static final int ORDER_PAYED = 3;
    public static final int ORDER_COMFPAY = 4;
    public static final int ORDER_COMPLETE = 5;

    /**
     * getOrderRealStatus uses 100 as its starting value and fallback, so any raw status other than
     * 1, 2 or 3, and any unmatched flag combination, reports ORDER_NO_CANCEL.
     */
    public static final int ORDER_NO_CANCEL = 100;//已取消且没有接单人
    public static final int ORDER_DISPUTE_CANCEL = 102;//已取消,有接单人且已付款
    public static final int ORDER_PAY_OVERTIME = 101;//付款超时的取消订单状态


    //获取订单的真正的状态
    public int getOrderRealStatus() {
        // Starting at ORDER_NO_CANCEL means every combination not matched below is reported as
        // cancelled.
        int realStatus = Order.ORDER_NO_CANCEL;
        // Evaluated on every call, even for branches that never use it, so the account lookup and
        // the frommemberid unboxing always run.
        int type = getOrderType();
        // Raw 1 counts as waiting only while tomemberid is 0; any taker id, e.g. 57, makes it
        // report ORDER_NO_CANCEL.
        if (status == Order.ORDER_SENDED) {
            if (tomemberid == 0) {//订单未被接单
                realStatus = Order.ORDER_SENDED;
            }else{
                realStatus = Order.ORDER_NO_CANCEL;//确认取消
            }
        } else if (status == Order.ORDER_PAYED) {
            // Raw 3 maps through the payment flags: haspay 0 gives ORDER_RECEVIED, haspay 1 with
            // hasconfpay 0 gives ORDER_PAYED, and hasconfpay 1 gives ORDER_COMPLETE once the
            // viewer's side has commented, otherwise ORDER_COMFPAY.
            if (haspay == 0) {
                realStatus = Order.ORDER_RECEVIED;
            } else if (haspay == 1) {
                //付款成功了再判断是否是待确认还是进行中
                if (hasconfpay == 1) {
                    // The publisher's view checks hascommenttoperson and every other viewer checks
                    // hascommentfromperson, so one order can differ by viewer: with hasconfpay 1,
                    // hascommenttoperson 1 and hascommentfromperson 0, the publisher gets 5 and
                    // anyone else gets 4.
                    if (type == Order.DETAIL_SEND) {
                        if (hascommenttoperson == 1) {
                            realStatus = Order.ORDER_COMPLETE;
                        } else {
                            realStatus = Order.ORDER_COMFPAY;
                        }
                    } else {
                        if (hascommentfromperson == 1) {
                            realStatus = Order.ORDER_COMPLETE;
                        } else {
                            realStatus = Order.ORDER_COMFPAY;
                        }
                    }
                } else if (hasconfpay == 0) {
                    realStatus = Order.ORDER_PAYED;
                }
            }
        }else if(status == Order.ORDER_RECEVIED){
            // Raw 2 with no taker reports ORDER_NO_CANCEL; with a taker, haspay 1 gives
            // ORDER_DISPUTE_CANCEL (102) and any other haspay, including 0, gives
            // ORDER_PAY_OVERTIME (101).
            if(tomemberid == 0){
                realStatus = Order.ORDER_NO_CANCEL;//确认取消
            }else{
                if(haspay == 1){
                    //有人接单.支付了的取消订单.
                    realStatus = Order.ORDER_DISPUTE_CANCEL;
                }else{
                    //付款超时
                    realStatus = Order.ORDER_PAY_OVERTIME;
                }
            }
        }else{
        //其余情况都显示为取消订单
            realStatus = Order.ORDER_NO_CANCEL;//确认取消
        }
        return realStatus;
    }

    /**
     * 1 发出去的单子，2抢到的单子
     */
    public int getOrderType() {
        int type;
        // The result depends on who is signed in, not only on this order, and reading account.id
        // needs a non-null account.
        IdoAccount account = UserManager.getInstance().getMyAccount();
        // Builds the decimal text of frommemberid, e.g. 42 becomes "42", and compares it through
        // String.equals, so it matches only when account.id is a String with exactly those digits;
        // any mismatch, including a null id, gives DETAIL_RECEIVE.
        if (("" + getFrommemberid()).equals(account.id)) {
            type = DETAIL_SEND;
        } else {
            type = DETAIL_RECEIVE;
        }
        return type;
    }

    public double getLatEmployee() {
        return latEmployee;
    }

    public void setLatEmployee(double latEmployee) {
        this.latEmployee = latEmployee;
    }

    public double getLngEmployee() {
        return lngEmployee;
    }

    public void setLngEmployee(double lngEmployee) {
        this.lngEmployee = lngEmployee;
    }

    public String getFromMemberAskCancelTime() {
        return fromMemberAskCancelTime;
    }

    public void setFromMemberAskCancelTime(String fromMemberAskCancelTime) {
        this.fromMemberAskCancelTime = fromMemberAskCancelTime;
    }

    public String getTomemberAskCancelTime() {
        return tomemberAskCancelTime;
    }

    public void setTomemberAskCancelTime(String tomemberAskCancelTime) {
        this.tomemberAskCancelTime = tomemberAskCancelTime;
    }

    public int getAfterpaycancel() {
        return afterpaycancel;
    }

    public void setAfterpaycancel(int afterpaycancel) {
        this.afterpaycancel = afterpaycancel;
    }

    public Member getJiedanren() {
        return jiedanren;
    }

    public void setJiedanren(Member jiedanren) {
        this.jiedanren = jiedanren;
    }

    public boolean isIsOpen() {
        return IsOpen;
    }

    public void setIsOpen(boolean isOpen) {
        IsOpen = isOpen;
    }

    public Member getFadanren() {
        return fadanren;
    }

    public void setFadanren(Member fadanren) {
        this.fadanren = fadanren;
    }

    /**
     * getId and getOrderid both return id as decimal text, e.g. "0" when unset, while setId still
     * takes a long.
     */
    public String getId() {
        return id + "";
    }

    public String getOrderid() {
        return id + "";
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getVipID() {
        return vipID;
    }

    public void setVipID(long vipID) {
        this.vipID = vipID;
    }

    public long getTomemberid() {
        return tomemberid;
    }

    public void setTomemberid(long tomemberid) {
        this.tomemberid = tomemberid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getGettime() {
        return gettime;
    }

    public void setGettime(String gettime) {
        this.gettime = gettime;
    }

    public Member getMember() {
        return member;
    }

    public void setMember(Member member) {
        this.member = member;
    }

    public String getOrdernumber() {
        return ordernumber;
    }

    public void setOrdernumber(String ordernumber) {
        this.ordernumber = ordernumber;
    }

    /**
     * Unboxes the Long field: returns its value, or throws NullPointerException if frommemberid
     * was never set or was set to null.
     */
    public long getFrommemberid() {
        return frommemberid;
    }

    public void setFrommemberid(Long frommemberid) {
        this.frommemberid = frommemberid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTimelength() {
        return timelength;
    }

    public void setTimelength(String timelength) {
        this.timelength = timelength;
    }

    public String getServiceaddress() {
        return serviceaddress;
    }

    public void setServiceaddress(String serviceaddress) {
        this.serviceaddress = serviceaddress;
    }

    /**
     * Same rule as Member.getSex: null, empty or "0" give "1", and any other value is returned as
     * stored.
     */
    public String getSex() {
        if(!"0".equals(sex) && !TextUtils.isEmpty(sex)){
            return sex;
        }else {
            return "1";
        }
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public String getPersonnumber() {
        return personnumber;
    }

    public void setPersonnumber(String personnumber) {
        this.personnumber = personnumber;
    }

    public String getDjs() {
        return djs;
    }

    public void setDjs(String djs) {
        this.djs = djs;
    }

    public String getQiangdantime() {
        return qiangdantime;
    }

    public void setQiangdantime(String qiangdantime) {
        this.qiangdantime = qiangdantime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getHaspay() {
        return haspay;
    }

    public void setHaspay(int haspay) {
        this.haspay = haspay;
    }

    public int getHasconfpay() {
        return hasconfpay;
    }

    public void setHasconfpay(int hasconfpay) {
        this.hasconfpay = hasconfpay;
    }

    public int getFromMemberAskCancel() {
        return fromMemberAskCancel;
    }

    public void setFromMemberAskCancel(int fromMemberAskCancel) {
        this.fromMemberAskCancel = fromMemberAskCancel;
    }

    public int getToMemberAllowCancel() {
        return toMemberAllowCancel;
    }

    public void setToMemberAllowCancel(int toMemberAllowCancel) {
        this.toMemberAllowCancel = toMemberAllowCancel;
    }

    public int getTomembercancel() {
        return tomembercancel;
    }

    public void setTomembercancel(int tomembercancel) {
        this.tomembercancel = tomembercancel;
    }

    public int getTomemberAskCancel() {
        return tomemberAskCancel;
    }

    public void setTomemberAskCancel(int tomemberAskCancel) {
        this.tomemberAskCancel = tomemberAskCancel;
    }

    public int getFromMemberAllowCancel() {
        return fromMemberAllowCancel;
    }

    public void setFromMemberAllowCancel(int fromMemberAllowCancel) {
        this.fromMemberAllowCancel = fromMemberAllowCancel;
    }

    public int getHascommenttoperson() {
        return hascommenttoperson;
    }

    public void setHascommenttoperson(int hascommenttoperson) {
        this.hascommenttoperson = hascommenttoperson;
    }

    public String getCommentcontenttoperson() {
        return commentcontenttoperson;
    }

    public void setCommentcontenttoperson(String commentcontenttoperson) {
        this.commentcontenttoperson = commentcontenttoperson;
    }

    public int getHascommentfromperson() {
        return hascommentfromperson;
    }

    public void setHascommentfromperson(int hascommentfromperson) {
        this.hascommentfromperson = hascommentfromperson;
    }

    public String getCommentcontentfromperson() {
        return commentcontentfromperson;
    }

    public void setCommentcontentfromperson(String commentcontentfromperson) {
        this.commentcontentfromperson = commentcontentfromperson;
    }

    public String getCommentstartoperson() {
        return commentstartoperson;
    }

    public void setCommentstartoperson(String commentstartoperson) {
        this.commentstartoperson = commentstartoperson;
    }

    public String getCommentstarfromperson() {
        return commentstarfromperson;
    }

    public void setCommentstarfromperson(String commentstarfromperson) {
        this.commentstarfromperson = commentstarfromperson;
    }

    public String getCountdown() {
        return countdown;
    }

    public void setCountdown(String countdown) {
        this.countdown = countdown;
    }

    public void setSubmittime(String submittime) {
        this.submittime = submittime;
    }

    public String getSubmittime() {
        return this.submittime;
    }

    public String getRobtime() {
        return robtime;
    }

    public void setRobtime(String robtime) {
        this.robtime = robtime;
    }

    public int getAsk_money_times() {
        return ask_money_times;
    }

    public void setAsk_money_times(int ask_money_times) {
        this.ask_money_times = ask_money_times;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    @Override
    public String toString() {
        // Prints only a subset of fields: member, the coordinates, the cancel and comment fields,
        // imgs and payTime are left out, and the nested Member objects print as Object's default
        // text because Member defines no toString.
        return "Order [id=" + id + "," + ", tomemberid=" + tomemberid + ", time=" + time + ", gettime=" + gettime + ", jiedanren=" + jiedanren + ", ordernumber=" + ordernumber + ", frommemberid=" + frommemberid + ", content=" + content + ", money=" + money + ", timelength=" + timelength + ", serviceaddress=" + serviceaddress
                + ", sex=" + sex + ", range=" + range + ", img=" + img
                + ", publishtime=" + publishtime + ", personnumber=" + personnumber + ", djs=" + djs + ", qiangdantime=" + qiangdantime + ", status=" + status + ", haspay=" + haspay + ", IsOpen=" + IsOpen + ", countdown=" + countdown + ", fadanren=" + fadanren + "]";
    }

}
