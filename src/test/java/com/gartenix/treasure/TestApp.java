package com.gartenix.treasure;

import com.facebook.soloader.SoLoader;
import com.gartenix.treasure.utils.App;

import stubserver.StubServer;

/**
 * The host side of the app under Robolectric: the server stand-in is started once, every HTTP
 * request of the app goes to it through the JVM's proxy setting, and PingUtil pings this machine.
 * Fresco needs SoLoader's test mode before App initialises it.
 */
public class TestApp extends App {
    private static StubServer server;

    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
            System.setProperty("ping.host", "127.0.0.1");
        }
        return server;
    }

    @Override
    public void onCreate() {
        server();
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
