package br.com.bradafen.stubs.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives the backend stand-in as task/EndpointInterface does (same paths, headers and form
 * fields), and its AI chat with the app's Socket.IO client.
 */
public class BackendServerTest {

    private static final String APP_ID = "00000000-0000-0000-0000-000000000000";
    private static final String USER_ID = "0b6a3f2e-1c1d-4c55-9a51-5a1f0f6b7c01";

    private BackendServer server;
    private String base;
    private final OkHttpClient http = new OkHttpClient();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        base = server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Response login(String user, String password) throws Exception {
        // EndpointInterface.doLogin: form-encoded POST account/auth, AppId header.
        FormBody body = new FormBody.Builder().add("username", user).add("password", password).add("grant_type", "password").build();
        return http.newCall(new Request.Builder().url(base + "account/auth").header("AppId", APP_ID).post(body).build()).execute();
    }

    @Test
    public void logInChecksPasswordAndToken() throws Exception {
        assertTrue(base.matches("http://127\\.0\\.0\\.1:\\d+/api/mobile/"));
        String token;
        try (Response r = login("paciente", "Senha@123")) {
            assertEquals(200, r.code());
            JsonObject auth = JsonParser.parseString(r.body().string()).getAsJsonObject();
            token = auth.get("access_token").getAsString();
            assertNotNull(auth.get("refresh_token"));
            assertEquals(USER_ID, auth.get("userId").getAsString());
        }
        try (Response r = login("paciente", "wrong")) {
            assertEquals(401, r.code());
            assertEquals("invalid_grant", JsonParser.parseString(r.body().string()).getAsJsonObject().get("error").getAsString());
        }
        // EndpointInterface.getDadosUsuario: GET account/{userId} with "Bearer " + token.
        Request.Builder profile = new Request.Builder().url(base + "account/" + USER_ID).header("AppId", APP_ID);
        try (Response r = http.newCall(profile.header("Authorization", "Bearer " + token).build()).execute()) {
            assertEquals(200, r.code());
            assertEquals("Maria", JsonParser.parseString(r.body().string()).getAsJsonObject().getAsJsonObject("result").get("name").getAsString());
        }
        try (Response r = http.newCall(profile.header("Authorization", "Bearer not-a-token").build()).execute()) {
            assertEquals(498, r.code());
        }
    }

    @Test
    public void chatAnswersFromTheContextDocuments() throws Exception {
        String token;
        try (Response r = login("paciente@example.com", "Senha@123")) {
            token = JsonParser.parseString(r.body().string()).getAsJsonObject().get("access_token").getAsString();
        }
        BlockingQueue<Object[]> events = new ArrayBlockingQueue<>(10);
        IO.Options options = new IO.Options();
        options.auth = Collections.singletonMap("Token", token);
        Socket socket = IO.socket(server.getChatUrl(), options);
        for (String ev : new String[]{"login_success", "create_thread_success", "chat_message"})
            socket.on(ev, args -> events.add(new Object[]{ev, args}));
        socket.connect();
        try {
            Object[] login = events.poll(30, TimeUnit.SECONDS);
            assertNotNull(login);
            assertEquals("login_success", login[0]);
            assertTrue(((Object[]) login[1])[1].toString().contains("orientacoes-hospital"));

            socket.emit("choose_context", new JSONObject().put("context_id", "orientacoes-hospital"));
            socket.emit("create_thread", new JSONObject().put("user_id", USER_ID));
            Object[] created = events.poll(30, TimeUnit.SECONDS);
            assertEquals("create_thread_success", created[0]);
            String thread = new JSONObject(((Object[]) created[1])[0].toString()).getString("thread_id");

            socket.emit("user_message", new JSONObject().put("message", "Qual o horário de visitas?").put("thread", thread).put("user_id", USER_ID));
            Object[] answer = events.poll(30, TimeUnit.SECONDS);
            assertEquals("chat_message", answer[0]);
            String text = new JSONObject(((Object[]) answer[1])[0].toString()).getString("message");
            assertTrue(text, text.contains("14h às 16h") && text.contains("visitas.txt"));
        } finally {
            socket.disconnect();
            socket.close();
        }
    }
}
