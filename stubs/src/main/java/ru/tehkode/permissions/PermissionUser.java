// Stand-in for PermissionsEx (not the real one): users and their groups, in memory.
package ru.tehkode.permissions;

import java.util.HashSet;
import java.util.Set;

public class PermissionUser {
    private final Set<String> groups = new HashSet<String>();
    private final Set<String> permissions = new HashSet<String>();

    PermissionUser() {
        groups.add("default");
    }

    public boolean inGroup(String group) {
        return groups.contains(group);
    }

    public boolean has(String permission) {
        return permissions.contains(permission);
    }

    public void addGroup(String group) {
        groups.add(group);
    }
}
