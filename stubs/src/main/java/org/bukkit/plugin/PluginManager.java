// Stand-in for Bukkit's PluginManager (not the real one): loads plugins from their plugin.yml,
// enables them after their soft dependencies and passes events to their handlers.
package org.bukkit.plugin;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * A concrete class here; in Bukkit, PluginManager is an interface, implemented by
 * SimplePluginManager.
 */
public class PluginManager {
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<String, JavaPlugin>();
    private final List<RegisteredHandler> handlers = new ArrayList<RegisteredHandler>();
    private final Server server;

    public PluginManager(Server server) {
        this.server = server;
    }

    public void load(ClassLoader loader, URL pluginYml) throws Exception {
        InputStream in = pluginYml.openStream();
        Map<String, Object> description = new Yaml().load(in);
        in.close();
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
        plugin.init(server, description);
        plugins.put(plugin.getName(), plugin);
    }

    public void enablePlugins() {
        for (JavaPlugin plugin : new ArrayList<JavaPlugin>(plugins.values())) {
            enable(plugin);
        }
    }

    @SuppressWarnings("unchecked")
    private void enable(JavaPlugin plugin) {
        // Only softdepend orders enabling here; Bukkit also honours depend and loadbefore.
        List<String> softdepend = (List<String>) plugin.getDescription().get("softdepend");
        for (String name : softdepend == null ? new ArrayList<String>() : softdepend) {
            if (plugins.containsKey(name)) {
                enable(plugins.get(name));
            }
        }
        plugin.setEnabled(true);
    }

    public void disablePlugins() {
        for (JavaPlugin plugin : plugins.values()) {
            disablePlugin(plugin);
        }
    }

    public void disablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).setEnabled(false);
        // Disabling here only switches the plugin off and drops its handlers; Bukkit also cancels
        // its scheduled tasks and unregisters its services.
        handlers.removeIf(handler -> handler.plugin == plugin);
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public PluginCommand getCommand(String name) {
        for (JavaPlugin plugin : plugins.values()) {
            if (plugin.isEnabled() && plugin.getCommand(name) != null) {
                return plugin.getCommand(name);
            }
        }
        return null;
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation != null) {
                method.setAccessible(true);
                handlers.add(new RegisteredHandler(plugin, listener, method, annotation));
            }
        }
        handlers.sort(Comparator.comparing(handler -> handler.annotation.priority()));
    }

    public <T extends Event> T callEvent(T event) {
        for (RegisteredHandler handler : new ArrayList<RegisteredHandler>(handlers)) {
            // Any handler whose first parameter type fits the event is called, rather than going
            // through Bukkit's per-event HandlerList.
            if (handler.method.getParameterTypes()[0].isInstance(event)
                    && !(handler.annotation.ignoreCancelled() && event.isCancelled())) {
                try {
                    handler.method.invoke(handler.listener, event);
                } catch (InvocationTargetException e) {
                    server.getLogger().log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName()
                            + " to " + handler.method.getName(), e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return event;
    }

    private static class RegisteredHandler {
        final Plugin plugin;
        final Listener listener;
        final Method method;
        final EventHandler annotation;

        RegisteredHandler(Plugin plugin, Listener listener, Method method, EventHandler annotation) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
            this.annotation = annotation;
        }
    }
}
