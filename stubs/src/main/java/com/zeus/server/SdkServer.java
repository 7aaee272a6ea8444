/*
 * handle reads the whole request body as JSON for both paths. Login ids start at 10001 and rise
 * with each new non-empty trimmed token, kept in users while this server lives. Each answer is
 * HTTP 200 with code 0 and data, or code 1001 and msg.
 */
package com.zeus.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * Stand-in for the SDK's back-end server (the SDK maker's: not rebuilt), on 127.0.0.1 at the port
 * of the settings' ServerUrl. Login gives one user per distinct token; real-name verify gives the
 * age from the birth year in the ID card.
 */
public class SdkServer implements HttpHandler {
    private final HttpServer server;
    private final Map<String, Integer> users = new HashMap<String, Integer>();

    public SdkServer(String baseUrl) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(baseUrl).getPort()), 0);
        server.createContext("/user/login", this);
        server.createContext("/realname/verify", this);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JSONObject request = JSON.parseObject(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
        JSONObject data = new JSONObject();
        String error = null;
        if (exchange.getRequestURI().getPath().equals("/user/login")) {
            String token = request.getString("token").trim();
            if (!token.isEmpty() && !users.containsKey(token)) {
                users.put(token, 10001 + users.size());
            }
            error = token.isEmpty() ? "token is empty" : null;
            data.put("userId", users.get(token));
            data.put("userName", "qihoo_" + users.get(token));
        } else if (request.getString("name").trim().isEmpty() || request.getString("idCard").length() != 18) {
            error = "姓名或身份证号码错误";
        } else {
            int year = Integer.parseInt(request.getString("idCard").substring(6, 10));
            data.put("age", Calendar.getInstance().get(Calendar.YEAR) - year);
        }
        JSONObject answer = new JSONObject();
        if (error == null) {
            answer.put("code", 0);
            answer.put("data", data);
        } else {
            answer.put("code", 1001);
            answer.put("msg", error);
        }
        byte[] body = answer.toJSONString().getBytes("UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
