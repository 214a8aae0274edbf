/*
 * Stand-in for the app's backend (stubs/server, not part of the app): the in-memory state and
 * every action the app sends, with the rules read from the app's code.
 */
package com.lornemex.cn.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * All state and actions. Replies use the envelope {"status":1,"info":"操作成功","errorCode":"0",
 * "data":...}; keys are the app's bean field names. Order time limits (40 minutes waiting, 20
 * minutes unpaid, 72 hours for an unanswered cancel request) are applied lazily on each request.
 */
public class Backend {

    /** One HTTP answer body. */
    static final class Reply {
        final String contentType;
        final byte[] body;

        Reply(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    private static final class Bill {
        long memberId;
        int type; // 1 out, 2 in, 3 refund
        BigDecimal money;
        long time;
        String ordernumber;
    }

    private static final class Withdrawal {
        long id;
        long memberId;
        BigDecimal money;
        long time;
        String flag = "1";
        String alipay;
        String nickname;
    }

    private static final class Ad {
        String type;
        String province;
        String city;
        String title;
        String img;
        String link;
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final int PAGE = 15;
    private static final long WAIT_SECONDS = 40 * 60;
    private static final long PAY_SECONDS = 20 * 60;
    private static final long ASK_CANCEL_MILLIS = 72L * 60 * 60 * 1000;
    /** Radius of the "people nearby" map, the widest order range. */
    private static final double NEARBY_KM = 15;
    private static final int TAG_PAGE = 10;

    private final Map<Long, Account> accounts = new LinkedHashMap<Long, Account>();
    private final Map<Long, OrderRec> orders = new LinkedHashMap<Long, OrderRec>();
    private final List<Bill> bills = new ArrayList<Bill>();
    private final List<Withdrawal> withdrawals = new ArrayList<Withdrawal>();
    private final List<Map<String, Object>> complaints = new ArrayList<Map<String, Object>>();
    private final List<Map<String, Object>> suggestions = new ArrayList<Map<String, Object>>();
    private final List<Map<String, Object>> smsCodes = new ArrayList<Map<String, Object>>();
    private final List<Ad> ads = new ArrayList<Ad>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private Map<String, Object> release;
    private long nextAccountId = 1;
    private long nextOrderId = 1;
    private long nextLabelId = 1;
    private long nextWithdrawalId = 1;
    private long uploadSeq = 1;
    private long clockOffset;

    // ------------------------------------------------------------------ calls for tests / start

    /** Adds amount to a member's wallet balance ({@code yue}). */
    public synchronized void credit(String memberId, String amount) {
        Account a = member(memberId);
        if (a == null) {
            throw new IllegalArgumentException("no member " + memberId);
        }
        a.yue = a.yue.add(new BigDecimal(amount));
    }

    /** Moves the server's clock forward, e.g. to let the order time limits run out. */
    public synchronized void advanceClock(long millis) {
        clockOffset += millis;
    }

    /**
     * Adds a banner/area ad. type "1" shows on the send side, "2" on the take side; an empty
     * province and city means everywhere.
     */
    public synchronized void addAd(String type, String province, String city, String title, String img, String link) {
        Ad ad = new Ad();
        ad.type = type;
        ad.province = province == null ? "" : province;
        ad.city = city == null ? "" : city;
        ad.title = title;
        ad.img = img;
        ad.link = link;
        ads.add(ad);
    }

    /** Publishes a new app version for the update check. */
    public synchronized void publishRelease(int versionCode, String versionName, String apkUrl, String changeLog,
            boolean forced) {
        release = new LinkedHashMap<String, Object>();
        release.put("versionCode", versionCode);
        release.put("versionName", versionName);
        release.put("apkUrl", apkUrl);
        release.put("changeLog", changeLog);
        release.put("status", forced ? "1" : "0");
    }

    /** Grants an applied-for VIP membership for some days (level "2"). */
    public synchronized void approveVip(String memberId, int days) {
        Account a = member(memberId);
        long now = now();
        a.level = "2";
        a.hasApplyVip = false;
        a.vipstarttime = fmt(now);
        a.vipEndMillis = now + days * 24L * 60 * 60 * 1000;
        a.vipendtime = fmt(a.vipEndMillis);
    }

    /** Sets a withdrawal's flag (2, 3 approved; 4 refused gives the money back). */
    public synchronized void setWithdrawalFlag(String id, String flag) {
        for (Withdrawal w : withdrawals) {
            if (String.valueOf(w.id).equals(id)) {
                if ("4".equals(flag) && !"4".equals(w.flag)) {
                    Account a = accounts.get(w.memberId);
                    a.yue = a.yue.add(w.money);
                    a.txmoney = a.txmoney.subtract(w.money);
                }
                w.flag = flag;
            }
        }
    }

    /** Bytes stored under a path such as "/avatar/7_1.jpg", or null. */
    public synchronized byte[] file(String path) {
        return files.get(path.replaceAll("/+", "/"));
    }

    /** The last code getSmsAction "sent" to a phone (the text of the SMS), or null. */
    public synchronized String lastSmsCode(String phone) {
        String code = null;
        for (Map<String, Object> rec : smsCodes) {
            if (phone.equals(rec.get("phone"))) {
                code = (String) rec.get("code");
            }
        }
        return code;
    }

    /** How many codes getSmsAction has "sent" to a phone. */
    public synchronized int smsCount(String phone) {
        int n = 0;
        for (Map<String, Object> rec : smsCodes) {
            if (phone.equals(rec.get("phone"))) {
                n++;
            }
        }
        return n;
    }

    /** A member's stored pay password (the MD5 the client sent), or null while none is set. */
    public synchronized String payCode(String memberId) {
        return member(memberId).payCode;
    }

    /** The text of the last feedback (suggest) a member sent, or null. */
    public synchronized String lastSuggestion(String memberId) {
        String content = null;
        for (Map<String, Object> rec : suggestions) {
            if (memberId.equals(rec.get("memberid"))) {
                content = (String) rec.get("content");
            }
        }
        return content;
    }

    // ------------------------------------------------------------------ dispatch

    synchronized Reply handle(String action, String method, Map<String, String> p,
            Map<String, List<Multipart.FilePart>> up) {
        applyTimeLimits();
        if (action == null) {
            return fail("缺少 action");
        }
        boolean get = "GET".equals(method);
        switch (action) {
            case "getSmsAction": return sms(p);
            case "login": return login(p);
            case "reSetDeviceNumber": return setDeviceNumber(p);
            case "setUserStatus": return setUserStatus(p);
            case "getUserUnRead": return userUnRead(p);
            case "editMemberLoginStatus": return logout(p);
            case "getuserinfo": return usersAround(p);
            case "getmembermes": return memberInfo(p);
            case "uploadPortrait": return uploadPortrait(p, up);
            case "surememberimg": return confirmImg(p);
            case "editmembermes": return editMember(p);
            case "addlabel": return addLabel(p);
            case "removelabel": return removeLabel(p);
            case "mylabel": return myLabels(p);
            case "systemlabel": return systemLabels(p);
            case "guzhucomment": return reviews(p, true);
            case "huobaocomment": return reviews(p, false);
            case "xinxi": return infoPage(p);
            case "getPayStruts": return payStatus(p);
            case "updPayCode": return setPayCode(p);
            case "payCode": return checkPayCode(p);
            case "buyvip": return applyVip(p);
            case "todayInfo": return todayInfo(p);
            case "getmyqianbo": return wallet(p);
            case "getshouzhi": return billList(p);
            case "getExtract": return withdrawalList(p);
            case "appExtract": return withdraw(p);
            case "payByWallet": return payByWallet(p);
            case "suggest": return suggest(p);
            case "saveComplaint": return saveComplaint(p);
            case "wxpay": return envelope(0, "微信支付暂不可用", new LinkedHashMap<String, Object>());
            case "alipay": return fail("支付宝支付暂不可用");
            case "getapk": return p.containsKey("memberid") ? reportLocation(p) : updateCheck();
            case "adarea": return get ? areaAds(p) : banners(p);
            case "surepublishorder": return publish(p, up, false);
            case "surepublishorderToVip": return publish(p, up, true);
            case "newpublishorder": return republish(p);
            // OrderApi
            case "orderdetail": return orderDetail(p);
            case "gettzpersonnum": return notifyTakers(p);
            case "pushsendorder": return notifyTakers(p);
            case "ordernearbymember": return takersAroundOrder(p);
            case "scrambleorder": return grab(p);
            case "dept": return askForMoney(p);
            case "confpay": return confirmPay(p);
            case "comment": return comment(p, true);
            case "commentFromPerson": return comment(p, false);
            case "delorder": return senderCancel(p);
            case "tomemberDelorder": return takerCancel(p);
            case "askCancelOrder": return askCancel(p, true);
            case "tomemberAskCancelOrder": return askCancel(p, false);
            case "allowCancelOrder": return allowCancel(p, false);
            case "fromMemberAllowCancelOrder": return allowCancel(p, true);
            case "refuseCancelOrder": return refuseCancel(p);
            case "savereceivesetting": return receiveSetting(p);
            case "tousu": return complain(p);
            case "orderfadaning": return orderList(p, 1);
            case "historyfadan": return orderList(p, 2);
            case "orderpaidaning": return orderList(p, 3);
            case "historyqiangdan": return orderList(p, 4);
            case "nearbyorders": return nearbyOrders(p);
            case "lostOrders": return lostOrders(p);
            case "payok": return payOk(p);
            default: return fail("未知的 action: " + action);
        }
    }

    // ------------------------------------------------------------------ accounts

    private Reply sms(Map<String, String> p) {
        Map<String, Object> rec = new LinkedHashMap<String, Object>();
        rec.put("phone", p.get("phone"));
        rec.put("code", p.get("code"));
        rec.put("type", p.get("type"));
        rec.put("time", now());
        smsCodes.add(rec);
        return ok(null);
    }

    private Reply login(Map<String, String> p) {
        String tel = str(p, "tel");
        if (tel.isEmpty()) {
            return fail("手机号不能为空");
        }
        Account a = null;
        for (Account x : accounts.values()) {
            if (tel.equals(x.tel)) {
                a = x;
            }
        }
        if (a == null) {
            a = new Account();
            a.id = nextAccountId++;
            a.tel = tel;
            a.nikename = tel.length() >= 4 ? "用户" + tel.substring(tel.length() - 4) : tel;
            a.regtime = fmt(now());
            a.regLat = dbl(p, "lat");
            a.regLng = dbl(p, "lng");
            accounts.put(a.id, a);
        }
        a.token = UUID.randomUUID().toString().replace("-", "");
        a.loggedIn = true;
        a.address = str(p, "address");
        a.lat = dbl(p, "lat");
        a.lng = dbl(p, "lng");
        if (!str(p, "districtid").isEmpty()) {
            a.districtid = str(p, "districtid");
        }
        a.devicetype = str(p, "devicetype");
        a.devicenumber = str(p, "devicenumber");
        return ok(accountMap(a));
    }

    private Reply setDeviceNumber(Map<String, String> p) {
        Account a = member(p.get("memberid"));
        if (a == null) {
            return fail("用户不存在");
        }
        a.devicenumber = str(p, "devicenumber");
        return ok(null);
    }

    private Reply setUserStatus(Map<String, String> p) {
        Account a = member(p.get("id"));
        if (a == null) {
            return fail("用户不存在");
        }
        String isDo = str(p, "isDo");
        if (!"0".equals(isDo) && !"1".equals(isDo)) {
            return fail("状态有误");
        }
        a.isDo = isDo;
        return ok("");
    }

    private Reply userUnRead(Map<String, String> p) {
        Account a = member(p.get("id"));
        return a == null ? fail("用户不存在") : ok(accountMap(a));
    }

    private Reply logout(Map<String, String> p) {
        Account a = member(p.get("memberid"));
        if (a == null) {
            return fail("用户不存在");
        }
        a.loggedIn = false;
        a.token = null;
        return ok("");
    }

    private Reply usersAround(Map<String, String> p) {
        final double lat = dbl(p, "lat");
        final double lng = dbl(p, "lng");
        List<Account> near = new ArrayList<Account>();
        for (Account a : accounts.values()) {
            if (a.loggedIn && "1".equals(a.isDo) && a.hasLocation() && km(lat, lng, a.lat, a.lng) <= NEARBY_KM) {
                near.add(a);
            }
        }
        Collections.sort(near, new Comparator<Account>() {
            @Override
            public int compare(Account x, Account y) {
                return Double.compare(km(lat, lng, x.lat, x.lng), km(lat, lng, y.lat, y.lng));
            }
        });
        List<Object> out = new ArrayList<Object>();
        for (Account a : near) {
            out.add(memberMap(a));
        }
        return ok(out);
    }

    private Reply memberInfo(Map<String, String> p) {
        Account a = member(p.get("memberid"));
        return a == null ? fail("用户不存在") : ok(accountMap(a));
    }

    /** Answers the raw UploadImage1 shape, not the envelope. */
    private Reply uploadPortrait(Map<String, String> p, Map<String, List<Multipart.FilePart>> up) {
        Account a = member(p.get("memberId"));
        Multipart.FilePart f = first(up, "file");
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        if (a == null || f == null || f.data.length == 0) {
            r.put("status", "error");
            r.put("path", "");
            r.put("errorMsg", a == null ? "用户不存在" : "没有图片");
        } else {
            String path = "/avatar/" + a.id + "_" + (uploadSeq++) + ext(f.filename, ".jpg");
            files.put(path, f.data);
            a.img = path;
            r.put("status", "success");
            r.put("path", path);
            r.put("errorMsg", "");
        }
        return json(r);
    }

    private Reply confirmImg(Map<String, String> p) {
        Account a = member(p.get("memberid"));
        if (a == null) {
            return fail("用户不存在");
        }
        a.img = str(p, "img");
        return ok("");
    }

    private Reply editMember(Map<String, String> p) {
        Account a = member(p.get("memberid"));
        if (a == null) {
            return fail("用户不存在");
        }
        String content = str(p, "content");
        switch (str(p, "type")) {
            case "1":
                if (content.isEmpty()) {
                    return fail("昵称不能为空");
                }
                a.nikename = content;
                break;
            case "3":
                if (!"1".equals(content) && !"2".equals(content)) {
                    return fail("性别有误");
                }
                a.sex = content;
                break;
            case "4":
                a.zhifubao = content;
                break;
            default:
                return fail("未知的修改类型");
        }
        return ok(content);
    }

    private Reply addLabel(Map<String, String> p) {
        Account a = member(p.get("memberid"));
        String name = str(p, "labelname").trim();
        if (a == null) {
            return fail("用户不存在");
        }
        if (name.isEmpty()) {
            return fail("请输入关键词");
        }
        for (Account.Label l : a.labels) {
            if (l.name.equals(name)) {
                return fail("此关键词您已添加");
            }
        }
        a.labels.add(new Account.Label(nextLabelId++, name));
        return ok("");
    }

    private Reply removeLabel(Map<String, String> p) {
        Account a = member(p.get("memberid"));
        if (a == null) {
            return fail("用户不存在");
        }
        String name = str(p, "labelname");
        for (int i = 0; i < a.labels.size(); i++) {
            if (a.labels.get(i).name.equals(name)) {
                a.labels.remove(i);
                return ok("");
            }
        }
        return fail("没有这个关键词");
    }

    private Reply myLabels(Map<String, String> p) {
        Account a = member(p.get("memberid"));
        if (a == null) {
            return fail("用户不存在");
        }
        List<Object> out = new ArrayList<Object>();
        for (Account.Label l : a.labels) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("id", String.valueOf(l.id));
            m.put("labelname", l.name);
            out.add(m);
        }
        return ok(out);
    }

    /** Members' labels ranked by how many members use them; loadnumber picks a page of 10. */
    private Reply systemLabels(Map<String, String> p) {
        final Map<String, Integer> count = new LinkedHashMap<String, Integer>();
        for (Account a : accounts.values()) {
            for (Account.Label l : a.labels) {
                Integer c = count.get(l.name);
                count.put(l.name, c == null ? 1 : c + 1);
            }
        }
        List<String> names = new ArrayList<String>(count.keySet());
        Collections.sort(names, new Comparator<String>() {
            @Override
            public int compare(String x, String y) {
                int c = count.get(y) - count.get(x);
                return c != 0 ? c : x.compareTo(y);
            }
        });
        List<Object> out = new ArrayList<Object>();
        if (!names.isEmpty()) {
            int pages = (names.size() + TAG_PAGE - 1) / TAG_PAGE;
            int page = Math.abs(integer(p, "loadnumber", 0)) % pages;
            for (String n : names.subList(page * TAG_PAGE, Math.min(names.size(), (page + 1) * TAG_PAGE))) {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("name", n);
                out.add(m);
            }
        }
        return ok(out);
    }

    /**
     * Reviews of memberid: as sender (guzhu, written by takers: the "fromperson" fields, with an
     * empty frommemberid and the taker in huobaomes) or as taker (written by senders: the
     * "toperson" fields, with the sender's id and the sender in guzhumes).
     */
    private Reply reviews(Map<String, String> p, boolean ofSender) {
        Account a = member(p.get("memberid"));
        if (a == null) {
            return fail("用户不存在");
        }
        List<Object> out = new ArrayList<Object>();
        for (OrderRec o : newestFirst()) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            if (ofSender && o.frommemberid == a.id && o.hascommentfromperson == 1) {
                m.put("frommemberid", "");
                m.put("tomemberid", String.valueOf(a.id));
                m.put("commenttimefromperson", o.commenttimefromperson);
                m.put("commentstarfromperson", o.commentstarfromperson);
                m.put("commentcontentfromperson", o.commentcontentfromperson);
                m.put("huobaomes", memberMap(accounts.get(o.tomemberid)));
                out.add(m);
            } else if (!ofSender && o.tomemberid == a.id && o.hascommenttoperson == 1) {
                m.put("frommemberid", String.valueOf(o.frommemberid));
                m.put("tomemberid", String.valueOf(a.id));
                m.put("commenttimetoperson", o.commenttimetoperson);
                m.put("commentstartoperson", o.commentstartoperson);
                m.put("commentcontenttoperson", o.commentcontenttoperson);
                m.put("guzhumes", memberMap(accounts.get(o.frommemberid)));
                out.add(m);
            }
        }
        return ok(page(out, p));
    }

