// Stand-in for PermissionsEx (not the real one): users and their groups, in memory.
package ru.tehkode.permissions;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class PermissionManager {
    private final Map<String, PermissionUser> users = new HashMap<String, PermissionUser>();

    public PermissionUser getUser(Player player) {
        String name = player.getName().toLowerCase();
        if (!users.containsKey(name)) {
            users.put(name, new PermissionUser());
        }
        return users.get(name);
    }
}
