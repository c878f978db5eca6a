/*
 * Runs the plugins end to end on the org.bukkit.Server of this program. start clears plugins*
 * files, can write plugins/LokiAuth/config.yml, starts a new Server and plays script lines through
 * run: join, chat, move, act, quit, or anything else as a console command. The Server stores each
 * printed line, with colour codes removed, in its lines list, which saw checks. Player messages
 * show as "[Name] text" and each act as "<act> allowed" or "<act> cancelled".
 */
package lanmeria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

import org.bukkit.Server;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.EntityTargetEvent;
import org.junit.Test;

import ru.tehkode.permissions.PermissionManager;
import ru.tehkode.permissions.bukkit.PermissionsEx;
import standin.RegistrationSite;

public class LokiAuthTest {
    /**
     * Removing every entry whose name starts with plugins keeps configs and data of earlier tests
     * out, since all tests share the working directory.
     */
    static Server start(String config, String... script) throws Exception {
        for (File file : new File(".").listFiles()) {
            if (file.getName().startsWith("plugins")) {
                delete(file);
            }
        }
        // The config is written before start so it exists when the plugins enable; a null config
        // leaves none.
        if (config != null) {
            new File("plugins/LokiAuth").mkdirs();
            Files.write(Paths.get("plugins/LokiAuth/config.yml"), config.getBytes(StandardCharsets.UTF_8));
        }
        Server server = new Server();
        server.start();
        return run(server, script);
    }

    static Server run(Server server, String... script) throws Exception {
        for (String line : script) {
            server.run(line);
        }
        return server;
    }

    /**
     * A line passes if it occurs anywhere in the output, in any order; the failure message lists
     * all recorded lines.
     */
    static void saw(Server server, String... lines) {
        for (String line : lines) {
            assertTrue(line + " not in " + server.lines, server.lines.contains(line));
        }
    }

    /**
     * Children go first because File.delete fails on a folder that isn't empty; listFiles gives
     * null for a plain file.
     */
    private static void delete(File file) {
        File[] inside = file.listFiles();
        for (File child : inside == null ? new File[0] : inside) {
            delete(child);
        }
        file.delete();
    }

    @Test
    public void startWritesTheDefaultConfigAndStopLogs() throws Exception {
        Server s = start(null);
        s.stop();
        // The plugin's log lines carry the level, here SEVERE, because the Server's root log
        // handler prints the level before the message.
        saw(s, "SEVERE: LokiAuth enabled!", "SEVERE: 00000  00 00  0 000 0   0  00   000 0   0", "SEVERE: LokiAuth disabled!");
        String config = new String(Files.readAllBytes(Paths.get("plugins/LokiAuth/config.yml")), StandardCharsets.UTF_8);
        for (String key : new String[] {"enable: true", "  enable: false", "unregister: default", "registered: success",
                "regpage: ", "regpass: ", "effects: true", "anti-multiakkount: true", "lang: ru", "ips: {}"}) {
            assertTrue(key + " not in " + config, config.contains(key));
        }
    }

    @Test
    public void enableFalseDisablesThePlugin() throws Exception {
        Server s = start("enable: false\n", "join Al 10.0.0.1", "act Al drop");
        saw(s, "SEVERE: LokiAuth disabled!", "drop allowed");
        assertFalse(s.lines.contains("SEVERE: LokiAuth enabled!"));
    }

    @Test
    public void nicknameOfOtherCharactersOrOver16IsRefused() throws Exception {
        // Bad-Name has a character outside the allowed set and Abcdefghijklmnopq has 17
        // characters, so both are kicked, while a 16-character name passes.
        Server s = start(null, "join Bad-Name 10.0.0.1", "join Abcdefghijklmnopq 10.0.0.2", "join Abcdefghijklmnop 10.0.0.3");
        saw(s, "Bad-Name kicked: " + lang.l(0), "Abcdefghijklmnopq kicked: " + lang.l(0), "Abcdefghijklmnop joined at 0.0 64.0 0.0");
    }

    @Test
    public void lokiBanRecordByNameOrIpWithAnotherRegisteredNickRefuses() throws Exception {
        Server s = start(null, "join Dave 10.0.0.1", "join Frank 10.0.0.1", "quit Frank", "chat Dave pw pw", "quit Dave");
        s.lines.clear();
        run(s, "join Frank 10.0.0.3", "join Eve 10.0.0.1", "join Dave 10.0.0.1");
        saw(s, "Frank kicked: " + lang.l(6), "Eve kicked: " + lang.l(6), "Dave joined at 0.0 64.0 0.0");
    }