    /** The info centre page: the member's latest wallet movements. */
    private Reply infoPage(Map<String, String> p) {
        Account a = member(p.get("memberid"));
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>信息中心</title></head><body><h3>信息中心</h3>");
        if (a == null) {
            sb.append("<p>用户不存在</p>");
        } else {
            sb.append("<p>").append(esc(a.nikename)).append("，您好</p><ul>");
            boolean any = false;
            for (int i = bills.size() - 1; i >= 0; i--) {
                Bill b = bills.get(i);
                if (b.memberId == a.id) {
                    any = true;
                    String what = b.type == 1 ? "支出" : b.type == 2 ? "收入" : "退款";
                    sb.append("<li>").append(fmt(b.time)).append(" ").append(what).append(" ")
                            .append(twoDecimals(b.money)).append(" 元（订单 ").append(esc(b.ordernumber)).append("）</li>");
                }
            }
            sb.append("</ul>");
            if (!any) {
                sb.append("<p>暂无消息</p>");
            }
        }
        sb.append("</body></html>");
        return new Reply("text/html; charset=UTF-8", sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    private Reply payStatus(Map<String, String> p) {
        Account a = member(p.get("memberid"));
        if (a == null) {
            return fail("用户不存在");
        }
        return ok(result(a.payCode == null ? 1 : 2));
    }

    private Reply setPayCode(Map<String, String> p) {
        Account a = member(p.get("memberid"));
        String code = str(p, "code");
        if (a == null) {
            return fail("用户不存在");
        }
        if (code.isEmpty()) {
            return fail("密码不能为空");
        }
        a.payCode = code;
        return ok("");
    }

    private Reply checkPayCode(Map<String, String> p) {
        Account a = member(p.get("memberid"));
        if (a == null) {
            return fail("用户不存在");
        }
        if (a.payCode == null) {
            return fail("请先设置支付密码");
        }
        return ok(result(a.payCode.equalsIgnoreCase(str(p, "code")) ? 2 : 1));
    }

    private Reply applyVip(Map<String, String> p) {
        Account a = member(p.get("memberid"));
        if (a == null) {
            return fail("用户不存在");
        }
        if ("2".equals(a.level)) {
            return fail("您已经是VIP");
        }
        a.hasApplyVip = true;
        a.lastbuyviptime = fmt(now());
        return ok("");
    }

    private Reply complain(Map<String, String> p) {
        Account from = member(p.get("memberid"));
        Account target = member(p.get("tomemberid"));
        int type = integer(p, "type", 0);
        if (from == null || target == null) {
            return fail("用户不存在");
        }
        if (type < 1 || type > 5) {
            return fail("请选择投诉类型");
        }
        Map<String, Object> rec = new LinkedHashMap<String, Object>();
        rec.put("memberid", from.id);
        rec.put("tomemberid", target.id);
        rec.put("type", type);
        rec.put("content", str(p, "content"));
        rec.put("time", now());
        complaints.add(rec);
        target.totalComplaintTimes++;
        return ok("");
    }

    /** A complaint about an order: it counts against the order's other party. */
    private Reply saveComplaint(Map<String, String> p) {
        OrderRec o = order(p.get("orderId"));
        Account from = member(p.get("userId"));
        if (o == null || from == null) {
            return fail("订单不存在");
        }
        long targetId = from.id == o.frommemberid ? o.tomemberid : o.frommemberid;
        Map<String, Object> rec = new LinkedHashMap<String, Object>();
        rec.put("memberid", from.id);
        rec.put("tomemberid", targetId);
        rec.put("orderId", o.id);
        rec.put("content", str(p, "content"));
        rec.put("time", now());
        complaints.add(rec);
        Account target = accounts.get(targetId);
        if (target != null) {
            target.totalComplaintTimes++;
        }
        return ok("");
    }

    private Reply suggest(Map<String, String> p) {
        Map<String, Object> rec = new LinkedHashMap<String, Object>();
        rec.put("memberid", p.get("memberid"));
        rec.put("content", str(p, "content"));
        rec.put("time", now());
        suggestions.add(rec);
        return ok("");
    }

    private Reply receiveSetting(Map<String, String> p) {
        Account a = member(p.get("memberid"));
        if (a == null) {
            return fail("用户不存在");
        }
        String ts = str(p, "tsstatic");
        if (!ts.isEmpty() && !"1".equals(ts) && !"2".equals(ts)) {
            return fail("设置有误");
        }
        if (!str(p, "qdstartime").isEmpty()) {
            a.qdstartime = str(p, "qdstartime");
        }
        if (!str(p, "qdendtime").isEmpty()) {
            a.qdendtime = str(p, "qdendtime");
        }
        if (!ts.isEmpty()) {
            a.tsstatic = ts;
        }
        return ok("");
    }

    /** Location report (GET memberid, lat, lng, vercode). */
    private Reply reportLocation(Map<String, String> p) {
        Account a = member(p.get("memberid"));
        if (a == null) {
            return fail("用户不存在");
        }
        a.lat = dbl(p, "lat");
        a.lng = dbl(p, "lng");
        a.vercode = str(p, "vercode");
        return ok("");
    }

    /** The newest published version, else the newest version clients have reported. */
    private Reply updateCheck() {
        if (release != null) {
            return ok(release);
        }
        int newest = 0;
        for (Account a : accounts.values()) {
            try {
                newest = Math.max(newest, Integer.parseInt(a.vercode));
            } catch (NumberFormatException ignored) {
                // not reported
            }
        }
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("versionCode", newest);
        info.put("versionName", "");
        info.put("apkUrl", "");
        info.put("changeLog", "");
        info.put("status", "0");
        return ok(info);
    }

    /** GET: {"city":[AdItem],"province":[AdItem]} for a province and city. */
    private Reply areaAds(Map<String, String> p) {
        String province = str(p, "provincename");
        String city = str(p, "cityname");
        List<Object> cityAds = new ArrayList<Object>();
        List<Object> provinceAds = new ArrayList<Object>();
        for (Ad ad : ads) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("img", ad.img);
            m.put("link", ad.link);
            if (!ad.city.isEmpty() && ad.city.equals(city)) {
                cityAds.add(m);
            } else if (ad.city.isEmpty() && (ad.province.isEmpty() || ad.province.equals(province))) {
                provinceAds.add(m);
            }
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("city", cityAds);
        data.put("province", provinceAds);
        return ok(data);
    }

    /** POST: the banners of one side (type) for a province and city. */
    private Reply banners(Map<String, String> p) {
        String province = str(p, "provincename");
        String city = str(p, "cityname");
        String type = str(p, "type");
        List<Object> out = new ArrayList<Object>();
        for (Ad ad : ads) {
            boolean place = ad.city.isEmpty() ? ad.province.isEmpty() || ad.province.equals(province)
                    : ad.city.equals(city);
            if (place && (type.isEmpty() || type.equals(ad.type))) {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("title", ad.title);
                m.put("img", ad.img);
                m.put("link", ad.link);
                List<String> imgs = new ArrayList<String>();
                imgs.add(ad.img);
                m.put("imgs", imgs);
                out.add(m);
            }
        }
        return ok(out);
    }

    // ------------------------------------------------------------------ wallet

    private Reply wallet(Map<String, String> p) {
        Account a = member(p.get("memberid"));
        if (a == null) {
            return fail("用户不存在");
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("xiaofeimoney", twoDecimals(a.xiaofeimoney));
        m.put("yue", twoDecimals(a.yue));
        m.put("shourumoney", twoDecimals(a.shourumoney));
        m.put("txmoney", twoDecimals(a.txmoney));
        return ok(m);
    }

    private Reply billList(Map<String, String> p) {
        Account a = member(p.get("memberid"));
        if (a == null) {
            return fail("用户不存在");
        }
        List<Object> out = new ArrayList<Object>();
        for (int i = bills.size() - 1; i >= 0; i--) {
            Bill b = bills.get(i);
            if (b.memberId == a.id) {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("type", b.type);
                m.put("money", twoDecimals(b.money));
                m.put("time", fmt(b.time));
                m.put("ordernumber", b.ordernumber);
                out.add(m);
            }
        }
        return ok(page(out, p));
    }

    private Reply withdrawalList(Map<String, String> p) {
        Account a = member(p.get("memberid"));
        if (a == null) {
            return fail("用户不存在");
        }
        List<Object> out = new ArrayList<Object>();
        for (int i = withdrawals.size() - 1; i >= 0; i--) {
            Withdrawal w = withdrawals.get(i);
            if (w.memberId == a.id) {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("id", String.valueOf(w.id));
                m.put("type", 1);
                m.put("money", twoDecimals(w.money));
                m.put("time", fmt(w.time));
                m.put("flag", w.flag);
                out.add(m);
            }
        }
        return ok(page(out, p));
    }

    private Reply withdraw(Map<String, String> p) {
        Account a = member(p.get("memberid"));
        BigDecimal money = money(p.get("money"));
        if (a == null) {
            return fail("用户不存在");
        }
        if (money == null || money.signum() <= 0) {
            return fail("请输入正确的金额");
        }
        if (money.compareTo(a.yue) > 0) {
            return fail("余额不足");
        }
        a.yue = a.yue.subtract(money);
        a.txmoney = a.txmoney.add(money);
        Withdrawal w = new Withdrawal();
        w.id = nextWithdrawalId++;
        w.memberId = a.id;
        w.money = money;
        w.time = now();
        w.alipay = str(p, "alipay");
        w.nickname = str(p, "nickname");
        withdrawals.add(w);
        return ok("");
    }

    private Reply payByWallet(Map<String, String> p) {
        OrderRec o = order(p.get("orderId"));
        if (o == null) {
            return fail("订单不存在");
        }
        if (o.status == 2) {
            return fail("订单已取消");
        }
        if (o.haspay == 1) {
            return fail("订单已付款");
        }
        Account s = accounts.get(o.frommemberid);
        if (s.yue.compareTo(o.money) < 0) {
            return fail("余额不足");
        }
        s.yue = s.yue.subtract(o.money);
        s.xiaofeimoney = s.xiaofeimoney.add(o.money);
        bill(s.id, 1, o.money, o.ordernumber);
        o.haspay = 1;
        o.payMillis = now();
        return ok("");
    }

    /** Confirms a payment made elsewhere: only a paid order is confirmed. */
    private Reply payOk(Map<String, String> p) {
        OrderRec o = order(p.get("orderid"));
        if (o == null) {
            return fail("订单不存在");
        }
        if (o.haspay != 1) {
            return fail("订单未付款");
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("frommemberid", String.valueOf(o.frommemberid));
        m.put("tomemberid", String.valueOf(o.tomemberid));
        return ok(m);
    }

    /** Today's income and paid-out orders of a taker. */
    private Reply todayInfo(Map<String, String> p) {
        Account a = member(p.get("memberId"));
        if (a == null) {
            return fail("用户不存在");
        }
        String today = day(now());
        BigDecimal sum = BigDecimal.ZERO;
        int count = 0;
        for (Bill b : bills) {
            if (b.memberId == a.id && b.type == 2 && today.equals(day(b.time))) {
                sum = sum.add(b.money);
                count++;
            }
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("todayIncome", twoDecimals(sum));
        m.put("todayCount", String.valueOf(count));
        return ok(m);
    }

    // ------------------------------------------------------------------ orders

    private Reply publish(Map<String, String> p, Map<String, List<Multipart.FilePart>> up, boolean toVip) {
        Account s = member(p.get("frommemberid"));
        if (s == null) {
            return fail("用户不存在");
        }
        BigDecimal money = money(p.get("money"));
        if (money == null || money.compareTo(new BigDecimal(5)) < 0) {
            return fail("悬赏金额不得低于五元");
        }
        long vip = 0;
        if (toVip) {
            Account v = member(p.get("tomemberid"));
            if (v == null || !"2".equals(v.level)) {
                return fail("指定的大侠不是VIP");
            }
            if (v.id == s.id) {
                return fail("不能指定自己");
            }
            vip = v.id;
        }
        String sex = str(p, "sex");
        OrderRec o = new OrderRec();
        o.id = nextOrderId++;
        long now = now();
        o.ordernumber = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date(now))
                + String.format(Locale.ROOT, "%04d", o.id);
        o.frommemberid = s.id;
        o.vipID = vip;
        o.content = str(p, "content");
        o.money = money;
        o.timelength = str(p, "timelength");
        o.serviceaddress = str(p, "serviceaddress");
        o.addr2 = str(p, "addr2");
        o.sex = "1".equals(sex) || "2".equals(sex) ? sex : "0";
        o.range = str(p, "range");
        int dr = integer(p, "distance_range", 10);
        o.distanceRange = dr > 0 ? dr : 10;
        o.lat = dbl(p, "lat");
        o.lng = dbl(p, "lng");
        o.districtid = str(p, "districtid");
        o.soundDate = str(p, "soundDate");
        o.publishMillis = now;
        o.submittime = now / 1000;
        List<Multipart.FilePart> photos = up.get("file");
        if (photos != null) {
            for (Multipart.FilePart f : photos) {
                if (f.data.length > 0) {
                    String path = "/order/" + o.id + "_" + (o.imgs.size() + 1) + ext(f.filename, ".jpg");
                    files.put(path, f.data);
                    o.imgs.add(path);
                }
            }
        }
        Multipart.FilePart snd = first(up, "sound");
        if (snd != null && snd.data.length > 0) {
            o.sound = "/sound/" + o.id + ext(snd.filename, ".amr");
            files.put(o.sound, snd.data);
        } else {
            o.soundDate = "";
        }
        if (o.content.isEmpty() && o.sound.isEmpty()) {
            return fail("请填写发单内容");
        }
        orders.put(o.id, o);
        return ok(orderMap(o));
    }

    /** Sends a cancelled order without a taker out again as a fresh waiting order. */
    private Reply republish(Map<String, String> p) {
        OrderRec o = order(p.get("id"));
        if (o == null) {
            return fail("订单不存在");
        }
        if (!(o.status == 2 && o.tomemberid == 0)) {
            return fail("该订单不能再次派单");
        }
        o.status = 1;
        o.tomemberid = 0;
        o.submittime = now() / 1000;
        o.countdown = 0;
        if (o.refunded) {
            o.haspay = 0;
            o.refunded = false;
        }
        o.askMoneyTimes = 0;
        o.fromMemberAskCancel = 0;
        o.toMemberAllowCancel = 0;
        o.tomemberAskCancel = 0;
        o.fromMemberAllowCancel = 0;
        o.expired = false;
        return ok(orderMap(o));
    }

    private Reply orderDetail(Map<String, String> p) {
        OrderRec o = order(p.get("orderid"));
        return o == null ? fail("订单不存在") : ok(orderMap(o));
    }

    /** Counts (and records on the order) the takers it is shown to now. */
    private Reply notifyTakers(Map<String, String> p) {
        OrderRec o = order(p.get("orderid"));
        if (o == null) {
            return fail("订单不存在");
        }
        o.personnumber = takersOf(o).size();
        return ok(String.valueOf(o.personnumber));
    }

    private Reply takersAroundOrder(Map<String, String> p) {
        OrderRec o = order(p.get("orderid"));
        if (o == null) {
            return fail("订单不存在");
        }
        List<Object> out = new ArrayList<Object>();
        for (Account a : takersOf(o)) {
            out.add(memberMap(a));
        }
        return ok(out);
    }

    private Reply grab(Map<String, String> p) {
        OrderRec o = order(p.get("orderid"));
        Account t = member(p.get("memberid"));
        if (o == null || t == null) {
            return fail("订单不存在");
        }
        if (o.frommemberid == t.id) {
            return fail("不能抢自己的订单");
        }
        if (o.status != 1 || o.tomemberid != 0) {
            return fail(o.status == 2 ? "订单已取消" : "订单已被抢");
        }
        if (o.vipID != 0 && o.vipID != t.id) {
            return fail("该订单已指定大侠");
        }
        long now = now();
        o.tomemberid = t.id;
        o.status = 3;
        o.grabMillis = now;
        o.countdown = now / 1000;
        o.latEmployee = t.lat;
        o.lngEmployee = t.lng;
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("time", fmt(now));
        return ok(m);
    }

    private static boolean inProgress(OrderRec o) {
        return o.status == 3 && o.haspay == 1 && o.hasconfpay == 0;
    }

    private Reply askForMoney(Map<String, String> p) {
        OrderRec o = order(p.get("orderid"));
        if (o == null) {
            return fail("订单不存在");
        }
        if (!inProgress(o)) {
            return fail("当前订单不能请求验收");
        }
        o.askMoneyTimes++;
        return ok(orderMap(o));
    }

    /** The sender accepts the work: the money goes to the taker. */
    private Reply confirmPay(Map<String, String> p) {
        OrderRec o = order(p.get("orderid"));
        if (o == null) {
            return fail("订单不存在");
        }
        if (!inProgress(o)) {
            return fail("当前订单不能验收");
        }
        Account s = accounts.get(o.frommemberid);
        Account t = accounts.get(o.tomemberid);
        o.hasconfpay = 1;
        o.confPayMillis = now();
        t.yue = t.yue.add(o.money);
        t.shourumoney = t.shourumoney.add(o.money);
        bill(t.id, 2, o.money, o.ordernumber);
        s.fadannumber++;
        t.jiedannumber++;
        return ok("");
    }

    /** toTaker: the sender rates the taker (type 1); else the taker rates the sender (type 2). */
    private Reply comment(Map<String, String> p, boolean toTaker) {
        OrderRec o = order(p.get("orderid"));
        if (o == null) {
            return fail("订单不存在");
        }
        int star = integer(p, "star", 0);
        if (star < 1 || star > 5) {
            return fail("请选择星级");
        }
        if (o.hasconfpay != 1) {
            return fail("订单尚未验收");
        }
        String now = fmt(now());
        if (toTaker) {
            if (o.hascommenttoperson == 1) {
                return fail("您已评价过");
            }
            o.hascommenttoperson = 1;
            o.commentstartoperson = String.valueOf(star);
            o.commentcontenttoperson = str(p, "content");
            o.commenttimetoperson = now;
        } else {
            if (o.hascommentfromperson == 1) {
                return fail("您已评价过");
            }
            o.hascommentfromperson = 1;
            o.commentstarfromperson = String.valueOf(star);
            o.commentcontentfromperson = str(p, "content");
            o.commenttimefromperson = now;
        }
        updateStars();
        return ok("");
    }

    /** delorder: the sender cancels an unpaid order (or a paid one nobody took, refunded). */
    private Reply senderCancel(Map<String, String> p) {
        OrderRec o = order(p.get("orderid"));
        if (o == null) {
            return fail("订单不存在");
        }
        if (p.containsKey("memberid") && !String.valueOf(o.frommemberid).equals(p.get("memberid"))) {
            return fail("不是您的订单");
        }
        if (o.status == 2) {
            return fail("订单已取消");
        }
        if (o.status == 3 && o.haspay == 1) {
            return fail("订单已付款，请申请取消");
        }
        cancel(o);
        return ok("");
    }

    /** tomemberDelorder: the taker gives up an order not paid yet. */
    private Reply takerCancel(Map<String, String> p) {
        OrderRec o = order(p.get("orderid"));
        if (o == null) {
            return fail("订单不存在");
        }
        if (o.status != 3 || o.haspay != 0) {
            return fail("订单已付款，请申请取消");
        }
        o.tomembercancel = 1;
        cancel(o);
        return ok("");
    }

    private Reply askCancel(Map<String, String> p, boolean bySender) {
        OrderRec o = order(p.get("orderid"));
        if (o == null) {
            return fail("订单不存在");
        }
        if (bySender && p.containsKey("memberid") && !String.valueOf(o.frommemberid).equals(p.get("memberid"))) {
            return fail("不是您的订单");
        }
        if (!inProgress(o)) {
            return fail("当前订单不能申请取消");
        }
        if (bySender) {
            o.fromMemberAskCancel = 1;
            o.fromMemberAskCancelTime = now();
            o.toMemberAllowCancel = 0;
        } else {
            o.tomemberAskCancel = 1;
            o.tomemberAskCancelTime = now();
            o.fromMemberAllowCancel = 0;
        }
        return ok("");
    }

    /** bySender: the sender allows the taker's request; else the taker allows the sender's. */
    private Reply allowCancel(Map<String, String> p, boolean bySender) {
        OrderRec o = order(p.get("orderid"));
        if (o == null) {
            return fail("订单不存在");
        }
        long who = bySender ? o.frommemberid : o.tomemberid;
        if (!String.valueOf(who).equals(p.get("memberid"))) {
            return fail("不是您的订单");
        }
        int asked = bySender ? o.tomemberAskCancel : o.fromMemberAskCancel;
        if (asked != 1 || o.status != 3) {
            return fail("没有待处理的取消申请");
        }
        if (bySender) {
            o.fromMemberAllowCancel = 1;
        } else {
            o.toMemberAllowCancel = 1;
        }
        cancel(o);
        return ok("");
    }

    private Reply refuseCancel(Map<String, String> p) {
        OrderRec o = order(p.get("orderid"));
        if (o == null) {
            return fail("订单不存在");
        }
        String m = p.get("memberid");
        if (String.valueOf(o.tomemberid).equals(m) && o.fromMemberAskCancel == 1 && o.status == 3) {
            o.fromMemberAskCancel = 0;
            return ok("");
        }
        if (String.valueOf(o.frommemberid).equals(m) && o.tomemberAskCancel == 1 && o.status == 3) {
            o.tomemberAskCancel = 0;
            return ok("");
        }
        return fail("没有待处理的取消申请");
    }

    /** which: 1 my sent in progress, 2 my sent history, 3 my taken in progress, 4 my taken history. */
    private Reply orderList(Map<String, String> p, int which) {
        Account a = member(p.get("memberid"));
        if (a == null) {
            return fail("用户不存在");
        }
        List<Object> out = new ArrayList<Object>();
        for (OrderRec o : newestFirst()) {
            boolean sent = o.frommemberid == a.id;
            boolean sentDoing = sent && (o.status == 1 || o.status == 3) && o.hasconfpay == 0;
            boolean taken = o.tomemberid == a.id;
            boolean takenDoing = taken && o.status == 3 && o.hasconfpay == 0;
            boolean in = which == 1 ? sentDoing : which == 2 ? sent && !sentDoing
                    : which == 3 ? takenDoing : taken && !takenDoing;
            if (in) {
                out.add(orderMap(o));
            }
        }
        return ok(page(out, p));
    }

    /** Waiting orders a taker may grab at a point, nearest first. */
    private Reply nearbyOrders(Map<String, String> p) {
        Account t = member(p.get("memberid"));
        if (t == null) {
            return fail("用户不存在");
        }
        final double lat = p.containsKey("lat") && !str(p, "lat").isEmpty() ? dbl(p, "lat") : t.lat;
        final double lng = p.containsKey("lng") && !str(p, "lng").isEmpty() ? dbl(p, "lng") : t.lng;
        List<OrderRec> list = new ArrayList<OrderRec>();
        for (OrderRec o : orders.values()) {
            if (visibleTo(o, t, lat, lng)) {
                list.add(o);
            }
        }
        Collections.sort(list, new Comparator<OrderRec>() {
            @Override
            public int compare(OrderRec x, OrderRec y) {
                return Double.compare(km(lat, lng, x.lat, x.lng), km(lat, lng, y.lat, y.lng));
            }
        });
        List<Object> out = new ArrayList<Object>();
        for (OrderRec o : list) {
            out.add(orderMap(o));
        }
        return ok(page(out, p));
    }

    /**
     * Orders around the taker that they missed: type 1 all, 2 grabbed by someone else, 3 ran out
     * of time with no taker.
     */
    private Reply lostOrders(Map<String, String> p) {
        Account t = member(p.get("memberid"));
        if (t == null) {
            return fail("用户不存在");
        }
        int type = integer(p, "type", 1);
        double lat = str(p, "lat").isEmpty() ? t.lat : dbl(p, "lat");
        double lng = str(p, "lng").isEmpty() ? t.lng : dbl(p, "lng");
        List<Object> out = new ArrayList<Object>();
        for (OrderRec o : newestFirst()) {
            boolean other = o.frommemberid != t.id && o.tomemberid != t.id
                    && (o.vipID == 0 || o.vipID == t.id)
                    && ("0".equals(o.sex) || o.sex.equals(t.effectiveSex()))
                    && km(lat, lng, o.lat, o.lng) <= o.distanceRange;
            boolean takenByOther = o.tomemberid != 0;
            if (other && ((type != 3 && takenByOther) || (type != 2 && o.expired))) {
                out.add(lostOrderMap(o));
            }
        }
        return ok(page(out, p));
    }

    // ------------------------------------------------------------------ rules

    private long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** The lazy time limits, and VIP memberships that ran out. */
    private void applyTimeLimits() {
        long now = now();
        long nowS = now / 1000;
        for (OrderRec o : orders.values()) {
            if (o.status == 1 && o.tomemberid == 0 && nowS - o.submittime > WAIT_SECONDS) {
                o.expired = true;
                cancel(o);
            } else if (o.status == 3 && o.haspay == 0 && nowS - o.countdown > PAY_SECONDS) {
                cancel(o);
            } else if (inProgress(o) && o.fromMemberAskCancel == 1 && o.toMemberAllowCancel == 0
                    && now - o.fromMemberAskCancelTime > ASK_CANCEL_MILLIS) {
                cancel(o);
            }
        }
        for (Account a : accounts.values()) {
            if ("2".equals(a.level) && a.vipEndMillis != 0 && a.vipEndMillis < now) {
                a.level = "1";
            }
        }
    }

    /** Status 2; a paid order whose money has not gone to the taker is refunded to the sender. */
    private void cancel(OrderRec o) {
        o.status = 2;
        if (o.haspay == 1 && o.hasconfpay == 0 && !o.refunded) {
            Account s = accounts.get(o.frommemberid);
            s.yue = s.yue.add(o.money);
            s.xiaofeimoney = s.xiaofeimoney.subtract(o.money);
            bill(s.id, 3, o.money, o.ordernumber);
            o.refunded = true;
        }
    }

    private void bill(long memberId, int type, BigDecimal money, String ordernumber) {
        Bill b = new Bill();
        b.memberId = memberId;
        b.type = type;
        b.money = money;
        b.time = now();
        b.ordernumber = ordernumber;
        bills.add(b);
    }

    /** Each member's star is the average of the ratings they received (both roles). */
    private void updateStars() {
        for (Account a : accounts.values()) {
            int n = 0;
            int sum = 0;
            for (OrderRec o : orders.values()) {
                if (o.tomemberid == a.id && o.hascommenttoperson == 1) {
                    n++;
                    sum += Integer.parseInt(o.commentstartoperson);
                }
                if (o.frommemberid == a.id && o.hascommentfromperson == 1) {
                    n++;
                    sum += Integer.parseInt(o.commentstarfromperson);
                }
            }
            a.star = n == 0 ? 0 : (float) sum / n;
        }
    }

    /** Whether a waiting order shows for a taker standing at lat/lng. */
    private boolean visibleTo(OrderRec o, Account t, double lat, double lng) {
        if (o.status != 1 || o.tomemberid != 0 || o.frommemberid == t.id) {
            return false;
        }
        if (o.vipID != 0 && o.vipID != t.id) {
            return false;
        }
        if (!"0".equals(o.sex) && !o.sex.equals(t.effectiveSex())) {
            return false;
        }
        if (km(lat, lng, o.lat, o.lng) > o.distanceRange) {
            return false;
        }
        if ("2".equals(t.tsstatic)) {
            boolean match = false;
            for (Account.Label l : t.labels) {
                match |= o.content.contains(l.name);
            }
            if (!match) {
                return false;
            }
        }
        int start = minutes(t.qdstartime);
        int end = minutes(t.qdendtime);
        if (start >= 0 && end >= 0) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(now());
            int m = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
            boolean inHours = start <= end ? m >= start && m <= end : m >= start || m <= end;
            if (!inHours) {
                return false;
            }
        }
        return true;
    }

    /** Signed-in takers (take mode, located) an order is shown to. */
    private List<Account> takersOf(OrderRec o) {
        List<Account> out = new ArrayList<Account>();
        for (Account a : accounts.values()) {
            if (a.loggedIn && "1".equals(a.isDo) && a.hasLocation() && visibleTo(o, a, a.lat, a.lng)) {
                out.add(a);
            }
        }
        return out;
    }

    /** "H:M" as minutes of the day, -1 when unset. */
    private static int minutes(String hm) {
        if (hm == null || !hm.contains(":")) {
            return -1;
        }
        try {
            String[] parts = hm.trim().split(":");
            return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** Great-circle distance in kilometres. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private List<OrderRec> newestFirst() {
        List<OrderRec> list = new ArrayList<OrderRec>(orders.values());
        Collections.sort(list, new Comparator<OrderRec>() {
            @Override
            public int compare(OrderRec x, OrderRec y) {
                int c = Long.compare(y.submittime, x.submittime);
                return c != 0 ? c : Long.compare(y.id, x.id);
            }
        });
        return list;
    }

    // ------------------------------------------------------------------ JSON shapes

    /** Member (nested as fadanren / jiedanren / guzhumes...); also the base of IdoAccount. */
    private Map<String, Object> memberMap(Account a) {
        if (a == null) {
            return null;
        }
        long adcode = longOf(a.districtid);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", a.id);
        m.put("nikename", a.nikename);
        m.put("tel", a.tel);
        m.put("sex", a.sex);
        m.put("img", a.img);
        m.put("level", a.level);
        m.put("lock", a.lock);
        m.put("lat", a.lat);
        m.put("lng", a.lng);
        m.put("provinceid", adcode / 10000 * 10000);
        m.put("cityid", adcode / 100 * 100);
        m.put("districtid", adcode);
        m.put("address", a.address);
        m.put("regtime", a.regtime);
        m.put("totalincome", twoDecimals(a.shourumoney));
        StringBuilder label = new StringBuilder();
        for (Account.Label l : a.labels) {
            label.append(label.length() == 0 ? "" : ",").append(l.name);
        }
        m.put("label", label.toString());
        m.put("zhifubao", a.zhifubao);
        m.put("weixin", a.weixin);
        m.put("vipstarttime", a.vipstarttime);
        m.put("vipendtime", a.vipendtime);
        m.put("lastbuyviptime", a.lastbuyviptime);
        m.put("devicetype", a.devicetype);
        m.put("devicenumber", a.devicenumber);
        m.put("jiedannumber", a.jiedannumber);
        m.put("fadannumber", a.fadannumber);
        m.put("tsstatic", a.tsstatic);
        m.put("totalComplaintTimes", a.totalComplaintTimes);
        m.put("qdstartime", a.qdstartime);
        m.put("qdendtime", a.qdendtime);
        m.put("star", a.star);
        m.put("isDo", a.isDo);
        return m;
    }

    /** IdoAccount: the member plus the signed-in user's own fields. */
    private Map<String, Object> accountMap(Account a) {
        Map<String, Object> m = memberMap(a);
        m.put("txmoney", twoDecimals(a.txmoney));
        m.put("reg_lat", String.valueOf(a.regLat));
        m.put("reg_lng", String.valueOf(a.regLng));
        m.put("vercode", a.vercode);
        m.put("isMute", "0");
        m.put("hasApplyVip", a.hasApplyVip);
        int sentDoing = 0;
        int takenDoing = 0;
        for (OrderRec o : orders.values()) {
            if (o.frommemberid == a.id && (o.status == 1 || o.status == 3) && o.hasconfpay == 0) {
                sentDoing++;
            }
            if (o.tomemberid == a.id && o.status == 3 && o.hasconfpay == 0) {
                takenDoing++;
            }
        }
        m.put("leftTopUnRead", String.valueOf(sentDoing));
        m.put("rightUnRead", String.valueOf(takenDoing));
        m.put("token", a.token);
        return m;
    }

    private Map<String, Object> orderMap(OrderRec o) {
        Account s = accounts.get(o.frommemberid);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", o.id);
        m.put("ordernumber", o.ordernumber);
        m.put("frommemberid", o.frommemberid);
        m.put("tomemberid", o.tomemberid);
        m.put("vipID", o.vipID);
        m.put("content", o.content);
        m.put("money", twoDecimals(o.money));
        m.put("timelength", o.timelength);
        m.put("serviceaddress", o.serviceaddress);
        m.put("addr2", o.addr2);
        m.put("sex", o.sex);
        m.put("range", o.range);
        m.put("distance_range", o.distanceRange);
        m.put("lat", o.lat);
        m.put("lng", o.lng);
        m.put("status", o.status);
        m.put("haspay", o.haspay);
        m.put("hasconfpay", o.hasconfpay);
        m.put("submittime", String.valueOf(o.submittime));
        m.put("countdown", o.countdown == 0 ? null : String.valueOf(o.countdown));
        m.put("ask_money_times", o.askMoneyTimes);
        m.put("fromMemberAskCancel", o.fromMemberAskCancel);
        m.put("fromMemberAskCancelTime", o.fromMemberAskCancelTime == 0 ? null : String.valueOf(o.fromMemberAskCancelTime));
        m.put("toMemberAllowCancel", o.toMemberAllowCancel);
        m.put("tomemberAskCancel", o.tomemberAskCancel);
        m.put("tomemberAskCancelTime", o.tomemberAskCancelTime == 0 ? null : String.valueOf(o.tomemberAskCancelTime));
        m.put("fromMemberAllowCancel", o.fromMemberAllowCancel);
        m.put("tomembercancel", o.tomembercancel);
        m.put("afterpaycancel", o.status == 2 && o.refunded && o.tomemberid != 0 ? 1 : 0);
        m.put("hascommenttoperson", o.hascommenttoperson);
        m.put("commentstartoperson", o.commentstartoperson);
        m.put("commentcontenttoperson", o.commentcontenttoperson);
        m.put("hascommentfromperson", o.hascommentfromperson);
        m.put("commentstarfromperson", o.commentstarfromperson);
        m.put("commentcontentfromperson", o.commentcontentfromperson);
        m.put("img", s.img);
        m.put("imgs", o.imgs);
        m.put("sound", o.sound);
        m.put("soundDate", o.soundDate);
        m.put("latEmployee", o.latEmployee);
        m.put("lngEmployee", o.lngEmployee);
        m.put("publishtime", fmt(o.publishMillis));
        m.put("qiangdantime", o.grabMillis == 0 ? null : fmt(o.grabMillis));
        m.put("robtime", o.grabMillis == 0 ? null : fmt(o.grabMillis));
        m.put("payTime", o.payMillis == 0 ? null : o.payMillis);
        m.put("personnumber", String.valueOf(o.personnumber));
        m.put("IsOpen", true);
        m.put("fadanren", memberMap(s));
        if (o.tomemberid != 0) {
            m.put("jiedanren", memberMap(accounts.get(o.tomemberid)));
        }
        return m;
    }

    /** LostOrder's camelCase shape, with the sender as Member1 and MemberStat. */
    private Map<String, Object> lostOrderMap(OrderRec o) {
        Account s = accounts.get(o.frommemberid);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", o.id);
        m.put("vipId", o.vipID);
        m.put("orderNumber", o.ordernumber);
        m.put("publisherMemberId", o.frommemberid);
        m.put("subscriberMemberId", o.tomemberid == 0 ? null : o.tomemberid);
        m.put("districtId", longOf(o.districtid));
        m.put("publishContent", o.content);
        m.put("money", o.money.floatValue());
        m.put("deadline", (o.submittime + WAIT_SECONDS) * 1000);
        m.put("address", o.serviceaddress);
        m.put("sex", Integer.parseInt(o.sex));
        m.put("imgList", o.imgs);
        m.put("publishTime", o.publishMillis);
        m.put("payTime", o.payMillis == 0 ? null : o.payMillis);
        m.put("hasPay", o.haspay);
        m.put("hasConfPay", o.hasconfpay);
        m.put("status", o.status);
        m.put("lng", o.lng);
        m.put("lat", o.lat);
        m.put("sound", o.sound);
        m.put("soundDate", o.soundDate);
        m.put("askMoneyTimes", o.askMoneyTimes);
        m.put("distanceRange", o.distanceRange);
        Map<String, Object> member = new LinkedHashMap<String, Object>();
        member.put("id", s.id);
        member.put("nickName", s.nikename);
        member.put("avatarUrl", "http://photo.example/image" + s.img);
        member.put("sex", s.effectiveSex());
        m.put("member", member);
        Map<String, Object> stat = new LinkedHashMap<String, Object>();
        stat.put("memberId", s.id);
        stat.put("totalPublish", s.fadannumber);
        stat.put("totalSubscribe", s.jiedannumber);
        int times = 0;
        int stars = 0;
        for (OrderRec x : orders.values()) {
            if (x.frommemberid == s.id && x.hascommentfromperson == 1) {
                times++;
                stars += Integer.parseInt(x.commentstarfromperson);
            }
        }
        stat.put("totalCommentedTimes", times);
        stat.put("totalCommentedStar", stars);
        stat.put("totalComplaintTimes", s.totalComplaintTimes);
        m.put("memberStat", stat);
        return m;
    }

    private static Map<String, Object> result(int r) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("result", r);
        return m;
    }

    // ------------------------------------------------------------------ helpers

    private static Reply envelope(int status, String info, Object data) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("status", status);
        m.put("info", info);
        m.put("errorCode", status == 1 ? "0" : "1");
        m.put("data", data);
        return json(m);
    }

    private static Reply ok(Object data) {
        return envelope(1, "操作成功", data);
    }

    private static Reply fail(String info) {
        return envelope(0, info, null);
    }

    private static Reply json(Object o) {
        return new Reply("application/json; charset=UTF-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    /** One page (1-based "page", "pageSize" default 15); no page parameter gives all. */
    private static List<Object> page(List<Object> all, Map<String, String> p) {
        if (!p.containsKey("page")) {
            return all;
        }
        int page = Math.max(1, integer(p, "page", 1));
        int size = Math.max(1, integer(p, "pageSize", PAGE));
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private Account member(String id) {
        long v = longOf(id);
        return v == 0 ? null : accounts.get(v);
    }

    private OrderRec order(String id) {
        long v = longOf(id);
        return v == 0 ? null : orders.get(v);
    }

    private static Multipart.FilePart first(Map<String, List<Multipart.FilePart>> up, String name) {
        List<Multipart.FilePart> l = up.get(name);
        return l == null || l.isEmpty() ? null : l.get(0);
    }

    private static String ext(String filename, String def) {
        if (filename != null) {
            int dot = filename.lastIndexOf('.');
            if (dot >= 0 && filename.length() - dot <= 5) {
                return filename.substring(dot).toLowerCase();
            }
        }
        return def;
    }

    private static String str(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null ? "" : v;
    }

    private static double dbl(Map<String, String> p, String k) {
        try {
            return Double.parseDouble(str(p, k).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int integer(Map<String, String> p, String k, int def) {
        try {
            return Integer.parseInt(str(p, k).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static long longOf(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static BigDecimal money(String s) {
        try {
            return s == null ? null : new BigDecimal(s.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String twoDecimals(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String fmt(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
