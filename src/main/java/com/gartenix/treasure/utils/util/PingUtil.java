/*
 * Three reachability checks for a host: InetAddress.isReachable, a TCP connect to the API port,
 * and an HTTP request to that port. Each check is wrapped in a Callable and handed to probe, which
 * runs it on a new thread and blocks the caller until it finishes. Any exception inside a check,
 * including a timeout, ends as false.
 */
package com.gartenix.treasure.utils.util;

import com.gartenix.treasure.utils.ApiUrls;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * 连通性检测。系统属性 "ping.host" 有值时，它代替传入的地址作为检测目标。
 * 检测在单独的线程里做（主线程不能联网），调用方等待结果。
 */
public class PingUtil {

    /**
     * Applies to isReachable, the socket connect and both the HTTP connect and read, so the HTTP
     * check can wait about 6 s in total.
     */
    private static final int TIMEOUT_MS = 3000;

    /**
     * 地址是否可达（InetAddress.isReachable）
     */
    public static boolean ping(final String host) {
        return probe(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // isReachable uses ICMP echo when privileged and otherwise tries a TCP connection
                // to the echo port, so false does not prove the host is down.
                return InetAddress.getByName(target(host)).isReachable(TIMEOUT_MS);
            }
        });
    }

    /**
     * 能否连上该地址的接口端口（TCP）
     */
    public static boolean pingSecondWay(final String host) {
        return probe(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                Socket socket = new Socket();
                try {
                    socket.connect(new InetSocketAddress(target(host), port()), TIMEOUT_MS);
                    return true;
                } finally {
                    // Closing in finally releases the socket whether connect succeeds or throws; a
                    // refused or timed-out connect throws and the probe returns false.
                    socket.close();
                }
            }
        });
    }

    /**
     * 该地址的接口端口能否回应 HTTP 请求（任何响应码都算通）
     */
    public static boolean pingThirdWay(final String host) {
        return probe(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                HttpURLConnection connection = (HttpURLConnection) new URL("http://" + target(host) + ":" + port() + "/").openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                try {
                    // getResponseCode returns -1 when the reply is not valid HTTP, which counts as
                    // unreachable here.
                    return connection.getResponseCode() > 0;
                } finally {
                    connection.disconnect();
                }
            }
        });
    }

    private static String target(String host) {
        return System.getProperty("ping.host", host);
    }

    private static int port() {
        // The first character of ApiUrls.apiPort is dropped and the rest parsed, so a value like
        // ":8080" gives 8080; since this runs inside a check, a non-numeric rest makes the probe
        // return false.
        return Integer.parseInt(ApiUrls.apiPort.substring(1));
    }

    private static boolean probe(Callable<Boolean> check) {
        FutureTask<Boolean> task = new FutureTask<>(check);
        new Thread(task).start();
        try {
            // get() has no limit of its own, so the caller waits as long as the check takes.
            return task.get();
        } catch (Exception e) {
            // A failure inside the check arrives as ExecutionException and becomes false, as does
            // an interruption of the wait.
            return false;
        }
    }
}