    @Test
    public void nameOnlineAndLoggedInIsRefused() throws Exception {
        // A second join by a Gus who isn't logged in is not refused and replaces the first Gus in
        // the Server's player map. Once that Gus has registered and logged in, a third join gets
        // lang.l(1).
        Server s = start(null, "join Gus 10.0.0.1", "join Gus 10.0.0.2", "chat Gus pw pw", "chat Gus pw");
        assertFalse(s.lines.contains("Gus kicked: " + lang.l(1)));
        run(s, "join Gus 10.0.0.3");
        saw(s, "Gus kicked: " + lang.l(1));
    }

    @Test
    public void joinPromptsToRegisterOrLogIn() throws Exception {
        Server s = start(null, "join Hal 10.0.0.1", "chat Hal pw pw", "quit Hal");
        saw(s, "Hal is at 0.0 64.0 0.0", "[Hal] " + lang.l(4), "Lightning at 0.0 64.0 0.0");
        assertEquals(1, Collections.frequency(s.lines, "[Hal] " + lang.l(3)));
        s.lines.clear();
        run(s, "join Hal 10.0.0.1");
        saw(s, "[Hal] " + lang.l(2));
        assertFalse(s.lines.contains("[Hal] " + lang.l(3)));
    }

    @Test
    public void listedIpLogsInOnJoiningAndEffectsCanBeOff() throws Exception {
        Server s = start("effects: false\nips:\n  ida: 10.0.0.7\n",
                "join Ida 10.0.0.8", "act Ida drop", "quit Ida", "join Ida 10.0.0.7", "act Ida drop");
        saw(s, "[Ida] " + lang.l(3), "drop cancelled", "drop allowed");
        assertFalse(s.lines.contains("Lightning at 0.0 64.0 0.0"));
    }

    @Test
    public void chatRegistersTwoEqualWordsOfAllowedCharacters() throws Exception {
        // Unequal words give lang.l(13) and a disallowed character gives lang.l(14), and neither
        // stores Ivy. After the matching pair, what new FAPI().load returns for Ivy does not
        // contain the plain pw.
        Server s = start(null, "join Ivy 10.0.0.1", "chat Ivy pw1 pw2", "chat Ivy p-w p-w");
        saw(s, "[Ivy] " + lang.l(13), "[Ivy] " + lang.l(14));
        assertFalse(FAPI.existantion("Ivy"));
        run(s, "chat Ivy pw pw");
        saw(s, "[Ivy] " + lang.l(15), "[Ivy] " + lang.l(16) + "pw", "[Ivy] " + lang.l(17));
        assertFalse(((String) new FAPI().load("Ivy")).contains("pw"));
    }

    @Test
    public void chatLogsInWithThePasswordAndKicksOnAWrongOne() throws Exception {
        // The default lang is ru, so the expected texts are the literal Russian ones; a correct
        // login logs at INFO and plays DOOR_TOGGLE at the player.
        Server s = start(null, "join Jo 10.0.0.1", "chat Jo pw pw", "chat Jo pw", "act Jo drop");
        saw(s, "[Jo] Вы вошли!", "INFO: Jo login!", "DOOR_TOGGLE at 0.0 64.0 0.0", "drop allowed");
        run(s, "quit Jo", "join Jo 10.0.0.1", "chat Jo wrong");
        saw(s, "[Jo] Неверный пароль!", "Jo kicked: Отказ!");
    }

    @Test
    public void onlineModePromotesANickTheSiteKnows() throws Exception {
        // Binding port 0 takes a free port, and the socket is closed so RegistrationSite can
        // listen on it.
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        RegistrationSite.main(new String[] {"" + port, "sitepass", "kim"});
        Server s = start("online:\n  enable: true\n  regpage: http://127.0.0.1:" + port + "/\n  regpass: sitepass\n",
                "join Kim 10.0.0.1", "join Lee 10.0.0.2", "chat Kim pw pw", "chat Lee pw pw", "chat Kim pw", "chat Lee pw");
        // The site was started with kim only. Kim ends in the success group, the registered value
        // of the default config, and Lee gets a line naming Kim and that group, while Lee himself
        // stays out of it.
        saw(s, "[Lee] Kim" + lang.l(10) + "success!");
        PermissionManager pex = PermissionsEx.getPermissionManager();
        assertTrue(pex.getUser(s.getPlayer("Kim")).inGroup("success"));
        assertFalse(pex.getUser(s.getPlayer("Lee")).inGroup("success"));
    }

