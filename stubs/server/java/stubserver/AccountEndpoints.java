/*
 * The server stand-in's account endpoints (startup/request, personalpage/request): SMS codes, register, sign-in,
 * password reset, logout and the signed-in user's profile. Mobile numbers arrive AES-encrypted (Aes), passwords as
 * the MD5 hex that the app sends; a session token is issued at sign-in and checked by Call.user().
 */
package stubserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

public final class AccountEndpoints {
    static final long SESSION_MILLIS = 30L * 24 * 60 * 60 * 1000;
    static final long CAPTCHA_MILLIS = 10L * 60 * 1000;

    private AccountEndpoints() {
    }

    static void register(Router r) {
        r.post("/user/captcha/{type}", AccountEndpoints::sendCaptcha);
        r.post("/user/register", AccountEndpoints::signUp);
        r.post("/user/login", AccountEndpoints::signIn);
        // WeChat sign-in is a stand-in that fails on the phone; the server refuses it as well.
        r.post("/user/loginWithTP", call -> {
            throw Reply.fail(2005, "暂不支持第三方登录");
        });
        r.post("/user/modifyPassword", AccountEndpoints::resetPassword);
        r.get("/user/logout", AccountEndpoints::signOut);
        // A guest (no token) gets an empty profile: the Me tab shows its sign-in prompt and asks to sign in per row.
        r.get("/user/mine", call -> call.header("token") == null || call.header("token").trim().isEmpty()
                ? profile(guest()) : profile(call.user()));
    }

    /**
     * Codes of type 1 (register) and 3 (bind a mobile) go to numbers that no account holds; 2 (reset the password)
     * and 4 (close the account) to numbers that one does. A new code replaces the number's earlier one of that type.
     */
    private static Object sendCaptcha(Call call) {
        String type = call.var("type");
        String territory = territory(call);
        String mobile = mobile(call);
        Map<String, Object> user = findUser(territory, mobile);
        if ("1".equals(type) || "3".equals(type)) {
            if (user != null) {
                throw Reply.fail(2001, "该手机号已注册");
            }
        } else if ("2".equals(type) || "4".equals(type)) {
            if (user == null) {
                throw Reply.fail(2002, "该手机号未注册");
            }
        } else {
            throw Reply.fail(400, "验证码类型错误");
        }
        List<Map<String, Object>> captchas = Store.list("captchas");
        captchas.removeIf(c -> same(c, territory, mobile, type));
        Map<String, Object> captcha = new LinkedHashMap<>();
        captcha.put("territory", territory);
        captcha.put("mobile", mobile);
        captcha.put("type", type);
        captcha.put("code", String.format("%06d", ThreadLocalRandom.current().nextInt(1000000)));
        captcha.put("expiresAt", System.currentTimeMillis() + CAPTCHA_MILLIS);
        captchas.add(captcha);
        // A bind code goes only to a number no account holds: the bind screen then asks for its password (newUser 1).
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("newUser", 1L);
        return Reply.ok("3".equals(type) ? data : null, "验证码已发送");
    }

    private static Object signUp(Call call) {
        String territory = territory(call);
        String mobile = mobile(call);
        String password = call.required("password");
        if (findUser(territory, mobile) != null) {
            throw Reply.fail(2001, "该手机号已注册");
        }
        useCaptcha(call, territory, mobile, "1");
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", Store.nextId("users"));
        user.put("territory", territory);
        user.put("mobile", mobile);
        user.put("password", password);
        user.put("userName", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
        user.put("avatar", "");
        user.put("gender", "");
        user.put("intro", "");
        user.put("status", "active");
        user.put("totalPoints", 0L);
        user.put("amount", "0");
        user.put("createTime", System.currentTimeMillis());
        Store.list("users").add(user);
        Map<String, Object> reply = startSession(user);
        Map<String, Object> act = Store.object("inviterAct");
        if (Boolean.TRUE.equals(act.get("inviterActActive"))) {
            reply.put("inviterAct", act);
        }
        return Reply.ok(reply, "注册成功");
    }

    private static Object signIn(Call call) {
        Map<String, Object> user = findUser(territory(call), mobile(call));
        String password = call.required("password");
        if (user == null) {
            throw Reply.fail(2002, "该手机号未注册");
        }
        if (!password.equalsIgnoreCase(Store.text(user.get("password")))) {
            throw Reply.fail(2003, "密码错误");
        }
        if (!"active".equals(user.get("status"))) {
            throw Reply.fail(2004, "账号已冻结");
        }
        return Reply.ok(startSession(user), "登录成功");
    }

    /** A reset ends the account's sessions, then signs it in anew, as the app expects. */
    private static Object resetPassword(Call call) {
        String territory = territory(call);
        String mobile = mobile(call);
        String password = call.required("password");
        Map<String, Object> user = findUser(territory, mobile);
        if (user == null) {
            throw Reply.fail(2002, "该手机号未注册");
        }
        useCaptcha(call, territory, mobile, "2");
        user.put("password", password);
        Store.list("sessions").removeIf(s -> Store.text(s.get("userId")).equals(Store.text(user.get("id"))));
        return Reply.ok(startSession(user), "密码修改成功");
    }

    /** The app clears its own token before the request goes out, so a missing token is no refusal here. */
    private static Object signOut(Call call) {
        String token = call.header("token");
        if (token != null) {
            Store.list("sessions").removeIf(s -> token.equals(s.get("token")));
        }
        return Reply.ok(null, "已退出登录");
    }

    /**
     * The user as UserInfoModel reads it: no password; mobile shown masked, bMobile the bound number; the counts that
     * the personal tab shows, from the other parts' lists (cart lines, mall orders by state, follows).
     */
    static Map<String, Object> profile(Map<String, Object> user) {
        Object id = user.get("id");
        Map<String, Object> profile = Store.copy(user);
        profile.put("shoppingBagCount", Store.findAll("cartItems", "userId", id).size());
        long unpaid = 0, unreceived = 0, unevaluated = 0;
        for (Map<String, Object> order : Store.findAll("mallOrders", "userId", id)) {
            long state = Store.number(order.get("state"));
            unpaid += state == MallEndpoints.UNPAID ? 1 : 0;
            unreceived += state == MallEndpoints.PAID || state == MallEndpoints.SENT ? 1 : 0;
            unevaluated += state == MallEndpoints.RECEIVED && !Boolean.TRUE.equals(order.get("evaluated")) ? 1 : 0;
        }
        profile.put("prePayCount", unpaid);
        profile.put("preReceiveCount", unreceived);
        profile.put("waitEvaluation", unevaluated);
        profile.put("followerCount", Store.findAll("follows", "followUserId", id).size());
        profile.put("followingCount", Store.findAll("follows", "userId", id).size());
        profile.remove("password");
        profile.remove("territory");
        String mobile = Store.text(user.get("mobile"));
        profile.put("userId", user.get("id"));
        profile.putIfAbsent("nickName", user.get("userName"));
        profile.put("bMobile", mobile);
        profile.put("mobile", mobile != null && mobile.length() > 7
                ? mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4) : mobile);
        if (Boolean.TRUE.equals(Store.object("inviterAct").get("inviterActActive"))) {
            profile.put("inviterAct", Store.object("inviterAct"));
        }
        return profile;
    }

