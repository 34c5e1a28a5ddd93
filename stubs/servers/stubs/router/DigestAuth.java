// Part of the stand-in home router (not part of the app): HTTP digest authentication (RFC 2617,
// MD5, qop "auth") as the router checks it.
package stubs.router;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class DigestAuth {

    enum Result { MISSING, VALID, WRONG }

    private final String realm;
    private final SecureRandom random = new SecureRandom();

    DigestAuth(String realm) {
        this.realm = realm;
    }

    String challenge() {
        byte[] nonce = new byte[16];
        random.nextBytes(nonce);
        return "Digest realm=\"" + realm + "\", nonce=\"" + hex(nonce) + "\", qop=\"auth\", algorithm=MD5";
    }

    /**
     * Checks an Authorization header against the user and password for the given method.
     */
    Result check(String authorization, String method, String username, String password) {
        if (authorization == null || !authorization.trim().toLowerCase(Locale.ROOT).startsWith("digest")) {
            return Result.MISSING;
        }
        Map<String, String> p = parse(authorization.trim().substring("digest".length()));
        String user = p.get("username");
        String nonce = p.get("nonce");
        String uri = p.get("uri");
        String response = p.get("response");
        if (user == null || nonce == null || uri == null || response == null || !realm.equals(p.get("realm"))) {
            return Result.WRONG;
        }
        if (!user.equals(username)) {
            return Result.WRONG;
        }
        // Any nonce passes here, not only one that challenge() handed out, nc is not tracked, and
        // uri is not compared with the request's path; RFC 2617 has a server check that the nonce
        // is one it issued and that uri names the requested resource, and lets it track nc to
        // detect replays.
        String ha1 = md5(user + ":" + realm + ":" + password);
        String ha2 = md5(method + ":" + uri);
        String expected = p.get("qop") != null
                ? md5(ha1 + ":" + nonce + ":" + p.get("nc") + ":" + p.get("cnonce") + ":" + p.get("qop") + ":" + ha2)
                : md5(ha1 + ":" + nonce + ":" + ha2);
        return expected.equalsIgnoreCase(response) ? Result.VALID : Result.WRONG;
    }

    private static Map<String, String> parse(String text) {
        Map<String, String> params = new HashMap<>();
        int i = 0;
        while (i < text.length()) {
            while (i < text.length() && (text.charAt(i) == ',' || Character.isWhitespace(text.charAt(i)))) i++;
            int eq = text.indexOf('=', i);
            if (eq < 0) break;
            String key = text.substring(i, eq).trim().toLowerCase(Locale.ROOT);
            i = eq + 1;
            String value;
            if (i < text.length() && text.charAt(i) == '"') {
                int end = text.indexOf('"', i + 1);
                if (end < 0) end = text.length();
                value = text.substring(i + 1, end);
                i = end + 1;
            } else {
                int end = text.indexOf(',', i);
                if (end < 0) end = text.length();
                value = text.substring(i, end).trim();
                i = end;
            }
            params.put(key, value);
        }
        return params;
    }

    static String md5(String value) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format(Locale.ROOT, "%02x", b));
        }
        return sb.toString();
    }
}
