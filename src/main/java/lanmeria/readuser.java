package lanmeria;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.logging.Level;
import java.util.logging.Logger;

public class readuser {
    private final lanmeria_2 plugin;
    
    readuser(lanmeria_2 plugin)
    {
        this.plugin = plugin;
    }
    
    /**
     * Reads one char at a time until end of stream, then closes the reader.
     */
    private String readStreamToString(InputStream in, String encoding)
         throws IOException
    {
        StringBuilder builder = new StringBuilder();
        try (InputStreamReader reader = new InputStreamReader(in, encoding))
        {
            int c;
            while ((c = reader.read()) != -1)
            {
                builder.append((char) c);
            }
        }
        return builder.toString();
    }
    public boolean get(String nick) {
            try {
                // The nick is URL-encoded, but regurl and regpass are put into the query as they
                // are.
                URLConnection conn = new URL(plugin.regurl + "?pass=" + plugin.regpass + "&nick="+ URLEncoder.encode(nick, "UTF-8")).openConnection();
                // The whole response is kept, yet only its first character decides the result.
                String s = readStreamToString(conn.getInputStream(), "UTF-8");
                // the server answers with a text starting with 't' when the nick is registered
                if (s.isEmpty() || s.charAt(0) != 't') return false;
                else return true;
            } catch (IOException ex) {
                // Any network or read failure is logged and treated as not registered.
                Logger.getLogger(readuser.class.getName()).log(Level.SEVERE, null, ex);
                        return false;
        }
    }
}
