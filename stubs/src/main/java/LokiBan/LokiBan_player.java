// Stand-in for the LokiBan plugin (not the real one): it keeps in memory which nicks and IPs logged in together.
package LokiBan;

import java.util.ArrayList;
import java.util.List;

public class LokiBan_player {
    private final List<String> names = new ArrayList<String>();
    private final List<String> ips = new ArrayList<String>();

    public boolean inname(String name) {
        return names.contains(name);
    }

    public boolean inip(String ip) {
        return ips.contains(ip);
    }

    public List<String> nlist() {
        return names;
    }

    void add(String name, String ip) {
        if (!inname(name)) {
            names.add(name);
        }
        if (!inip(ip)) {
            ips.add(ip);
        }
    }
}
