/*
 * Mutable review record for two members: each direction has its own time, content and star text,
 * and both Member objects are attached.
 */
package com.lornemex.cn.bean;

public class AssessRecordBean {
    public String frommemberid;//评论人ID
    public String tomemberid;   //被评论人ID
    public String commenttimefromperson;
    public String commentcontentfromperson;
    public String commentstarfromperson;
    public String commentstartoperson;
    public String commentcontenttoperson;
    public String commenttimetoperson;
    public Member guzhumes;
    public Member huobaomes;
}
