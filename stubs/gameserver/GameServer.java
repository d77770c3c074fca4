// Stand-in for the game's server: a plain local HTTP/1.1 server on 127.0.0.1 that answers each path the queries
// call from a small JSON file next to this class (the level path adds the asked level to its data), and the server
// time from the clock; every answer is shifted +15 per char, as the clients unshift it by 15. It logs each request.
// Written on a plain socket: the JDK's com.sun.net.httpserver refuses (400) the clients' device header, whose
// name is the hidden literal as given, with '=' in it.
package gameserver;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import sdk.base.net.Endpoints;
import sdk.base.util.codec.ShiftCipher;

public class GameServer {

    private static final String LEVEL_PATH = "Y29udC9sZXZjb250";
    private static final String[][] FILES = {
            {"config/query", "user_group.json"},
            {"config/fixed/query", "user_group.json"},
            {"config/game", "game_config.json"},
            {"config/home", "home_config.json"},
            {"config/hill", "hill.json"},
            {"config/river", "river.json"},
            {"gift/verify", "gift_code.json"},
            {"purchase/verify", "purchase_verify.json"},
            {LEVEL_PATH, "level.json"},
    };

    private static final Map<String, String> answers = new ConcurrentHashMap<>();
    private static ServerSocket server;

    /** Listens on a free port of 127.0.0.1 and names it in the system property server.base.url. */
    public static ServerSocket start() {
        answers.clear();
        try {
            for (String[] file : FILES) {
                try (InputStream in = GameServer.class.getResourceAsStream(file[1])) {
                    answers.put(file[0], new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            }
            server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ServerSocket listening = server;
        Thread thread = new Thread(() -> serve(listening), "GameServer");
        thread.setDaemon(true);
        thread.start();
        System.setProperty("server.base.url", "http://127.0.0.1:" + server.getLocalPort());
        return server;
    }

    /** Stops answering; server.base.url stays, so a request then finds no server there. */
    public static void stop() {
        if (server != null) {
            try {
                server.close();
            } catch (IOException e) {
                Log.w("GameServer", "close: " + e);
            }
            server = null;
        }
    }

    /** Replaces the answer of one path, as the queries name it (e.g. "config/query"). */
    public static void put(String path, String plainJson) {
        answers.put(path, plainJson);
    }

    private static void serve(ServerSocket listening) {
        while (!listening.isClosed()) {
            try (Socket client = listening.accept()) {
                // an accept that was under way when stop() closed the socket is not answered
                if (!listening.isClosed()) {
                    client.setSoTimeout(5000);
                    answer(client);
                }
            } catch (IOException | RuntimeException e) {
                // closed by stop(), or a client that went away or sent no request
            }
        }
    }

    private static void answer(Socket client) throws IOException {
        BufferedReader in = new BufferedReader(
                new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
        String requestLine = in.readLine();
        StringBuilder request = new StringBuilder(requestLine);
        for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
            request.append(" | ").append(line);
        }
        Log.i("GameServer", request.toString());

        URI uri = URI.create(requestLine.split(" ")[1]);
        String path = uri.getRawPath().substring(1);
        String body = answers.get(path);
        if (body == null && path.equals(Endpoints.getTimePath())) {
            body = "{\"ts\":" + System.currentTimeMillis() / 1000 + "}";
        } else if (path.equals(LEVEL_PATH)) {
            body = withLevel(body, uri.getRawQuery());
        }
        byte[] bytes = body == null ? new byte[0]
                : ShiftCipher.shift(body, 15).getBytes(StandardCharsets.UTF_8);
        OutputStream out = client.getOutputStream();
        out.write(((body == null ? "HTTP/1.1 404 Not Found" : "HTTP/1.1 200 OK")
                + "\r\nContent-Type: text/plain; charset=utf-8\r\nContent-Length: " + bytes.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(bytes);
        out.flush();
    }

    private static String withLevel(String body, String query) {
        try {
            JSONObject json = new JSONObject(body);
            for (String param : query.split("&")) {
                if (param.startsWith("lev=") && json.optJSONObject("data") != null) {
                    json.getJSONObject("data").put("lev", Integer.parseInt(param.substring(4)));
                }
            }
            return json.toString();
        } catch (Exception e) {
            return body;
        }
    }
}
