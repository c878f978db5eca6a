/*
 * A FileConfiguration whose text saving, loading and header building all throw
 * UnsupportedOperationException. Only the in-memory get and set inherited from the base class can
 * be used on it.
 */
package lanmeria;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;

class UnsupportedFileConfiguration extends FileConfiguration {

    final lanmeria_2 plugin;

    UnsupportedFileConfiguration(lanmeria_2 plugin) {
        this.plugin = plugin;
    }

    @Override
    public String saveToString() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void loadFromString(String string) throws InvalidConfigurationException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected String buildHeader() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
