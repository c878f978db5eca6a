// Stand-in for the registration web site that readuser asks (not the real site). It answers
// ?pass=..&nick=.. with true when the pass matches and the nick is listed (any case), else false.
// Start: java -cp bukkit-standin.jar standin.RegistrationSite <port> <regpass> <nick>...
package standin;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

public class RegistrationSite {
    public static void main(String[] args) throws Exception {
        List<String> nicks = new ArrayList<String>();
        for (int i = 2; i < args.length; i++) {
            nicks.add(args[i].toLowerCase());
        }
        HttpServer site = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        site.createContext("/", exchange -> {
            Map<String, String> query = new HashMap<String, String>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : (raw == null ? "" : raw).split("&")) {
                String[] keyValue = pair.split("=", 2);
                if (keyValue.length == 2) {
                    query.put(keyValue[0], URLDecoder.decode(keyValue[1], "UTF-8"));
                }
            }
            String nick = query.get("nick");
            boolean registered = args[1].equals(query.get("pass")) && nick != null && nicks.contains(nick.toLowerCase());
            byte[] answer = String.valueOf(registered).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        site.start();
        System.out.println("Registration site on 127.0.0.1:" + site.getAddress().getPort());
    }
}
