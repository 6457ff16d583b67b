// Stand-in for the app's backend (the AI chat service, Socket.IO): a netty-socketio server
// (Engine.IO v4, which socket.io-client 2.x speaks) on 127.0.0.1 that takes the events the app
// emits (login, choose_context, choose_thread, create_thread, user_message) and answers each user
// message with text made from that message and the chosen context's ingested documents (Texts).
// No language model: the answer quotes the documents' sentences that share the most words.
package br.com.bradafen.stubs.backend;

import com.corundumstudio.socketio.AuthTokenResult;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.namespace.Namespace;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AiChatServer {

    private static final Gson GSON = new Gson();

    private final Store store;
    private SocketIOServer server;
    private ScheduledExecutorService scheduler;
    /** thread id -> its exchanges, in AiHistory's shape. */
    public final Map<String, List<Map<String, Object>>> threads = new LinkedHashMap<>();

    AiChatServer(Store store) {
        this.store = store;
    }

    /** Starts on a free port of 127.0.0.1 and returns its URL, e.g. http://127.0.0.1:PORT */
    public String start() throws IOException {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        server = new SocketIOServer(config);

        // The client's auth (its token) arrives with its namespace CONNECT packet, after the
        // connect listeners ran; netty-socketio sends its CONNECT reply once this listener returns,
        // and socket.io-client 2.1.0 hands an event buffered before that reply to its listeners
        // with the event name as first argument; so login_success goes out a moment later.
        scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "ai-chat-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.getNamespace(Namespace.DEFAULT_NAME).addAuthTokenListener((auth, client) -> {
            scheduler.schedule(() -> login(client, tokenOf(auth)), 200, TimeUnit.MILLISECONDS);
            return AuthTokenResult.AuthTokenResultSuccess;
        });
        server.addEventListener("login", Object.class, (client, data, ack) -> login(client, tokenOf(data)));
        server.addEventListener("choose_context", Object.class, (client, data, ack) -> {
            if (user(client) == null)
                return;
            // The chat screen sends {id}; {context_id} is also taken.
            String contextId = field(data, "context_id") != null ? field(data, "context_id") : field(data, "id");
            Store.Context ctx;
            synchronized (store) {
                ctx = contextId == null ? null : store.contexts.get(contextId);
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("context_id", contextId);
            if (ctx == null) {
                reply.put("message", "Contexto não encontrado: " + contextId);
            } else {
                client.set("context", ctx.name);
                reply.put("message", "Contexto " + ctx.title + " selecionado");
            }
            client.sendEvent("choose_context_success", reply);
        });
        server.addEventListener("create_thread", Object.class, (client, data, ack) -> {
            Store.User u = user(client);
            if (u == null)
                return;
            String id = Store.newId();
            synchronized (threads) {
                threads.put(id, new ArrayList<>());
            }
            client.set("thread", id);
            client.sendEvent("create_thread_success", threadInfo(id));
        });
        server.addEventListener("choose_thread", Object.class, (client, data, ack) -> {
            if (user(client) == null)
                return;
            // The app sends {context_id, thread_id}, or just the thread name.
            String id = data instanceof String ? (String) data : field(data, "thread_id");
            synchronized (threads) {
                threads.computeIfAbsent(id, k -> new ArrayList<>());
            }
            if (field(data, "context_id") != null)
                client.set("context", field(data, "context_id"));
            client.set("thread", id);
            client.sendEvent("choose_thread_success", threadInfo(id));
        });
        server.addEventListener("user_message", Object.class, (client, data, ack) -> {
            Store.User u = user(client);
            if (u == null)
                return;
            String text = field(data, "message");
            if (text == null || text.trim().isEmpty())
                return;
            String thread = field(data, "thread") != null ? field(data, "thread") : client.get("thread");
            List<String> only = new ArrayList<>();
            JsonElement docs = json(data).isJsonObject() ? json(data).getAsJsonObject().get("documents") : null;
            if (docs != null && docs.isJsonArray())
                for (JsonElement d : docs.getAsJsonArray())
                    only.add(d.getAsString());
            String answer;
            synchronized (store) {
                String contextName = client.get("context");
                Store.Context ctx = contextName == null ? null : store.contexts.get(contextName);
                answer = ctx == null
                        ? "Escolha um contexto antes de perguntar: \"" + text.trim() + "\"."
                        : Texts.answer(text, ctx.documents, only, ctx.title);
            }
            String time = new SimpleDateFormat("HH:mm:ss").format(new Date());
            synchronized (threads) {
                List<Map<String, Object>> history = threads.computeIfAbsent(thread != null ? thread : "", k -> new ArrayList<>());
                history.add(entry(thread, text, answer, time));
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("message", answer);
            reply.put("time", time);
            reply.put("type", "assistant");
            reply.put("thread", thread);
            client.sendEvent("chat_message", reply);
        });
        server.start();
        return "http://127.0.0.1:" + port;
    }

    public void stop() {
        if (scheduler != null)
            scheduler.shutdownNow();
        if (server != null)
            server.stop();
        server = null;
    }

    /** login_success carries the user and, as its second argument, the GenAiContextDTO. */
    private void login(SocketIOClient client, String token) {
        Store.User u = store.userOfToken(token);
        if (u == null) {
            client.del("user");
            Map<String, Object> err = new LinkedHashMap<>();
            err.put("message", "Token inválido ou expirado");
            client.sendEvent("login_error", err);
            return;
        }
        client.set("user", u.id);
        JsonObject dto = new JsonObject();
        synchronized (store) {
            dto.add("contexts", store.contextsJson(null));
        }
        dto.addProperty("user", u.id);
        Map<String, Object> who = new LinkedHashMap<>();
        who.put("user", u.id);
        client.sendEvent("login_success", who, GSON.fromJson(dto, Map.class));
    }

    private Store.User user(SocketIOClient client) {
        String id = client.get("user");
        Store.User u;
        synchronized (store) {
            u = id == null ? null : store.users.get(id);
        }
        if (u == null) {
            Map<String, Object> err = new LinkedHashMap<>();
            err.put("message", "Faça login primeiro");
            client.sendEvent("login_error", err);
        }
        return u;
    }

    private Map<String, Object> threadInfo(String id) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("thread_id", id);
        m.put("thread", id);
        m.put("name", id);
        synchronized (threads) {
            m.put("history", new ArrayList<>(threads.getOrDefault(id, List.of())));
        }
        return m;
    }

    /** One exchange of a thread's history, in the shape of the app's AiHistory. */
    private static Map<String, Object> entry(String thread, String request, String response, String time) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("parent", thread);
        m.put("event_request", request);
        m.put("event_response", response);
        m.put("creation", time);
        m.put("modified", time);
        return m;
    }

    /** The "Token" of the handshake's auth map or of a login event's data. */
    private static String tokenOf(Object auth) {
        String t = field(auth, "Token");
        if (t == null)
            t = field(auth, "token");
        if (t != null && t.regionMatches(true, 0, "Bearer ", 0, 7))
            t = t.substring(7);
        if (t == null && auth instanceof String)
            t = (String) auth;
        return t;
    }

    private static JsonElement json(Object data) {
        if (data == null)
            return new JsonObject();
        if (data instanceof String) {
            try {
                return JsonParser.parseString((String) data);
            } catch (Exception e) {
                return new JsonObject();
            }
        }
        return GSON.toJsonTree(data);
    }

    private static String field(Object data, String key) {
        JsonElement e = json(data);
        if (!e.isJsonObject())
            return null;
        JsonElement v = e.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }
}
