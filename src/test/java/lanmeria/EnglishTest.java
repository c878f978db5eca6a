/*
 * Checks that any lang other than ru, here en, gives the English registration prompt on join.
 */
package lanmeria;

import org.bukkit.Server;
import org.junit.Test;

public class EnglishTest {
    @Test
    public void langOtherThanRuSpeaksEnglish() throws Exception {
        Server s = LokiAuthTest.start("lang: en\n", "join Tom 10.0.0.1");
        LokiAuthTest.saw(s, "[Tom] Press type <password> <confirm_password>");
    }
}
