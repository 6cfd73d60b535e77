// Stand-in for Forge 1.12.2 (net.minecraftforge.common.config): the .cfg file (categories, typed keys, comments)
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class Configuration {
    private static final class Prop {
        char type;
        String value;
        String comment;
    }

    private final File file;
    private final Map<String, Map<String, Prop>> categories = new TreeMap<>();
    private boolean changed;

    /**
     * Forge's Configuration loads its file in the constructor; this one only keeps the path, so
     * load() must run first, or every getBoolean returns its default and marks the config changed.
     */
    public Configuration(File file) { this.file = file; }

    public void load() {
        categories.clear();
        if (!file.exists()) return;
        try {
            Map<String, Prop> current = null;
            for (String raw : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                String line = raw.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                if (line.endsWith("{")) {
                    current = category(unquote(line.substring(0, line.length() - 1).trim()));
                } else if (line.equals("}")) {
                    current = null;
                } else if (current != null && line.length() > 2 && line.charAt(1) == ':' && line.indexOf('=') > 0) {
                    Prop p = new Prop();
                    p.type = line.charAt(0);
                    int eq = line.indexOf('=');
                    p.value = line.substring(eq + 1);
                    current.put(unquote(line.substring(2, eq).trim()), p);
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("Error while loading config file " + file, e);
        }
    }

    private static String unquote(String s) { return s.length() > 1 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s; }

    private Map<String, Prop> category(String name) {
        return categories.computeIfAbsent(name.toLowerCase(Locale.ENGLISH), k -> new TreeMap<>());
    }

    private Prop get(String category, String key, char type, String def, String comment) {
        Map<String, Prop> cat = category(category);
        Prop p = cat.get(key);
        if (p == null || p.type != type) {
            p = new Prop();
            p.type = type;
            p.value = def;
            cat.put(key, p);
            changed = true;
        }
        p.comment = comment;
        return p;
    }

    public boolean getBoolean(String name, String category, boolean defaultValue, String comment) {
        Prop p = get(category, name, 'B', Boolean.toString(defaultValue), comment + " [default: " + defaultValue + "]");
        if (p.value.equalsIgnoreCase("true") || p.value.equalsIgnoreCase("false")) return Boolean.parseBoolean(p.value);
        return defaultValue;
    }

    public boolean hasChanged() { return changed; }

    public void save() {
        StringBuilder out = new StringBuilder("# Configuration file\n\n");
        for (Map.Entry<String, Map<String, Prop>> cat : categories.entrySet()) {
            out.append(cat.getKey()).append(" {\n");
            boolean first = true;
            for (Map.Entry<String, Prop> e : cat.getValue().entrySet()) {
                if (!first) out.append('\n');
                first = false;
                Prop p = e.getValue();
                if (p.comment != null) for (String c : p.comment.split("\n")) out.append("    # ").append(c).append('\n');
                String key = e.getKey().matches("[A-Za-z0-9_.-]+") ? e.getKey() : '"' + e.getKey() + '"';
                out.append("    ").append(p.type).append(':').append(key).append('=').append(p.value).append('\n');
            }
            out.append("}\n\n\n");
        }
        try {
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            Files.write(file.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
            changed = false;
        } catch (IOException e) {
            throw new RuntimeException("Error while saving config file " + file, e);
        }
    }
}
