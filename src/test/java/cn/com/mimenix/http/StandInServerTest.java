package cn.com.mimenix.http;

import com.google.gson.JsonParser;

import org.junit.Test;

import java.math.BigInteger;
import java.security.MessageDigest;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The test JVM reaches the stand-in server by the app's host names, over http and https. */
public class StandInServerTest {
    private final OkHttpClient client = new OkHttpClient();

    private static String md5(String s) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
    }

    /** Posts a login with the common params signed as CommonParams signs them; returns the status. */
    private int login(String password) throws Exception {
        int t = (int) System.currentTimeMillis();
        FormBody body = new FormBody.Builder().add("t", "" + t).add("appid", "mimenix")
                .add("sign", md5("mimenix" + t + "YOUR_APP_SECRET")).add("app_key", md5("2.0.0YOUR_APP_SIGN" + t))
                .add("app_id", "xxyy").add("app_version", "2.0.0").add("get_time", "" + t).add("app_sign", "YOUR_APP_SIGN")
                .add("action", "pointReading").add("second_action", "login")
                .add("phone", "13800000001").add("password", password).build();
        Request request = new Request.Builder().url("http://member.api.example/preading_member.php").post(body).build();
        try (Response response = client.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().get("status").getAsInt();
        }
    }

    @Test
    public void loginIsOkWithTheRightPasswordAndStatus13WithAWrongOne() throws Exception {
        assertEquals(0, login("abc123"));
        assertEquals(13, login("abc124"));
    }

    @Test
    public void updateXmlComesOverHttpsWithTheTrustedKey() throws Exception {
        Request request = new Request.Builder().url("https://updates.example/update/app_update.xml").build();
        try (Response response = client.newCall(request).execute()) {
            assertTrue(response.body().string().startsWith("<?xml"));
        }
    }
}