    /** A signed-out visitor: no id, name or money. */
    private static Map<String, Object> guest() {
        Map<String, Object> guest = new LinkedHashMap<>();
        guest.put("id", 0L);
        guest.put("nickName", "");
        guest.put("amount", "0");
        guest.put("totalPoints", 0L);
        return guest;
    }

    private static Map<String, Object> startSession(Map<String, Object> user) {
        long now = System.currentTimeMillis();
        Map<String, Object> session = new LinkedHashMap<>();
        session.put("token", UUID.randomUUID().toString().replace("-", ""));
        session.put("userId", user.get("id"));
        session.put("expiresAt", now + SESSION_MILLIS);
        Store.list("sessions").add(session);
        user.put("loginTime", now);
        Map<String, Object> reply = profile(user);
        reply.put("token", session.get("token"));
        reply.put("loginType", 0L);
        return reply;
    }

    private static void useCaptcha(Call call, String territory, String mobile, String type) {
        String code = call.required("captcha").trim();
        for (Iterator<Map<String, Object>> it = Store.list("captchas").iterator(); it.hasNext(); ) {
            Map<String, Object> c = it.next();
            if (same(c, territory, mobile, type) && code.equals(c.get("code"))) {
                it.remove();
                if (Store.number(c.get("expiresAt")) <= System.currentTimeMillis()) {
                    throw Reply.fail(3002, "验证码已过期");
                }
                return;
            }
        }
        throw Reply.fail(3001, "验证码错误");
    }

    private static boolean same(Map<String, Object> captcha, String territory, String mobile, String type) {
        return territory.equals(captcha.get("territory")) && mobile.equals(captcha.get("mobile"))
                && type.equals(captcha.get("type"));
    }

    static Map<String, Object> findUser(String territory, String mobile) {
        for (Map<String, Object> user : Store.findAll("users", "mobile", mobile)) {
            if (territory.equals(territory(Store.text(user.get("territory"))))) {
                return user;
            }
        }
        return null;
    }

    private static String territory(Call call) {
        return territory(call.field("territory"));
    }

    private static String territory(String value) {
        String t = value == null ? "" : value.replace("+", "").trim();
        return t.isEmpty() ? "86" : t;
    }

    private static String mobile(Call call) {
        String mobile = Aes.decrypt(call.required("mobile"));
        if (mobile == null || !mobile.trim().matches("\\d{5,15}")) {
            throw Reply.fail(400, "手机号格式错误");
        }
        return mobile.trim();
    }

    /** For tests: the SMS code last issued to that mobile number (any type, any territory), or null. */
    public static String lastCaptcha(String mobile) {
        synchronized (Store.root()) {
            List<Map<String, Object>> found = new ArrayList<>(Store.findAll("captchas", "mobile", mobile));
            return found.isEmpty() ? null : Store.text(found.get(found.size() - 1).get("code"));
        }
    }

    /** For tests: ends the session of that token as if its time had run out. */
    public static void expireSession(String token) {
        synchronized (Store.root()) {
            Map<String, Object> session = Store.find("sessions", "token", token);
            if (session != null) {
                session.put("expiresAt", System.currentTimeMillis() - 1);
            }
        }
    }
}
