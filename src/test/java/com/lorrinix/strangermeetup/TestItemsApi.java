package com.lorrinix.strangermeetup;


import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A local items API that the tests control: the app's base URL points at it before the app first
 * asks. Each type, or other path, answers what a test set; else a type answers an empty body and
 * a path 404.
 */
final class TestItemsApi {
    private static final Map<String, MockResponse> ANSWERS = new ConcurrentHashMap<>();
    static final MockWebServer SERVER = new MockWebServer();
    static final AtomicInteger itemRequests = new AtomicInteger();

    static {
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        SERVER.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String type = request.getRequestUrl().queryParameter("type");
                if (type != null) itemRequests.incrementAndGet();
                MockResponse answer = ANSWERS.get(type != null ? type : request.getPath());
                if (answer != null) return answer;
                return type != null ? new MockResponse().setBody("{\"body\": {}}") : new MockResponse().setResponseCode(404);
            }
        });
        try {
            SERVER.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("items.api.url", SERVER.url("/").toString());
    }

    private TestItemsApi() {
    }

    static void reset() {
        ANSWERS.clear();
        MyApplication.count = 0;
        MyApplication.isAdLoading = false;
    }

    static void answer(String type, MockResponse response) {
        ANSWERS.put(type, response);
    }

    /**
     * Answers a body whose lists each hold items of the given titles: "list=Title A,Title B".
     */
    static void serve(String type, String... lists) {
        StringBuilder json = new StringBuilder("{\"body\": {");
        for (int i = 0; i < lists.length; i++) {
            String[] parts = lists[i].split("=", 2);
            json.append(i > 0 ? "," : "").append('"').append(parts[0]).append("\": [");
            String[] titles = parts.length > 1 && !parts[1].isEmpty() ? parts[1].split(",") : new String[0];
            for (int j = 0; j < titles.length; j++) {
                json.append(j > 0 ? "," : "").append("{\"title\": \"").append(titles[j])
                        .append("\", \"icon\": \"").append(SERVER.url("/icon.png"))
                        .append("\", \"link\": \"https://site.example/").append(j)
                        .append("\", \"target\": \"").append(titles[j].startsWith("Web") ? "browser" : "store")
                        .append("\"}");
            }
            json.append(']');
        }
        answer(type, new MockResponse().setBody(json.append("}}").toString()));
    }
}