    @Test
    public void registerCommand() throws Exception {
        // A bare /register answers with its usage line, with <command> replaced by the label.
        Server s = start(null, "join Max 10.0.0.1", "chat Max /register", "chat Max /register b@d", "chat Max /register pw",
                "chat Max /register pw");
        saw(s, "[Max] /register <password>", "[Max] " + lang.l(14), "[Max] " + lang.l(15), "[Max] " + lang.l(16) + "pw",
                "[Max] " + lang.l(17), "[Max] " + lang.l(12));
    }

    @Test
    public void loginCommand() throws Exception {
        Server s = start(null, "join Ned 10.0.0.1", "chat Ned /login", "chat Ned /register pw", "chat Ned /login pw", "act Ned drop",
                "quit Ned", "join Ned 10.0.0.1", "chat Ned /login wrong");
        saw(s, "[Ned] /login <password>", "[Ned] " + lang.l(9), "drop allowed", "[Ned] " + lang.l(11), "Ned kicked: " + lang.l(12));
    }

    @Test
    public void logoutCommand() throws Exception {
        Server s = start(null, "join Oz 10.0.0.1", "chat Oz pw pw", "chat Oz pw");
        s.lines.clear();
        run(s, "chat Oz /logout", "act Oz drop");
        saw(s, "[Oz] " + lang.l(2), "DOOR_TOGGLE at 0.0 64.0 0.0", "drop cancelled");
    }

    @Test
    public void isregCommand() throws Exception {
        // isreg is a console line here, so its replies have no "[Name]" prefix; the lowercase pia
        // still counts as registered.
        Server s = start(null, "join Pia 10.0.0.1", "chat Pia pw pw", "isreg pia", "isreg Quinn");
        saw(s, lang.l(7).replace("%", "pia"), lang.l(8).replace("%", "Quinn"));
    }

    @Test
    public void everythingIsLockedUntilLogin() throws Exception {
        Server s = start(null, "join Rex 10.0.0.1", "chat Rex pw pw");
        // In the first pass Rex is registered but not logged in. The chat pw at its end logs him
        // in, so every act, the move to 5 64 5 and the /isreg reply turn from blocked to allowed.
        for (boolean loggedIn : new boolean[] {false, true}) {
            s.lines.clear();
            run(s, "chat Rex /isreg Rex", "move Rex 5 64 5");
            for (String act : new String[] {"drop", "pickup", "interact", "open", "click", "damage", "hit", "heal", "food",
                    "teleport", "block", "touch", "target"}) {
                s.run("act Rex " + act);
                saw(s, act + (loggedIn ? " allowed" : " cancelled"));
            }
            saw(s, loggedIn ? "Rex is at 5.0 64.0 5.0" : "Rex is at 0.0 64.0 0.0");
            assertEquals(loggedIn, s.lines.contains("[Rex] " + lang.l(7).replace("%", "Rex")));
            s.run("chat Rex pw");
        }
    }

    @Test
    public void mobTargetingNobodyOrANonPlayerGoesThrough() throws Exception {
        // A targeting listener must accept a null or non-player target without cancelling it.
        Server s = start(null);
        Entity mob = new Entity(EntityType.ZOMBIE);
        for (Entity target : new Entity[] {null, mob}) {
            assertFalse(s.getPluginManager().callEvent(new EntityTargetEvent(mob, target)).isCancelled());
        }
        assertFalse(s.lines.toString().contains("Error"));
    }

    @Test
    public void quitOrKickEndsTheLogin() throws Exception {
        // Both a quit and a kick through kickPlayer must end the login, so drop is cancelled after
        // each re-join, twice in all.
        Server s = start(null, "join Sam 10.0.0.1", "chat Sam pw pw", "chat Sam pw", "quit Sam", "join Sam 10.0.0.1", "act Sam drop");
        saw(s, "drop cancelled");
        run(s, "chat Sam pw");
        s.getPlayer("Sam").kickPlayer("bye");
        run(s, "join Sam 10.0.0.1", "act Sam drop");
        assertEquals(2, Collections.frequency(s.lines, "drop cancelled"));
    }
}
