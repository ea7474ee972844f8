/*
 * Runs the HTTP layer against a local HttpServer. start() binds a free loopback port and writes
 * its address into ServiceFactory's server property, so requests to the Api interface's absolute
 * URLs reach that local server. call() sends each Observable through ExceptionDisposeTransformer
 * and a CommonSubscriber. A code of 200 hands the data to onNext, and code 1009 reaches onError as
 * an ApiException with that code and message. stop() resets the property and the session header
 * after each test, because both are static ServiceFactory state shared by every test.
 */
package com.ixvirel.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixvirel.bean.HttpResult;
import com.ixvirel.http.exception.ApiException;
import com.ixvirel.subscribers.CommonSubscriber;
import com.ixvirel.transformer.ExceptionDisposeTransformer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import retrofit2.http.GET;
import rx.Observable;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServiceFactoryTest {

    /**
     * The URLs name a host on purpose: the first two tests pass only if ServiceFactory sends them
     * to the local server named by the property.
     */
    interface Api {
        @GET("http://www.freight.example/ok")
        Observable<HttpResult<String>> ok();

        @GET("http://www.freight.example/fail")
        Observable<HttpResult<String>> fail();
    }

    private HttpServer server;
    /**
     * The /ok handler writes this on the server's thread and the test reads it after call()
     * returns; it is null if the request had no sessionid header.
     */
    private String sessionSeen;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ok", ex -> {
            sessionSeen = ex.getRequestHeaders().getFirst("sessionid");
            reply(ex, "{\"code\":200,\"msg\":\"\",\"data\":\"hello\"}");
        });
        server.createContext("/fail", ex -> reply(ex, "{\"code\":1009,\"msg\":\"未绑定手机号\"}"));
        server.start();
        System.setProperty(ServiceFactory.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    private static void reply(com.sun.net.httpserver.HttpExchange ex, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // The length is counted in UTF-8 bytes, not chars, because the Chinese message takes more
        // bytes than it has characters.
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    @After
    public void stop() {
        server.stop(0);
        System.clearProperty(ServiceFactory.SERVER_PROPERTY);
        // Resets the header that successReachesOnNextWithSession sets, so later tests do not send
        // it.
        ServiceFactory.setHeader("sessionid", null);
    }

    /** Subscribes as the presenters do and waits on the main looper for onNext's data or onError's exception. */
    private static Object call(Observable<HttpResult<String>> request) throws InterruptedException {
        // A one-slot array lets the anonymous subscriber store its result; null means no answer
        // yet.
        Object[] box = new Object[1];
        request.compose(ExceptionDisposeTransformer.<String>getInstance())
                .subscribe(new CommonSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        box[0] = s;
                    }

                    @Override
                    protected void onError(ApiException e) {
                        box[0] = e;
                    }
                });
        // Polls up to 500 times at 10 ms, about five seconds, idling the main looper each time so
        // delivery can run; on timeout it returns null and the assertion fails.
        for (int i = 0; i < 500 && box[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return box[0];
    }

    @Test
    public void successReachesOnNextWithSession() throws Exception {
        ServiceFactory.setHeader("sessionid", "s-1");
        assertEquals("hello", call(ServiceFactory.createService(Api.class).ok()));
        // Shows that a header set before the call went out with the request.
        assertEquals("s-1", sessionSeen);
    }

    @Test
    public void errorCodeReachesOnErrorWithMessage() throws Exception {
        ApiException e = (ApiException) call(ServiceFactory.createService(Api.class).fail());
        assertEquals(1009, e.code);
        assertEquals("未绑定手机号", e.getMessage());
    }

    @Test
    public void unsetSettingKeepsTheNamedHost() {
        // With the property cleared, resolve leaves the URL unchanged, query string included.
        System.clearProperty(ServiceFactory.SERVER_PROPERTY);
        assertEquals("http://www.freight.example/a?b=1", ServiceFactory.resolve("http://www.freight.example/a?b=1"));
    }
}
