// Stand-in for the streaming player: its HTTP control protocol on 127.0.0.1:8060 (the description
// with the friendly name it is given at GET /, each POST /keypress/<Key> printed and recorded) and
// its SSDP answer on 127.0.0.1:1900. Run on its own: java -cp target/test-classes standin.PlayerStandIn NAME
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlayerStandIn {
    public static final List<String> keys = new CopyOnWriteArrayList<>();
    private static boolean started;

    public static synchronized void start(String friendlyName) throws IOException {
        if (started) {
            return;
        }
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 8060), 0);
        http.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = new byte[0];
            if ("POST".equals(exchange.getRequestMethod()) && path.startsWith("/keypress/")) {
                System.out.println("player: " + path);
                keys.add(path);
            } else if ("/".equals(path)) {
                // The description holds only friendlyName.
                body = ("<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\"><device>"
                        + "<friendlyName>" + friendlyName + "</friendlyName></device></root>").getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        DatagramSocket ssdp = new DatagramSocket(1900, loopback);
        Thread answers = new Thread(() -> {
            // Carries only ST and LOCATION, fewer headers than a standard SSDP reply such as USN
            // and CACHE-CONTROL.
            byte[] answer = ("HTTP/1.1 200 OK\r\nST: roku:ecp\r\nLOCATION: http://127.0.0.1:8060/\r\n\r\n").getBytes(StandardCharsets.US_ASCII);
            while (true) {
                try {
                    DatagramPacket request = new DatagramPacket(new byte[2048], 2048);
                    ssdp.receive(request);
                    String text = new String(request.getData(), 0, request.getLength(), StandardCharsets.US_ASCII);
                    if (text.startsWith("M-SEARCH") && text.contains("roku:ecp")) {
                        ssdp.send(new DatagramPacket(answer, answer.length, request.getSocketAddress()));
                    }
                } catch (IOException e) {
                    return;
                }
            }
        });
        answers.setDaemon(true);
        answers.start();
        started = true;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? args[0] : "Player stand-in");
        System.out.println("player stand-in on 127.0.0.1:8060 (HTTP) and 127.0.0.1:1900 (SSDP)");
    }
}
