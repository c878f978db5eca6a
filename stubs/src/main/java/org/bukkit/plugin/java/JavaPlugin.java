// Stand-in for the Bukkit API (not the real one).
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public class JavaPlugin implements Plugin {
    private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
    private Map<String, Object> description;
    private Server server;
    private FileConfiguration config;
    private boolean enabled;

    @SuppressWarnings("unchecked")
    public void init(Server server, Map<String, Object> description) {
        this.server = server;
        this.description = description;
        Map<String, Map<String, String>> declared = (Map<String, Map<String, String>>) description.get("commands");
        if (declared != null) {
            for (Map.Entry<String, Map<String, String>> command : declared.entrySet()) {
                // Commands keep only their usage here; Bukkit's PluginCommand also carries
                // description, aliases and permission.
                commands.put(command.getKey(), new PluginCommand(command.getValue().get("usage")));
            }
        }
    }

    public Map<String, Object> getDescription() {
        return description;
    }

    public String getName() {
        return (String) description.get("name");
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    /**
     * Reads only plugins/<name>/config.yml; Bukkit also fills in defaults from the config.yml
     * inside the plugin jar.
     */
    public FileConfiguration getConfig() {
        if (config == null) {
            config = new FileConfiguration();
            File file = configFile();
            try {
                if (file.exists()) {
                    config.loadFromString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                }
            } catch (Exception e) {
                getLogger().log(Level.SEVERE, "Cannot load " + file, e);
            }
        }
        return config;
    }

    public void saveConfig() {
        File file = configFile();
        file.getParentFile().mkdirs();
        try {
            Files.write(file.toPath(), getConfig().saveToString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            getLogger().log(Level.SEVERE, "Cannot save " + file, e);
        }
    }

    private File configFile() {
        return new File(new File("plugins", getName()), "config.yml");
    }

    public Server getServer() {
        return server;
    }

    public Logger getLogger() {
        // A plain JDK logger; Bukkit's plugin logger also prefixes each message with the plugin
        // name.
        return Logger.getLogger(getName());
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }
}
