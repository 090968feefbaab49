/*
 * Stand-in for the app's backend server, which can't be had: the account endpoints (picture code,
 * SMS code, register, login, reset password, profile, avatar, push id) and the two read-only calls
 * MainActivity makes at start (course categories, app version, both from data.json); it also serves the
 * user agreement page (files/docs/glucose/...) as HTML.
 *
 * SMS is an outside gateway: the stand-in makes a 4-digit code and writes it to System.out (also
 * readable with BackendServer.lastSmsCode). The "cipher" the app sends with an SMS request is RSA
 * under the public key in RSAEncrypt; no private key exists, so the stand-in can't read it (nor
 * check the picture code inside it): it only requires a cipher to be present.
 *
 * Error codes are those the app's MessageFactory knows: 403 tel or password empty, 405 wrong tel
 * or password, 406 already registered, 407 bad tel, 408 wrong SMS code, 410 not registered,
 * 501 SMS code not sent; 400 (shown as the app's default text) for other bad fields.
 */
package backend;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import static backend.BackendServer.error;
import static backend.BackendServer.ok;

final class Accounts {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String PIC_CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final String AGREEMENT = "docs/glucose/glucose-1d6540smsv60u";

    private Accounts() {
    }

    static void register(BackendServer server) {
        final Store store = server.store;
        // The agreement page (a class-path file with no extension) is kept as HTML so a WebView shows it.
        try (java.io.InputStream in = Accounts.class.getResourceAsStream("/backend/files/" + AGREEMENT)) {
            if (in != null) {
                store.files.put(AGREEMENT, new Store.FileData("text/html; charset=UTF-8", BackendServer.readAll(in)));
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        server.open("/customer/verifyCode", c -> picCode());
        server.open("/customer/sendSms", c -> sendSms(store, c));
        server.open("/customer/register", c -> registerAccount(store, c));
        server.open("/customer/login", c -> login(store, c));
        server.open("/customer/resetPass", c -> resetPassword(store, c));
        server.member("/customer/getcustomerinfo", c -> {
            Map<String, Object> reply = ok();
            reply.put("customerInfo", user(c.member, c));
            return reply;
        });
        server.member("/customer/updatenickname", c -> {
            if (c.param("nickname").isEmpty()) {
                return error("400", "nickname is empty");
            }
            c.member.nickname = c.param("nickname");
            return ok();
        });
        server.member("/customer/updatebaseinfo", Accounts::updateBaseInfo);
        server.member("/customer/headportrait", c -> {
            if (c.upload == null || c.upload.bytes.length == 0) {
                return error("400", "no picture in the request");
            }
            String type = imageType(c.upload.bytes);
            Store.FileData picture = new Store.FileData(type != null ? type : c.upload.contentType, c.upload.bytes);
            c.member.head_portrait = store.addFile("upload/head", extension(picture.contentType), picture);
            Map<String, Object> reply = ok();
            reply.put("head_portrait", c.fileUrl(c.member.head_portrait));
            return reply;
        });
        server.member("/customer/RegistrationId", c -> {
            if (c.param("registration_id").isEmpty()) {
                return error("400", "registration_id is empty");
            }
            c.member.registration_id = c.param("registration_id");
            return ok();
        });
        server.open("/curricula/category/list", c -> {
            return ok(store.data("courseCategories"));
        });
        server.open("/edition/getEditionLJT", c -> {
            Map<String, Object> reply = ok();
            com.google.gson.JsonObject edition = store.data("appVersion").getAsJsonObject().deepCopy();
            edition.addProperty("address", c.fileUrl(edition.get("address").getAsString()));
            reply.put("edition", edition);
            return reply;
        });
    }

    /** The User reply fields of an account (unset ones left out; head_portrait "" when none). */
    private static Map<String, Object> user(Store.Account a, BackendServer.Call c) {
        Map<String, Object> u = new java.util.LinkedHashMap<String, Object>();
        u.put("member_id", a.member_id);
        u.put("name", a.name);
        u.put("tel", a.tel);
        u.put("head_portrait", c.fileUrl(a.head_portrait));
        u.put("nickname", a.nickname);
        u.put("birthdate", a.birthdate);
        u.put("sex", a.sex);
        u.put("height", a.height);
        u.put("weight", a.weight);
        return u;
    }

    private static Object picCode() throws Exception {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(PIC_CODE_CHARS.charAt(RANDOM.nextInt(PIC_CODE_CHARS.length())));
        }
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(new Color(235, 240, 245));
        g.fillRect(0, 0, 100, 40);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(RANDOM.nextInt(200), RANDOM.nextInt(200), RANDOM.nextInt(200)));
            g.drawLine(RANDOM.nextInt(100), RANDOM.nextInt(40), RANDOM.nextInt(100), RANDOM.nextInt(40));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
        for (int i = 0; i < 4; i++) {
            g.setColor(new Color(RANDOM.nextInt(120), RANDOM.nextInt(120), RANDOM.nextInt(120)));
            g.drawString(String.valueOf(code.charAt(i)), 8 + i * 22, 29 + RANDOM.nextInt(6) - 3);
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        Map<String, Object> reply = ok();
        reply.put("verifyCodeImages", Base64.getEncoder().encodeToString(png.toByteArray()));
        reply.put("uuid", UUID.randomUUID().toString());
        return reply;
    }

    private static Object sendSms(Store store, BackendServer.Call c) {
        String tel = c.param("tel");
        String smsType = c.param("smsType");
        if (!tel.matches("\\d{11}")) {
            return error("407", "手机号格式错误");
        }
        if (!smsType.equals("1") && !smsType.equals("2")) {
            return error("501", "验证码发送失败");
        }
        if (c.param("cipher").isEmpty()) {
            return error("501", "验证码发送失败");
        }
        boolean registered = store.accountsByTel.containsKey(tel);
        if (smsType.equals("1") && registered) {
            return error("406", "用户已注册");
        }
        if (smsType.equals("2") && !registered) {
            return error("410", "用户尚未注册");
        }
        String code = String.format("%04d", RANDOM.nextInt(10000));
        store.smsCodes.put(tel + "/" + smsType, code);
        store.lastSmsCode.put(tel, code);
        System.out.println("[backend stand-in] SMS to " + tel + " (smsType " + smsType + "): code " + code);
        Map<String, Object> reply = ok();
        reply.put("tel", tel);
        return reply;
    }

    /** null when the tel, password and SMS code of smsType are fine, else the error reply. */
    private static Map<String, Object> checkTelPasswordCode(Store store, BackendServer.Call c, String smsType) {
        String tel = c.param("tel");
        if (tel.isEmpty() || c.param("member_app_password").isEmpty()) {
            return error("403", "tel or password empty");
        }
        if (!tel.matches("\\d{11}")) {
            return error("407", "手机号格式错误");
        }
        boolean registered = store.accountsByTel.containsKey(tel);
        if (smsType.equals("1") && registered) {
            return error("406", "用户已注册");
        }
        if (smsType.equals("2") && !registered) {
            return error("410", "用户尚未注册");
        }
        String code = store.smsCodes.get(tel + "/" + smsType);
        if (code == null || !code.equals(c.param("smsCode"))) {
            return error("408", "wrong SMS code");
        }
        return null;
    }

    private static Object registerAccount(Store store, BackendServer.Call c) {
        Map<String, Object> refused = checkTelPasswordCode(store, c, "1");
        if (refused != null) {
            return refused;
        }
        String tel = c.param("tel");
        store.smsCodes.remove(tel + "/1");
        Store.Account a = store.addAccount(tel);
        a.password = c.param("member_app_password");
        a.birthdate = emptyToNull(c.param("birthdate"));
        a.sex = emptyToNull(c.param("sex"));
        return ok();
    }

    private static Object resetPassword(Store store, BackendServer.Call c) {
        Map<String, Object> refused = checkTelPasswordCode(store, c, "2");
        if (refused != null) {
            return refused;
        }
        String tel = c.param("tel");
        store.smsCodes.remove(tel + "/2");
        store.accountsByTel.get(tel).password = c.param("member_app_password");
        return ok();
    }

    private static Object login(Store store, BackendServer.Call c) {
        String tel = c.param("tel");
        String password = c.param("member_app_password");
        if (tel.isEmpty() || password.isEmpty()) {
            return error("403", "tel or password empty");
        }
        Store.Account a = store.accountsByTel.get(tel);
        if (a == null) {
            return error("410", "用户尚未注册");
        }
        if (!password.equals(a.password)) {
            return error("405", "wrong tel or password");
        }
        String storeKey = UUID.randomUUID().toString().replace("-", "");
        store.sessions.put(storeKey, a.member_id);
        Map<String, Object> reply = ok();
        reply.putAll(user(a, c));
        reply.put("storeKey", storeKey);
        reply.put("customerInfo", user(a, c));
        return reply;
    }

    private static Object updateBaseInfo(BackendServer.Call c) {
        String sex = c.param("sex");
        if (!sex.isEmpty() && !sex.equals("1") && !sex.equals("2")) {
            return error("400", "sex must be 1 or 2");
        }
        for (String field : new String[] {"height", "weight"}) {
            String v = c.param(field);
            if (!v.isEmpty() && !v.matches("\\d+(\\.\\d+)?")) {
                return error("400", field + " must be a number");
            }
        }
        String birthdate = c.param("birthdate");
        if (!birthdate.isEmpty() && !birthdate.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
            return error("400", "birthdate must be yyyy-MM-dd");
        }
        Store.Account a = c.member;
        if (!birthdate.isEmpty()) {
            a.birthdate = birthdate;
        }
        if (!sex.isEmpty()) {
            a.sex = sex;
        }
        if (!c.param("height").isEmpty()) {
            a.height = c.param("height");
        }
        if (!c.param("weight").isEmpty()) {
            a.weight = c.param("weight");
        }
        return ok();
    }

    /** The picture type by its first bytes, or null. */
    private static String imageType(byte[] b) {
        if (b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return "image/png";
        }
        if (b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        if (b.length > 6 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') {
            return "image/gif";
        }
        if (b.length > 12 && b[0] == 'R' && b[1] == 'I' && b[2] == 'F' && b[3] == 'F'
                && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P') {
            return "image/webp";
        }
        return null;
    }

    private static String extension(String contentType) {
        String t = contentType == null ? "" : contentType.toLowerCase();
        if (t.contains("png")) {
            return "png";
        }
        if (t.contains("jpeg") || t.contains("jpg")) {
            return "jpg";
        }
        if (t.contains("gif")) {
            return "gif";
        }
        if (t.contains("webp")) {
            return "webp";
        }
        return "bin";
    }

    private static String emptyToNull(String s) {
        return s.isEmpty() ? null : s;
    }
}
