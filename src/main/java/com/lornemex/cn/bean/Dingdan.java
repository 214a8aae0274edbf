/*
 * Mutable order record whose private fields are exposed through paired getters and setters; each
 * setter stores its argument as is, with no validation or copying. Ids and status are ints, while
 * money, durations, times, star ratings and most yes-or-no flags are strings that callers must
 * parse. Two Member objects are held by reference.
 */
package com.lornemex.cn.bean;

public class Dingdan {

    /**
     * Numeric key, 0 until set; separate from the string ordernumber.
     */
    private int id;
    private int status;//订单状态
    private String ordernumber;
    /**
     * Member ids are ints here while IdoAccount.id is a String, so comparing them needs a
     * conversion.
     */
    private int frommemberid;
    private int tomemberid;
    /**
     * City and district ids read 0 when never set.
     */
    private int cityid;
    private int districtid;
    private String content;
    /**
     * Kept as text; parse before arithmetic and handle null when unset.
     */
    private String money;
    private String timelength;//服务时长
    private String serviceaddress;//地址
    private Member fadanren;// 	订单发单人信息
    private Member jiedanren;//订单接单人信息

    /**
     * Stored as given; unlike IdoAccount.getSex, nothing maps "0" here.
     */
    private String sex;

    private String img;
    /**
     * Times are raw strings whose format this class neither checks nor converts.
     */
    private String publishtime;
    private String paytime;

    /**
     * The only int flag; the other yes-or-no fields below are strings, so check them with string
     * comparison.
     */
    private int haspay;	// 	是否已抢单
    private String hasover;	//	是否已创建
    private String hascommenttoperson;//	是否已给接单人（关注单）评价
    private String commenttimetoperson;//	给接单人评价时间
    /**
     * Score held as text; this class enforces no range.
     */
    private String commentstartoperson;//	给接单人评分(1-5)
    private String commentcontenttoperson;//	给接单人评价内容
    private String hascommentfromperson;//	是否有接单人评价
    private String commenttimefromperson;//	接单人评价时间
    private String commentstarfromperson;//	接单人评分(1-5)
    private String commentcontentfromperson;//	接单人评价内容
    private String qiangdantime;
    private String range;// 	关注范围
    /**
     * A count held as a string, null when unset.
     */
    private String personnumber;//抢单人数


    public int getId() {
        return id;
    }

    /**
     * Stores the value without checks; zero or negative ids are accepted.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Text order number, distinct from the numeric value returned by getId.
     */
    public String getOrdernumber() {
        return ordernumber;
    }

    public void setOrdernumber(String ordernumber) {
        this.ordernumber = ordernumber;
    }

    public int getFrommemberid() {
        return frommemberid;
    }

    public void setFrommemberid(int frommemberid) {
        this.frommemberid = frommemberid;
    }

    public int getTomemberid() {
        return tomemberid;
    }

    public void setTomemberid(int tomemberid) {
        this.tomemberid = tomemberid;
    }

    public int getCityid() {
        return cityid;
    }

    public void setCityid(int cityid) {
        this.cityid = cityid;
    }

    public int getDistrictid() {
        return districtid;
    }

    public void setDistrictid(int districtid) {
        this.districtid = districtid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the raw text, null if never set.
     */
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Returns the range as text, null if never set.
     */
    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    /**
     * Returns the raw img string; unlike IdoAccount, no address prefix is added.
     */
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

    public String getPaytime() {
        return paytime;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    /**
     * Returns 0 when the field was never set.
     */
    public int getHaspay() {
        return haspay;
    }

    public void setHaspay(int haspay) {
        this.haspay = haspay;
    }

    public String getHasover() {
        return hasover;
    }

    public void setHasover(String hasover) {
        this.hasover = hasover;
    }

    public String getHascommenttoperson() {
        return hascommenttoperson;
    }

    public void setHascommenttoperson(String hascommenttoperson) {
        this.hascommenttoperson = hascommenttoperson;
    }

    public String getCommenttimetoperson() {
        return commenttimetoperson;
    }

    public void setCommenttimetoperson(String commenttimetoperson) {
        this.commenttimetoperson = commenttimetoperson;
    }

    public String getCommentstartoperson() {
        return commentstartoperson;
    }

    public void setCommentstartoperson(String commentstartoperson) {
        this.commentstartoperson = commentstartoperson;
    }

    public String getCommentcontenttoperson() {
        return commentcontenttoperson;
    }

    public void setCommentcontenttoperson(String commentcontenttoperson) {
        this.commentcontenttoperson = commentcontenttoperson;
    }

    public String getHascommentfromperson() {
        return hascommentfromperson;
    }

    public void setHascommentfromperson(String hascommentfromperson) {
        this.hascommentfromperson = hascommentfromperson;
    }

    public String getCommenttimefromperson() {
        return commenttimefromperson;
    }

    public void setCommenttimefromperson(String commenttimefromperson) {
        this.commenttimefromperson = commenttimefromperson;
    }

    public String getCommentstarfromperson() {
        return commentstarfromperson;
    }

    public void setCommentstarfromperson(String commentstarfromperson) {
        this.commentstarfromperson = commentstarfromperson;
    }

    public String getCommentcontentfromperson() {
        return commentcontentfromperson;
    }

    public void setCommentcontentfromperson(String commentcontentfromperson) {
        this.commentcontentfromperson = commentcontentfromperson;
    }

    /**
     * Status codes are ints defaulting to 0; this class defines no constants for them.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPersonnumber() {
        return personnumber;
    }

    public void setPersonnumber(String personnumber) {
        this.personnumber = personnumber;
    }

    /**
     * Returns the raw string, null until set.
     */
    public String getQiangdantime() {
        return qiangdantime;
    }

    public void setQiangdantime(String qiangdantime) {
        this.qiangdantime = qiangdantime;
    }

    /**
     * Returns the stored instance itself, so changes made by the caller show up in this order.
     */
    public Member getFadanren() {
        return fadanren;
    }

    /**
     * Keeps the passed reference without copying, so later edits to that Member are shared.
     */
    public void setFadanren(Member fadanren) {
        this.fadanren = fadanren;
    }

    /**
     * Null until setJiedanren is called.
     */
    public Member getJiedanren() {
        return jiedanren;
    }

    public void setJiedanren(Member jiedanren) {
        this.jiedanren = jiedanren;
    }
}
