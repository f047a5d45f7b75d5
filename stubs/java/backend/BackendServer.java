/*
 * Stand-in for the SDK's backend (the sign-in and billing service the SDK talks to); not the real
 * service. A plain HTTP server on loopback that reads the SDK's request frames and computes each
 * reply from the request and the state it holds in memory. The packet ids come from PacketType.
 *
 * Run alone:  java -cp <classes> backend.BackendServer [port]   (prints the URL to set as
 * ServerConfig.url). In tests:  BackendServer.Handle h = BackendServer.start(0);
 * ServerConfig.url = h.url; ... h.stop();
 */
package backend;

import com.sdk.yijie.sdk.PacketType;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    /** Path of the SDK's service endpoint. */
    public static final String PATH = "/payserver/fs/service";

    // ------------------------------------------------------------------ start / stop

    /** A running server: its service URL (for ServerConfig.url), its state, and stop(). */
    public static final class Handle {
        public final String url;
        public final BackendServer backend;
        private final HttpServer server;
        private final ExecutorService pool;

        Handle(String url, BackendServer backend, HttpServer server, ExecutorService pool) {
            this.url = url;
            this.backend = backend;
            this.server = server;
            this.pool = pool;
        }

        public void stop() {
            server.stop(0);
            pool.shutdownNow();
        }
    }

    /** Starts a server on loopback; port 0 takes any free port. */
    public static Handle start(int port) throws IOException {
        final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final String base = "http://127.0.0.1:" + server.getAddress().getPort();
        final BackendServer backend = new BackendServer(base);
        server.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                backend.exchange(ex);
            }
        });
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.start();
        return new Handle(base + PATH, backend, server, pool);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Handle h = start(port);
        System.out.println(h.url);
    }

    // ------------------------------------------------------------------ state

    static final class Account {
        long id;
        String userName;
        String passwordMd5; // null: no password yet (phone-code or third-party account)
        String phone = "";
        String email = "";
        String thirdKey; // "qq:<openid>" / "wx:<openid>"
        boolean subAccountsOn; // the operator turned sub-accounts on: the login asks the user to pick one
        String nickName = "";
        byte[] avatar;
        int avatarVersion;
        long wallet = Seed.NEW_ACCOUNT_WALLET;
        long currency;
        String idCard;
        final List<Sub> subs = new ArrayList<Sub>();
        final List<Red> reds = new ArrayList<Red>();
        final List<Order> orders = new ArrayList<Order>();
        final Map<Long, String> giftCodes = new HashMap<Long, String>();
        final Map<String, Role> roles = new LinkedHashMap<String, Role>();
    }

    static final class Sub {
        long id;
        String name;
    }

    static final class Session {
        String token;
        Account account;
        long subId;
    }

    static final class Red {
        long id;
        long amount;
        long threshold;
        long sendTime;
        long expireTime;
        boolean used;
    }

    static final class Gift {
        long id;
        long gameId;
        String name;
        String content;
        String icon;
        long total;
        long remain;
        String start;
        String end;
    }

    static final class Order {
        String id;
        int type; // the game's: 0 purchase, 2 wallet recharge
        String product = "";
        String gameOrderId = "";
        long price;
        int payType;
        int result; // 0 unpaid, 1 paid
        long time;
        long red;
        long wallet;
        long cash;
        final List<Long> redIds = new ArrayList<Long>();
    }

    static final class Role {
        int type;
        String roleId;
        String serverId;
    }

    static final class Code {
        String code;
        long sentAt;
    }

    /** Context of one request: the BASE_INFO and ORDER_INFO packets. */
    static final class Ctx {
        Session session;
        long price = -1;
        final List<Long> redIds = new ArrayList<Long>();
        int orderType;
        String product = "";
        String gameOrderId = "";
        String callbackInfo = "";
        String callbackUrl = "";
    }

    private final String baseUrl;
    private final SecureRandom random = new SecureRandom();
    private final Map<Long, Account> accounts = new LinkedHashMap<Long, Account>();
    private final Map<String, Account> byName = new HashMap<String, Account>();
    private final Map<String, Account> byPhone = new HashMap<String, Account>();
    private final Map<String, Account> byEmail = new HashMap<String, Account>();
    private final Map<String, Account> byThird = new HashMap<String, Account>();
    private final Map<String, Session> sessions = new HashMap<String, Session>();
    private final Map<String, Code> codes = new HashMap<String, Code>();
    private final Map<Long, Gift> gifts = new LinkedHashMap<Long, Gift>();
    private final Map<String, Long> issuedGiftCodes = new HashMap<String, Long>();
    private final java.util.Set<String> usedGiftCodes = new java.util.HashSet<String>();
    private final Map<String, Order> orders = new HashMap<String, Order>();
    private long nextId = 10001;
    private long nextRedId = 1;
    private long nextOrder = 1;
    private int statsUploads;

    BackendServer(String baseUrl) {
        this.baseUrl = baseUrl;
        for (Object[] g : Seed.GIFTS) {
            putGift((Long) g[0], (Long) g[1], (String) g[2], (String) g[3], (String) g[4], (Long) g[5],
                    (String) g[6], (String) g[7]);
        }
        registerCommands();
    }

    /** The last verify code "sent" to a phone number or email address, or null. */
    public synchronized String lastCode(String phoneOrEmail) {
        Code c = codes.get(phoneOrEmail);
        return c == null ? null : c.code;
    }

    /** Creates an account as the operator would: user name, password, bound phone and email ("" for none). */
    public synchronized long addAccount(String userName, String password, String phone, String email) {
        Account a = newAccount(userName);
        a.passwordMd5 = md5(password);
        a.phone = phone;
        a.email = email;
        if (!phone.isEmpty()) {
            byPhone.put(phone, a);
        }
        if (!email.isEmpty()) {
            byEmail.put(email, a);
        }
        return a.id;
    }

    /** Adds a gift with this stock, as the operator would; returns its id. */
    public synchronized long addGift(String name, long stock) {
        return putGift(gifts.size() + 1, 1, name, name, "", stock, "2024-01-01", "2030-12-31");
    }

    private long putGift(long id, long gameId, String name, String content, String icon, long stock, String start,
            String end) {
        Gift g = new Gift();
        g.id = id;
        g.gameId = gameId;
        g.name = name;
        g.content = content;
        g.icon = icon;
        g.total = stock;
        g.remain = stock;
        g.start = start;
        g.end = end;
        gifts.put(g.id, g);
        return g.id;
    }

    /** The product name of the order booked for this game order id, or null. */
    public synchronized String productOf(String gameOrderId) {
        for (Order o : orders.values()) {
            if (o.gameOrderId.equals(gameOrderId)) {
                return o.product;
            }
        }
        return null;
    }

    /** Turns the sub-account choice on for an account (the operator's setting). */
    public synchronized void setSubAccountsOn(String userName, boolean on) {
        byName.get(userName).subAccountsOn = on;
    }

    /** Number of statistics uploads accepted. */
    public synchronized int statsUploads() {
        return statsUploads;
    }

    /** Type of the role report held for this role id (1 login, 2 created, 3 later), or -1. */
    public synchronized int roleType(String roleId) {
        for (Account a : accounts.values()) {
            for (Role r : a.roles.values()) {
                if (r.roleId.equals(roleId)) {
                    return r.type;
                }
            }
        }
        return -1;
    }

    private static void log(String s) {
        System.out.println("[backend] " + s);
    }

    // ------------------------------------------------------------------ HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] reply;
            String type = "application/octet-stream";
            int status = 200;
            if ("POST".equals(ex.getRequestMethod()) && PATH.equals(path)) {
                reply = serve(readAll(ex.getRequestBody()));
                if (reply == null) {
                    status = 400;
                    reply = new byte[0];
                }
            } else if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/webpay/")) {
                reply = webPayPage(path.substring("/webpay/".length()));
                type = "text/html; charset=utf-8";
                if (reply == null) {
                    status = 404;
                    reply = new byte[0];
                }
            } else if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/avatar/")) {
                reply = avatar(path.substring("/avatar/".length()));
                type = "image/jpeg";
                if (reply == null) {
                    status = 404;
                    reply = new byte[0];
                }
            } else {
                status = 404;
                reply = new byte[0];
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
            if (reply.length > 0) {
                OutputStream os = ex.getResponseBody();
                os.write(reply);
                os.close();
            }
        } finally {
            ex.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0) {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }

    /** The web pay page of an order: this stand-in takes no money, so its script reports unpaid. */
    private synchronized byte[] webPayPage(String orderId) {
        Order o = orders.get(orderId);
        if (o == null) {
            return null;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"></head><body><p>订单 " + o.id + "</p><p>应付 ¥"
                + String.format("%d.%02d", o.cash / 100, o.cash % 100) + "</p><p>本地替身服务不收款，订单保持未支付。</p>"
                + "<button onclick=\"window.APaymentJSAPI.payFail()\">返回</button>"
                + "<script>setTimeout(function(){window.APaymentJSAPI.payFail();},3000);</script></body></html>";
        return html.getBytes(StandardCharsets.UTF_8);
    }

    private synchronized byte[] avatar(String name) {
        int dot = name.indexOf('.');
        try {
            Account a = accounts.get(Long.parseLong(dot < 0 ? name : name.substring(0, dot)));
            return a == null ? null : a.avatar;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ dispatch

    interface Handler {
        void run(Ctx ctx, Wire.In in, Reply reply);
    }

    static final class Command {
        final boolean needsSession;
        final Handler handler;

        Command(boolean needsSession, Handler handler) {
            this.needsSession = needsSession;
            this.handler = handler;
        }
    }

    /** The reply packets of one request. */
    static final class Reply {
        final List<Wire.Packet> packets = new ArrayList<Wire.Packet>();

        void add(int type, Wire.Out body) {
            packets.add(new Wire.Packet(type, body.toByteArray()));
        }
    }

    private final Map<Integer, Command> commands = new LinkedHashMap<Integer, Command>();

    private void on(int request, boolean needsSession, Handler handler) {
        commands.put(request, new Command(needsSession, handler));
    }

    synchronized byte[] serve(byte[] frame) {
        List<Wire.Packet> packets;
        try {
            packets = Wire.readRequest(frame);
        } catch (RuntimeException e) {
            log("bad request frame: " + e.getMessage());
            return null;
        }
        Ctx ctx = new Ctx();
        Wire.Packet cmd = null;
        for (Wire.Packet p : packets) {
            if (p.type == PacketType.BASE_INFO) {
                Wire.In in = new Wire.In(p.body);
                // short, app id, channel id, user id, account, then the session token
                in.readShort();
                in.readString();
                in.readString();
                in.readLong();
                in.readString();
                ctx.session = sessions.get(in.readString());
            } else if (p.type == PacketType.ORDER_INFO) {
                Wire.In in = new Wire.In(p.body);
                ctx.price = in.readLong();
                int n = in.readInt();
                for (int i = 0; i < n && !in.failed; i++) {
                    ctx.redIds.add(in.readLong());
                }
                // the game's order, each field behind its id: 1 type (a size byte, an int), 2 product
                // name, 3 order id, 4 callback info, 5 callback URL
                in.readByte();
                in.readByte();
                ctx.orderType = in.readInt();
                in.readByte();
                ctx.product = in.readString();
                in.readByte();
                ctx.gameOrderId = in.readString();
                in.readByte();
                ctx.callbackInfo = in.readString();
                in.readByte();
                ctx.callbackUrl = in.readString();
            } else if (commands.containsKey(p.type) && (cmd == null || cmd.type == PacketType.PRODUCT_INFO)) {
                // PRODUCT_INFO is context for channel-1 requests, the command only of a stats upload
                cmd = p;
            }
        }
        Reply reply = new Reply();
        if (cmd == null) {
            log("no known command in packets " + types(packets));
            return Wire.writeReply(reply.packets);
        }
        Command c = commands.get(cmd.type);
        if (c.needsSession && ctx.session == null) {
            // CommonHttpRequest logs the user out on a packet 112 whose code is 0
            log("request " + cmd.type + ": no valid session, forced logout");
            reply.add(PacketType.LOGOUT_NOTICE, new Wire.Out().writeInt(0).writeString("登录已失效，请重新登录"));
            return Wire.writeReply(reply.packets);
        }
        c.handler.run(ctx, new Wire.In(cmd.body), reply);
        log("request " + cmd.type + " -> " + types(reply.packets));
        return Wire.writeReply(reply.packets);
    }

    private static String types(List<Wire.Packet> packets) {
        StringBuilder sb = new StringBuilder();
        for (Wire.Packet p : packets) {
            sb.append(sb.length() == 0 ? "" : ",").append(p.type);
        }
        return sb.toString();
    }

    private void registerCommands() {
        // sign-in
        on(PacketType.THIRD_LOGIN_INIT_REQUEST, false, this::init);
        on(PacketType.packetType3, false, this::loginByName);
        on(PacketType.AUTO_LOGIN_REQUEST, false, this::autoLogin);
        on(PacketType.PHONE_LOGIN_REQUEST, false, this::loginByPhone);
        on(PacketType.VERIFY_CODE_REQUEST, false, this::sendCode);
        on(PacketType.PHONE_REGISTER_REQUEST, false, this::registerOrReset);
        on(PacketType.accountRegisterRequest, false, this::registerByName);
        on(PacketType.quickRegisterRequest, false, this::quickRegister);
        on(PacketType.QQ_USER_INFO_REQUEST, false, this::qqLogin);
        on(PacketType.WEIXIN_TOKEN_REQUEST, false, this::weChatLogin);
        on(PacketType.LOGOUT_REQUEST, false, this::logout);
        on(PacketType.ADD_SUB_ACCOUNT_REQUEST, true, this::addSubAccount);
        on(PacketType.SWITCH_ACCOUNT_REQUEST, true, this::switchSubAccount);
        on(PacketType.QQ_INFO_REQUEST, false, this::serviceInfo);
        // account
        on(PacketType.BIND_INFO_REQUEST, true, this::bindInfo);
        on(PacketType.UPLOAD_AVATAR_REQUEST, true, this::uploadAvatar);
        on(PacketType.REAL_NAME_REQUEST, true, this::realName);
        on(PacketType.SUBMIT_ROLE_REQUEST, true, this::role);
        on(PacketType.BIND_ACCOUNT_REQUEST, true, this::bind);
        on(PacketType.UNBIND_ACCOUNT_REQUEST, true, this::unbind);
        on(PacketType.CHANGE_PASSWORD_REQUEST, true, this::changePassword);
        on(PacketType.ANTI_ADDICTION_REQUEST, true, this::antiAddiction);
        // gifts, wallet, red envelopes, pay records
        on(PacketType.GIFT_LIST_REQUEST, true, this::giftList);
        on(PacketType.RECEIVE_GIFT_REQUEST, true, this::receiveGift);
        on(PacketType.CHECK_GIFT_CODE_REQUEST, true, this::checkGiftCode);
        on(PacketType.CURRENCY_INFO_REQUEST, true, this::currencyInfo);
        on(PacketType.RED_ENVELOPE_INFO_REQUEST, true, this::redEnvelopes);
        on(PacketType.PAY_RECORD_REQUEST, true, this::payRecords);
        // pay
        on(PacketType.PAY_INFO_REQUEST, true, this::payInfo);
        on(PacketType.PAY_AMOUNT_REQUEST, true, this::recompute);
        on(PacketType.ALIPAY_ORDER_REQUEST, true, this::alipayOrder);
        on(PacketType.WEIXIN_ORDER_REQUEST, true, this::weChatOrder);
        on(PacketType.WEB_PAY_ORDER_REQUEST, true, this::webPayOrder);
        on(PacketType.CURRENCY_PAY_REQUEST, true, this::currencyPay);
        // statistics upload (UploadTask): no command packet, the device/app packets themselves
        on(PacketType.PRODUCT_INFO, false, this::stats);
    }

    // ------------------------------------------------------------------ helpers

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String randomText(int n, String alphabet) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return sb.toString();
    }

    static String json(String... keyValues) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            sb.append(i == 0 ? "" : ",").append(quote(keyValues[i])).append(':').append(quote(keyValues[i + 1]));
        }
        return sb.append('}').toString();
    }

    static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') {
                sb.append('\\').append(ch);
            } else if (ch < 0x20) {
                sb.append(String.format("\\u%04x", (int) ch));
            } else {
                sb.append(ch);
            }
        }
        return sb.append('"').toString();
    }

    private static boolean isPhone(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    private static boolean isEmail(String s) {
        return s != null && s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private Account newAccount(String userName) {
        Account a = new Account();
        a.id = nextId++;
        a.userName = userName;
        long now = System.currentTimeMillis();
        for (Object[] r : Seed.NEW_ACCOUNT_RED_ENVELOPES) {
            Red red = new Red();
            red.id = nextRedId++;
            red.amount = (Long) r[0];
            red.threshold = (Long) r[1];
            red.sendTime = now;
            red.expireTime = now + (Integer) r[2] * 86400000L;
            a.reds.add(red);
        }
        accounts.put(a.id, a);
        byName.put(userName, a);
        log("account " + a.id + " created: " + userName);
        return a;
    }

    private Session newSession(Account a) {
        Session s = new Session();
        s.token = randomText(32, "0123456789abcdef");
        s.account = a;
        sessions.put(s.token, s);
        return s;
    }

    private String avatarUrl(Account a) {
        return a.avatar == null ? "" : baseUrl + "/avatar/" + a.id + ".jpg?v=" + a.avatarVersion;
    }

    /**
     * Sub-account switch of the login replies: 0 = the user picks a sub-account (or adds the first
     * one), then the list; 1 alone otherwise.
     */
    private static void writeSubSwitch(Wire.Out out, Account a) {
        if (a.subs.isEmpty() && !a.subAccountsOn) {
            out.writeInt(1);
        } else {
            writeSubs(out.writeInt(0), a);
        }
    }

    private static void writeSubs(Wire.Out out, Account a) {
        out.writeInt(a.subs.size());
        for (Sub s : a.subs) {
            out.writeString(s.name).writeLong(s.id);
        }
    }

    /** Checks a verify code sent to target; a good code is used up. */
    private boolean useCode(String target, String code) {
        Code c = codes.get(target);
        if (c == null || !c.code.equals(code)
                || System.currentTimeMillis() - c.sentAt > Seed.CODE_VALID_MINUTES * 60000L) {
            return false;
        }
        codes.remove(target);
        return true;
    }

    /**
     * Packet 5 (LoginRespChunkParser): a login result. The third-party user name is the name a QQ /
     * WeChat login handed out (auto-login puts it in place of the user name), "" for other accounts.
     */
    private void loginPacket(Reply reply, Account a, Session s, String msg) {
        Wire.Out out = new Wire.Out();
        if (a == null) {
            out.writeInt(1).writeString(msg).writeString("").writeLong(0).writeString("")
                    .writeString("").writeString("").writeInt(1);
        } else {
            out.writeInt(0).writeString(msg).writeString(a.userName).writeLong(a.id).writeString(s.token)
                    .writeString(a.thirdKey == null ? "" : a.userName).writeString(avatarUrl(a));
            writeSubSwitch(out, a);
        }
        reply.add(PacketType.LOGIN_RESPONSE, out);
    }

    /** Packet 25 (ThirdLoginChunkParser): a QQ/WeChat login result. */
    private void thirdLoginPacket(Reply reply, Account a, Session s, String msg) {
        Wire.Out out = new Wire.Out();
        if (a == null) {
            out.writeInt(1).writeString(msg).writeLong(0).writeString("").writeString("").writeString("").writeInt(1);
        } else {
            out.writeInt(0).writeString(msg).writeLong(a.id).writeString(a.userName).writeString(s.token)
                    .writeString(avatarUrl(a));
            writeSubSwitch(out, a);
        }
        reply.add(PacketType.THIRD_LOGIN_RESPONSE, out);
    }

    private static Wire.Out result(int code, String msg) {
        return new Wire.Out().writeInt(code).writeString(msg);
    }

    private Account accountOf(Ctx ctx) {
        return ctx.session.account;
    }

    // ------------------------------------------------------------------ sign-in

    /** 61: third-party login parameters; the login type is a mask, 1 QQ, 2 WeChat. */
    private void init(Ctx ctx, Wire.In in, Reply reply) {
        List<String> items = new ArrayList<String>();
        int mask = 0;
        if (!Seed.QQ_APP_ID.isEmpty()) {
            mask |= 1;
            items.add(json("qqappid", Seed.QQ_APP_ID, "qqappkey", Seed.QQ_APP_KEY));
        }
        if (!Seed.WX_APP_ID.isEmpty()) {
            mask |= 2;
            items.add(json("wxappid", Seed.WX_APP_ID, "wxappsecret", Seed.WX_APP_SECRET,
                    "wxmchid", Seed.WX_MCH_ID, "wxapikey", Seed.WX_API_KEY));
        }
        reply.add(PacketType.THIRD_LOGIN_INIT_RESPONSE, new Wire.Out().writeInt(0).writeInt(mask)
                .writeString("[" + String.join(",", items) + "]"));
    }

    /** 3: user name (or bound phone / email) and MD5 of the password. */
    private void loginByName(Ctx ctx, Wire.In in, Reply reply) {
        String name = in.readString();
        String pwd = in.readString();
        Account a = byName.get(name);
        if (a == null) {
            a = byPhone.containsKey(name) ? byPhone.get(name) : byEmail.get(name);
        }
        if (a == null) {
            loginPacket(reply, null, null, "用户不存在");
        } else if (a.passwordMd5 == null || !a.passwordMd5.equalsIgnoreCase(pwd)) {
            loginPacket(reply, null, null, "密码错误");
        } else {
            loginPacket(reply, a, newSession(a), "登录成功");
        }
    }

    /** 4: user id and a session id kept from an earlier login. */
    private void autoLogin(Ctx ctx, Wire.In in, Reply reply) {
        long userId = in.readLong();
        String token = in.readString();
        Session s = sessions.get(token);
        if (s == null || s.account.id != userId) {
            loginPacket(reply, null, null, "登录已失效，请重新登录");
        } else {
            loginPacket(reply, s.account, s, "登录成功");
        }
    }

    /** 94: phone and verify code; an unknown phone gets a new account. */
    private void loginByPhone(Ctx ctx, Wire.In in, Reply reply) {
        String phone = in.readString();
        String code = in.readString();
        if (!useCode(phone, code)) {
            reply.add(PacketType.PHONE_LOGIN_RESPONSE, result(1, "验证码错误或已过期"));
            return;
        }
        Account a = byPhone.get(phone);
        if (a == null) {
            a = newAccount(byName.containsKey(phone) ? "p" + nextId : phone);
            a.phone = phone;
            byPhone.put(phone, a);
        }
        Session s = newSession(a);
        Wire.Out out = result(0, "登录成功").writeString(a.userName).writeLong(a.id).writeString(s.token)
                .writeString(avatarUrl(a));
        writeSubSwitch(out, a);
        reply.add(PacketType.PHONE_LOGIN_RESPONSE, out);
    }

    /** 8: type, phone or email; the code goes to the log in place of SMS or mail. */
    private void sendCode(Ctx ctx, Wire.In in, Reply reply) {
        int type = in.readInt();
        String target = in.readString().trim();
        boolean mail = target.indexOf('@') >= 0;
        if (mail ? !isEmail(target) : !isPhone(target)) {
            reply.add(PacketType.VERIFY_CODE_RESPONSE, result(1, mail ? "邮箱格式错误" : "手机号格式错误").writeInt(0));
            return;
        }
        Code c = new Code();
        c.code = randomText(6, "0123456789");
        c.sentAt = System.currentTimeMillis();
        codes.put(target, c);
        log((mail ? "mail to " : "SMS to ") + target + " (type " + type + "): verify code " + c.code);
        reply.add(PacketType.VERIFY_CODE_RESPONSE, result(0, "验证码已发送").writeInt(Seed.CODE_INTERVAL));
    }

    /** 16: type, phone or email, code, MD5 of the password. 1 phone register; 3 / 5 reset by phone / email. */
    private void registerOrReset(Ctx ctx, Wire.In in, Reply reply) {
        int type = in.readInt();
        String target = in.readString().trim();
        String code = in.readString().trim();
        String pwd = in.readString();
        if (type == 1) {
            if (byPhone.containsKey(target) || byName.containsKey(target)) {
                reply.add(PacketType.PHONE_REGISTER_RESPONSE, result(1, "该手机号已注册"));
                loginPacket(reply, null, null, "该手机号已注册");
            } else if (!useCode(target, code)) {
                reply.add(PacketType.PHONE_REGISTER_RESPONSE, result(1, "验证码错误或已过期"));
                loginPacket(reply, null, null, "验证码错误或已过期");
            } else {
                Account a = newAccount(target);
                a.phone = target;
                a.passwordMd5 = pwd;
                byPhone.put(target, a);
                reply.add(PacketType.PHONE_REGISTER_RESPONSE, result(0, "注册成功"));
                loginPacket(reply, a, newSession(a), "登录成功");
            }
        } else if (type == 3 || type == 5) {
            Account a = (type == 3 ? byPhone : byEmail).get(target);
            if (a == null) {
                reply.add(PacketType.PHONE_REGISTER_RESPONSE, result(1, type == 3 ? "该手机号未绑定账号" : "该邮箱未绑定账号"));
            } else if (!useCode(target, code)) {
                reply.add(PacketType.PHONE_REGISTER_RESPONSE, result(1, "验证码错误或已过期"));
            } else {
                a.passwordMd5 = pwd;
                reply.add(PacketType.PHONE_REGISTER_RESPONSE, result(0, "密码已重置"));
            }
        } else {
            reply.add(PacketType.PHONE_REGISTER_RESPONSE, result(1, "不支持的请求类型"));
        }
    }

    /** 6: user name and MD5 of the password; answers 7 and the login 5. */
    private void registerByName(Ctx ctx, Wire.In in, Reply reply) {
        String name = in.readString();
        String pwd = in.readString();
        String fail = name.isEmpty() ? "用户名不能为空"
                : byName.containsKey(name) || byPhone.containsKey(name) ? "用户名已存在" : null;
        if (fail != null) {
            reply.add(PacketType.accountRegisterResponse, result(1, fail));
            loginPacket(reply, null, null, fail);
            return;
        }
        Account a = newAccount(name);
        a.passwordMd5 = pwd;
        reply.add(PacketType.accountRegisterResponse, result(0, "注册成功"));
        loginPacket(reply, a, newSession(a), "登录成功");
    }

    /** 92: generates a user name and password; answers 93 (name in msg, password in data) and 5. */
    private void quickRegister(Ctx ctx, Wire.In in, Reply reply) {
        String name;
        do {
            name = "u" + randomText(8, "0123456789");
        } while (byName.containsKey(name));
        String password = randomText(8, "abcdefghjkmnpqrstuvwxyz23456789");
        Account a = newAccount(name);
        a.passwordMd5 = md5(password);
        log("one-tap account " + name + " password " + password);
        reply.add(PacketType.quickRegisterResponse, result(0, name).writeString(password));
        loginPacket(reply, a, newSession(a), "登录成功");
    }

    private Account thirdAccount(String key, String nick) {
        Account a = byThird.get(key);
        if (a == null) {
            String prefix = key.substring(0, 2);
            a = newAccount(prefix + "_" + nextId);
            a.thirdKey = key;
            a.nickName = nick;
            byThird.put(key, a);
        }
        return a;
    }

    /** 63: QQ app id, openid, access token; answers 64 (nickname) and 25. */
    private void qqLogin(Ctx ctx, Wire.In in, Reply reply) {
        String appId = in.readString();
        String openId = in.readString();
        String token = in.readString();
        if (!Seed.QQ_APP_ID.equals(appId) || openId.isEmpty() || token.isEmpty()) {
            reply.add(PacketType.QQ_USER_INFO_RESPONSE, result(1, "QQ登录校验失败").writeString(""));
            thirdLoginPacket(reply, null, null, "QQ登录校验失败");
            return;
        }
        Account a = thirdAccount("qq:" + openId, "QQ用户" + openId.substring(Math.max(0, openId.length() - 4)));
        reply.add(PacketType.QQ_USER_INFO_RESPONSE, result(0, "").writeString(a.nickName));
        thirdLoginPacket(reply, a, newSession(a), "登录成功");
    }

    /** 55: WeChat app id, secret, auth code, grant type; answers 56 (openid, nickname) and 25. */
    private void weChatLogin(Ctx ctx, Wire.In in, Reply reply) {
        String appId = in.readString();
        String secret = in.readString();
        String code = in.readString();
        String grant = in.readString();
        if (!Seed.WX_APP_ID.equals(appId) || !Seed.WX_APP_SECRET.equals(secret) || code.isEmpty()
                || !"authorization_code".equals(grant)) {
            reply.add(PacketType.WEIXIN_TOKEN_RESPONSE, result(1, "微信登录校验失败").writeString("").writeString(""));
            thirdLoginPacket(reply, null, null, "微信登录校验失败");
            return;
        }
        // no WeChat to ask: the stand-in takes the auth code as the user's openid
        String openId = "o" + md5(code).substring(0, 16);
        Account a = thirdAccount("wx:" + openId, "微信用户" + openId.substring(openId.length() - 4));
        reply.add(PacketType.WEIXIN_TOKEN_RESPONSE, result(0, "").writeString(openId).writeString(a.nickName));
        thirdLoginPacket(reply, a, newSession(a), "登录成功");
    }

    /** 18: session id. */
    private void logout(Ctx ctx, Wire.In in, Reply reply) {
        String token = in.readString();
        Session s = sessions.remove(token);
        reply.add(PacketType.LOGOUT_RESPONSE, result(0, s == null ? "已注销" : "注销成功"));
    }

    /** ADD_SUB_ACCOUNT: sub-account name; answers the new list. */
    private void addSubAccount(Ctx ctx, Wire.In in, Reply reply) {
        String name = in.readString().trim();
        Account a = accountOf(ctx);
        String fail = name.isEmpty() || name.length() > 10 ? "小号名称须为1-10个字符" : null;
        for (Sub s : a.subs) {
            if (s.name.equals(name)) {
                fail = "小号名称已存在";
            }
        }
        if (fail != null) {
            reply.add(PacketType.ADD_SUB_ACCOUNT_RESPONSE, result(1, fail));
            return;
        }
        Sub s = new Sub();
        s.id = nextId++;
        s.name = name;
        a.subs.add(s);
        Wire.Out out = result(0, "添加成功");
        writeSubs(out, a);
        reply.add(PacketType.ADD_SUB_ACCOUNT_RESPONSE, out);
    }

    /** SWITCH_ACCOUNT: sub-account id; the session then plays as that sub-account. */
    private void switchSubAccount(Ctx ctx, Wire.In in, Reply reply) {
        long id = in.readLong();
        for (Sub s : accountOf(ctx).subs) {
            if (s.id == id) {
                ctx.session.subId = id;
                reply.add(PacketType.SWITCH_ACCOUNT_RESPONSE, result(0, "进入游戏"));
                return;
            }
        }
        reply.add(PacketType.SWITCH_ACCOUNT_RESPONSE, result(1, "小号不存在"));
    }

    /** QQ_INFO: customer-service contact. */
    private void serviceInfo(Ctx ctx, Wire.In in, Reply reply) {
        reply.add(PacketType.QQ_INFO_RESPONSE, result(0, "").writeString(Seed.SERVICE_PHONE)
                .writeString(Seed.SERVICE_EMAIL).writeString(Seed.SERVICE_QQ));
    }

    // ------------------------------------------------------------------ account

    /** 26: user name; bind state bits 4 phone, 2 email, 1 the phone may be unbound. */
    private void bindInfo(Ctx ctx, Wire.In in, Reply reply) {
        String name = in.readString();
        Account a = accountOf(ctx);
        if (!a.userName.equals(name)) {
            reply.add(PacketType.BIND_INFO_RESPONSE, result(1, "用户名与登录账号不符"));
            return;
        }
        int state = (a.email.isEmpty() ? 0 : 2) | (a.phone.isEmpty() ? 0 : 4)
                | (!a.phone.isEmpty() && !a.phone.equals(a.userName) ? 1 : 0);
        reply.add(PacketType.BIND_INFO_RESPONSE, result(0, "").writeByte(state).writeString(a.phone).writeString(a.email));
    }

    /** 100: image format, length, image bytes; kept and served at the returned URL. */
    private void uploadAvatar(Ctx ctx, Wire.In in, Reply reply) {
        String format = in.readString();
        int n = in.readInt();
        byte[] image = in.readBytes(n);
        if (in.failed || n <= 0) {
            reply.add(PacketType.UPLOAD_AVATAR_RESPONSE, new Wire.Out().writeByte(1).writeString("头像数据不完整"));
            return;
        }
        Account a = accountOf(ctx);
        a.avatar = image;
        a.avatarVersion++;
        log("avatar of " + a.id + ": " + n + " bytes " + format);
        reply.add(PacketType.UPLOAD_AVATAR_RESPONSE, new Wire.Out().writeByte(0).writeString("上传成功").writeString(avatarUrl(a)));
    }

    /** 32: real name and ID card number. */
    private void realName(Ctx ctx, Wire.In in, Reply reply) {
        String name = in.readString().trim();
        String id = in.readString().trim().toUpperCase();
        Account a = accountOf(ctx);
        String fail = name.isEmpty() ? "姓名不能为空" : birthDate(id) == null ? "身份证号码无效"
                : a.idCard != null && !a.idCard.equals(id) ? "该账号已完成实名认证" : null;
        if (fail != null) {
            reply.add(PacketType.REAL_NAME_RESPONSE, result(1, fail));
            return;
        }
        a.idCard = id;
        reply.add(PacketType.REAL_NAME_RESPONSE, result(0, "实名认证成功"));
    }

    /** Birth date (yyyyMMdd) of an 18-digit ID number with a valid check digit, else null. */
    static String birthDate(String id) {
        if (id == null || !id.matches("\\d{17}[\\dX]")) {
            return null;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        if ("10X98765432".charAt(sum % 11) != id.charAt(17)) {
            return null;
        }
        String date = id.substring(6, 14);
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
        f.setLenient(false);
        try {
            return f.parse(date).getTime() < System.currentTimeMillis() ? date : null;
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    /** BIND_ACCOUNT: type (1 phone, 2 email), phone or email, verify code sent to it. */
    private void bind(Ctx ctx, Wire.In in, Reply reply) {
        int type = in.readInt();
        String target = in.readString().trim();
        String code = in.readString().trim();
        Account a = accountOf(ctx);
        Map<String, Account> index = type == 1 ? byPhone : byEmail;
        String fail = type != 1 && type != 2 ? "不支持的绑定类型"
                : type == 1 ? (isPhone(target) ? null : "手机号格式错误") : (isEmail(target) ? null : "邮箱格式错误");
        if (fail == null && !(type == 1 ? a.phone : a.email).isEmpty()) {
            fail = type == 1 ? "该账号已绑定手机" : "该账号已绑定邮箱";
        } else if (fail == null && (index.containsKey(target) || (type == 1 && byName.containsKey(target)))) {
            fail = type == 1 ? "该手机号已被其他账号使用" : "该邮箱已被其他账号使用";
        } else if (fail == null && !useCode(target, code)) {
            fail = "验证码错误或已过期";
        }
        if (fail != null) {
            reply.add(PacketType.BIND_ACCOUNT_RESPONSE, result(1, fail));
            return;
        }
        if (type == 1) {
            a.phone = target;
        } else {
            a.email = target;
        }
        index.put(target, a);
        reply.add(PacketType.BIND_ACCOUNT_RESPONSE, result(0, "绑定成功"));
    }

    /** UNBIND_ACCOUNT: type, the bound phone or email, verify code sent to it. */
    private void unbind(Ctx ctx, Wire.In in, Reply reply) {
        int type = in.readInt();
        String target = in.readString().trim();
        String code = in.readString().trim();
        Account a = accountOf(ctx);
        String bound = type == 1 ? a.phone : type == 2 ? a.email : "";
        String fail = bound.isEmpty() || !bound.equals(target) ? "该账号未绑定" + target
                : type == 1 && a.phone.equals(a.userName) ? "手机号是登录账号，不能解绑"
                : !useCode(target, code) ? "验证码错误或已过期" : null;
        if (fail != null) {
            reply.add(PacketType.UNBIND_ACCOUNT_RESPONSE, result(1, fail));
            return;
        }
        if (type == 1) {
            a.phone = "";
            byPhone.remove(target);
        } else {
            a.email = "";
            byEmail.remove(target);
        }
        reply.add(PacketType.UNBIND_ACCOUNT_RESPONSE, result(0, "解绑成功"));
    }

    /** CHANGE_PASSWORD: MD5 of the old and of the new password; the account's sessions end. */
    private void changePassword(Ctx ctx, Wire.In in, Reply reply) {
        String oldPwd = in.readString();
        String newPwd = in.readString();
        Account a = accountOf(ctx);
        if (a.passwordMd5 == null) {
            reply.add(PacketType.CHANGE_PASSWORD_RESPONSE, result(1, "该账号未设置密码，请用找回密码设置"));
        } else if (!a.passwordMd5.equalsIgnoreCase(oldPwd)) {
            reply.add(PacketType.CHANGE_PASSWORD_RESPONSE, result(1, "原密码错误"));
        } else {
            a.passwordMd5 = newPwd;
            sessions.values().removeIf(s -> s.account == a);
            reply.add(PacketType.CHANGE_PASSWORD_RESPONSE, result(0, "密码修改成功，请重新登录"));
        }
    }

    /**
     * ANTI_ADDICTION: status from the real-name record's birth date: 0 no record, 1 minor under 8,
     * 3 junior (8 to 15), 4 senior (16 and 17), 2 adult.
     */
    private void antiAddiction(Ctx ctx, Wire.In in, Reply reply) {
        Account a = accountOf(ctx);
        int status = 0;
        if (a.idCard != null) {
            int age = age(birthDate(a.idCard));
            status = age >= 18 ? 2 : age >= 16 ? 4 : age >= 8 ? 3 : 1;
        }
        reply.add(PacketType.ANTI_ADDICTION_RESPONSE, result(0, "").writeInt(status));
    }

    /** Full years since a yyyyMMdd date. */
    static int age(String birth) {
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        int years = Integer.parseInt(today.substring(0, 4)) - Integer.parseInt(birth.substring(0, 4));
        return today.substring(4).compareTo(birth.substring(4)) < 0 ? years - 1 : years;
    }

    /** 34: role type, role id, role name, level, server id, server name. */
    private void role(Ctx ctx, Wire.In in, Reply reply) {
        Role r = new Role();
        r.type = in.readInt();
        r.roleId = in.readString();
        in.readString(); // role name
        in.readString(); // level
        r.serverId = in.readString();
        in.readString(); // server name
        if (in.failed || r.roleId.isEmpty()) {
            reply.add(PacketType.SUBMIT_ROLE_RESPONSE, result(1, "角色信息不完整"));
            return;
        }
        accountOf(ctx).roles.put(ctx.session.subId + "/" + r.serverId + "/" + r.roleId, r);
        reply.add(PacketType.SUBMIT_ROLE_RESPONSE, result(0, "提交成功"));
    }

    // ------------------------------------------------------------------ gifts, wallet, records

    /** 47: the gifts with this account's taken state and code. */
    private void giftList(Ctx ctx, Wire.In in, Reply reply) {
        Account a = accountOf(ctx);
        Wire.Out out = result(0, "").writeLong(gifts.size());
        for (Gift g : gifts.values()) {
            String code = a.giftCodes.get(g.id);
            out.writeInt(code == null ? 0 : 1).writeLong(g.id).writeLong(g.gameId).writeString(g.name)
                    .writeString(g.content).writeString(g.icon).writeLong(g.total).writeLong(g.remain)
                    .writeString(g.start).writeString(g.end).writeString(code == null ? "" : code);
        }
        reply.add(PacketType.GIFT_LIST_RESPONSE, out);
    }

    /** 49: gift id; hands out a code while stock lasts (the same code again if already taken). */
    private void receiveGift(Ctx ctx, Wire.In in, Reply reply) {
        long id = in.readInt();
        Account a = accountOf(ctx);
        Gift g = gifts.get(id);
        String code = a.giftCodes.get(id);
        if (g == null) {
            reply.add(PacketType.RECEIVE_GIFT_RESPONSE, result(1, "礼包不存在").writeString(""));
        } else if (code != null) {
            reply.add(PacketType.RECEIVE_GIFT_RESPONSE, result(0, "已领取").writeString(code));
        } else if (g.remain <= 0) {
            reply.add(PacketType.RECEIVE_GIFT_RESPONSE, result(1, "礼包已领完").writeString(""));
        } else {
            code = "G" + g.id + randomText(9, "ABCDEFGHJKLMNPQRSTUVWXYZ23456789");
            g.remain--;
            a.giftCodes.put(g.id, code);
            issuedGiftCodes.put(code, g.id);
            reply.add(PacketType.RECEIVE_GIFT_RESPONSE, result(0, "领取成功").writeString(code));
        }
    }

    /** 51: gift code; valid once when this server handed it out, used from then on. */
    private void checkGiftCode(Ctx ctx, Wire.In in, Reply reply) {
        String code = in.readString().trim();
        Long giftId = issuedGiftCodes.remove(code);
        reply.add(PacketType.CHECK_GIFT_CODE_RESPONSE, giftId == null
                ? result(1, usedGiftCodes.contains(code) ? "礼包码已使用" : "礼包码无效")
                : result(0, gifts.get(giftId).name));
        if (giftId != null) {
            usedGiftCodes.add(code);
        }
    }

    /** 2: currency name, currency balance, recharge rate, wallet balance (code as a byte). */
    private void currencyInfo(Ctx ctx, Wire.In in, Reply reply) {
        Account a = accountOf(ctx);
        reply.add(PacketType.packetType3, new Wire.Out().writeByte(0).writeString("").writeString(Seed.CURRENCY_NAME)
                .writeLong(a.currency).writeShort(Seed.CURRENCY_RATE).writeLong(a.wallet));
    }

    /** 102: the account's red envelopes: state (0 unused, 1 used, 2 expired), amount, id, condition, expiry (ms), sent (s). */
    private void redEnvelopes(Ctx ctx, Wire.In in, Reply reply) {
        Account a = accountOf(ctx);
        long now = System.currentTimeMillis();
        Wire.Out out = new Wire.Out().writeByte(0).writeString("").writeInt(a.reds.size());
        for (Red r : a.reds) {
            out.writeByte(r.used ? 1 : r.expireTime < now ? 2 : 0).writeLong(r.amount).writeLong(r.id)
                    .writeLong(r.threshold).writeLong(r.expireTime).writeInt((int) (r.sendTime / 1000));
        }
        reply.add(PacketType.RED_ENVELOPE_INFO_RESPONSE, out);
    }

    /** 45: offset, page size, flag; newest first. */
    private void payRecords(Ctx ctx, Wire.In in, Reply reply) {
        int offset = in.readInt();
        int limit = in.readInt();
        in.readInt();
        List<Order> all = accountOf(ctx).orders;
        List<Order> page = new ArrayList<Order>();
        for (int i = all.size() - 1 - Math.max(0, offset); i >= 0 && page.size() < limit; i--) {
            page.add(all.get(i));
        }
        Wire.Out out = result(0, "").writeLong(page.size());
        for (Order o : page) {
            // pay type in the records' own codes: 2 Alipay, 3 WeChat (web); 4 Alipay, 5 WeChat (app); 16 currency
            int type = o.payType == 2 ? 2 : o.payType == 4 ? 3 : o.payType == 8 ? 4 : o.payType == 16 ? 5 : 16;
            out.writeInt(o.price).writeInt(type).writeInt(o.result).writeString(o.product)
                    .writeString(o.id).writeLong(o.time).writeInt(0).writeInt(o.wallet).writeInt(o.red)
                    .writeInt(o.cash);
        }
        reply.add(PacketType.PAY_RECORD_RESPONSE, out);
    }

    // ------------------------------------------------------------------ pay

    /** Amounts of the order in ctx: red envelopes chosen, then wallet, then cash. */
    private Order price(Ctx ctx) {
        Account a = accountOf(ctx);
        Order o = new Order();
        o.price = Math.max(0, ctx.price);
        long now = System.currentTimeMillis();
        for (Red r : a.reds) {
            if (ctx.redIds.contains(r.id) && usable(r, o.price, now) && o.red < o.price) {
                o.red = Math.min(o.price, o.red + r.amount);
                o.redIds.add(r.id);
            }
        }
        o.wallet = Math.min(a.wallet, o.price - o.red);
        o.cash = o.price - o.red - o.wallet;
        return o;
    }

    private static boolean usable(Red r, long price, long now) {
        return !r.used && r.expireTime >= now && price >= r.threshold;
    }

    /** 43: channels, their parameters, amounts, currency info, and the red envelopes for this price (0 before one is chosen). */
    private void payInfo(Ctx ctx, Wire.In in, Reply reply) {
        Account a = accountOf(ctx);
        Order o = price(ctx);
        String alipay = json("partner", Seed.ALIPAY_PARTNER, "seller", Seed.ALIPAY_SELLER,
                "rsaprivate", "", "rsapublic", "", "callbackurl", baseUrl + "/notify/alipay");
        String wx = json("mchid", Seed.WX_MCH_ID, "appid", Seed.WX_APP_ID, "appkey", Seed.WX_APP_SECRET,
                "apikey", Seed.WX_API_KEY, "callbackurl", baseUrl + "/notify/wxpay");
        String params = "[{\"paytype\":8,\"payparam\":" + quote(alipay) + "},{\"paytype\":16,\"payparam\":"
                + quote(wx) + "}]";
        String currency = "{\"currencyName\":" + quote(Seed.CURRENCY_NAME) + ",\"currencyBalance\":" + a.currency
                + ",\"payRate\":" + Seed.CURRENCY_RATE + "}";
        long now = System.currentTimeMillis();
        List<Red> open = new ArrayList<Red>();
        for (Red r : a.reds) {
            if (!r.used && r.expireTime >= now) {
                open.add(r);
            }
        }
        Wire.Out out = new Wire.Out().writeInt(0).writeInt(Seed.PAY_CHANNELS).writeString(params)
                .writeInt(o.cash).writeInt(o.red).writeInt(o.wallet).writeInt(a.wallet).writeString(currency)
                .writeShort(Seed.CURRENCY_RATE).writeShort(open.size());
        for (Red r : open) {
            // status 0: usable for this price; else the reason it is not
            boolean ok = usable(r, o.price, now);
            out.writeInt(ok ? 0 : 1).writeInt(r.id).writeInt(r.sendTime / 1000).writeInt(r.amount)
                    .writeInt(r.threshold).writeLong(r.expireTime)
                    .writeString(ok ? "" : String.format("订单满%d.%02d元可用", r.threshold / 100, r.threshold % 100));
        }
        reply.add(PacketType.PAY_INFO_RESPONSE, out);
    }

    /** 106: red envelope id chosen on the recharge screen (0 none); amounts again for the envelopes now chosen. */
    private void recompute(Ctx ctx, Wire.In in, Reply reply) {
        long chosen = in.readInt() & 0xffffffffL;
        if (chosen != 0) {
            ctx.redIds.add(chosen);
        }
        Order o = price(ctx);
        reply.add(PacketType.PAY_AMOUNT_RESPONSE, new Wire.Out().writeInt(0).writeInt(o.cash).writeInt(o.red)
                .writeInt(o.wallet));
    }

    private String newOrderId() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%06d", nextOrder++);
    }

    /** Books an order for the price in ctx (unpaid until paid). */
    private Order book(Ctx ctx, int payType) {
        Order o = price(ctx);
        o.id = newOrderId();
        o.payType = payType;
        o.type = ctx.orderType;
        o.product = ctx.product;
        o.gameOrderId = ctx.gameOrderId;
        o.time = System.currentTimeMillis();
        accountOf(ctx).orders.add(o);
        orders.put(o.id, o);
        log("order " + o.id + " of " + accountOf(ctx).id + ": price " + o.price + " red " + o.red + " wallet "
                + o.wallet + " cash " + o.cash + " type " + payType + "; game order " + o.gameOrderId + " ("
                + o.type + ") " + o.product + ", callback " + ctx.callbackInfo + " " + ctx.callbackUrl);
        return o;
    }

    /** 39: Alipay version; answers the order string and its signature. */
    private void alipayOrder(Ctx ctx, Wire.In in, Reply reply) {
        String version = in.readString();
        if (ctx.price <= 0 || (Seed.PAY_CHANNELS & 8) == 0 || price(ctx).cash == 0) {
            reply.add(PacketType.ALIPAY_ORDER_RESPONSE, new Wire.Out().writeInt(1));
            return;
        }
        Order o = book(ctx, 8);
        String info = "partner=\"" + Seed.ALIPAY_PARTNER + "\"&seller_id=\"" + Seed.ALIPAY_SELLER
                + "\"&out_trade_no=\"" + o.id + "\"&subject=\"" + o.product + "\"&body=\"" + o.product
                + "\"&total_fee=\"" + String.format("%d.%02d", o.cash / 100, o.cash % 100) + "\"&notify_url=\""
                + baseUrl + "/notify/alipay\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\""
                + "&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
        log("alipay order " + o.id + " for client version " + version);
        // Here the order string's signature is an MD5 of the string plus the partner id. Alipay's
        // mobile secure-pay order strings are instead signed with the merchant's RSA key.
        reply.add(PacketType.ALIPAY_ORDER_RESPONSE, new Wire.Out().writeInt(0).writeString(info)
                .writeString(md5(info + Seed.ALIPAY_PARTNER)));
    }

    /** 37: trade type, app id, secret, merchant id, api key, notify URL, version; answers the app-pay fields. */
    private void weChatOrder(Ctx ctx, Wire.In in, Reply reply) {
        in.readString();
        String appId = in.readString();
        in.readString();
        String mchId = in.readString();
        String apiKey = in.readString();
        if (ctx.price <= 0 || (Seed.PAY_CHANNELS & 16) == 0 || price(ctx).cash == 0 || !Seed.WX_APP_ID.equals(appId)
                || !Seed.WX_MCH_ID.equals(mchId) || !Seed.WX_API_KEY.equals(apiKey)) {
            reply.add(PacketType.WEIXIN_ORDER_RESPONSE, new Wire.Out().writeInt(1));
            return;
        }
        Order o = book(ctx, 16);
        // In this stub the prepay id is made up from the order id. No request goes to WeChat's
        // unified-order API, which is where a real prepay id comes from, so no WeChat payment can
        // actually complete against it.
        String prepay = "wx" + o.id;
        String nonce = randomText(16, "abcdefghijklmnopqrstuvwxyz0123456789");
        String time = String.valueOf(o.time / 1000);
        String pkg = "Sign=WXPay";
        String sign = md5("appid=" + appId + "&noncestr=" + nonce + "&package=" + pkg + "&partnerid=" + mchId
                + "&prepayid=" + prepay + "&timestamp=" + time + "&key=" + apiKey).toUpperCase();
        reply.add(PacketType.WEIXIN_ORDER_RESPONSE, new Wire.Out().writeInt(0).writeString(appId).writeString(mchId)
                .writeString(prepay).writeString(nonce).writeString(time).writeString(pkg).writeString(sign));
    }

    /** 53: pay type ("2" Alipay web, "4" WeChat web); answers the URL of the order's pay page. */
    private void webPayOrder(Ctx ctx, Wire.In in, Reply reply) {
        int type;
        try {
            type = Integer.parseInt(in.readString().trim());
        } catch (NumberFormatException e) {
            type = 0;
        }
        if ((type != 2 && type != 4) || (Seed.PAY_CHANNELS & type) == 0 || price(ctx).cash == 0) {
            reply.add(PacketType.WEB_PAY_ORDER_RESPONSE, new Wire.Out().writeInt(1));
            return;
        }
        Order o = book(ctx, type);
        reply.add(PacketType.WEB_PAY_ORDER_RESPONSE, new Wire.Out().writeInt(0).writeString(baseUrl + "/webpay/" + o.id));
    }

    /** 59: pays from red envelopes and wallet; refused while cash would still be due. */
    private void currencyPay(Ctx ctx, Wire.In in, Reply reply) {
        Account a = accountOf(ctx);
        if (ctx.price <= 0) {
            reply.add(PacketType.CURRENCY_PAY_RESPONSE, result(1, "订单金额无效"));
            return;
        }
        Order check = price(ctx);
        if (check.cash > 0) {
            reply.add(PacketType.CURRENCY_PAY_RESPONSE, result(1, "余额不足"));
            return;
        }
        Order o = book(ctx, 128);
        for (Red r : a.reds) {
            if (o.redIds.contains(r.id)) {
                r.used = true;
            }
        }
        a.wallet -= o.wallet;
        if (o.type == 2) {
            // a wallet recharge: platform currency for what was paid, at the recharge rate
            a.currency += o.price * 100 / Seed.CURRENCY_RATE;
        }
        o.result = 1;
        reply.add(PacketType.CURRENCY_PAY_RESPONSE, result(0, o.id));
    }

    /** Statistics upload: accepted, answered with packet 70 (result 0). */
    private void stats(Ctx ctx, Wire.In in, Reply reply) {
        statsUploads++;
        reply.add(PacketType.STATS_UPLOAD_RESPONSE, new Wire.Out().writeInt(0));
    }
}
