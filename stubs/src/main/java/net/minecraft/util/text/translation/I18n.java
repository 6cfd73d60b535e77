// Stand-in for Minecraft 1.12.2 (net.minecraft.util.text.translation): translator over assets/*/lang/en_us.lang on the classpath
package net.minecraft.util.text.translation;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;
import java.util.TreeSet;

public class I18n {
    private static Map<String, String> lang;

    public static synchronized Map<String, String> table() {
        if (lang != null) return lang;
        lang = new HashMap<>();
        ClassLoader cl = I18n.class.getClassLoader();
        TreeSet<String> namespaces = new TreeSet<>();
        try {
            for (Enumeration<URL> e = cl.getResources("assets/"); e.hasMoreElements(); ) {
                URL u = e.nextElement();
                if ("file".equals(u.getProtocol())) {
                    String[] names = new File(u.toURI()).list();
                    if (names != null) namespaces.addAll(java.util.Arrays.asList(names));
                } else if ("jar".equals(u.getProtocol())) {
                    ((JarURLConnection) u.openConnection()).getJarFile().stream().map(j -> j.getName().split("/"))
                            .filter(p -> p.length > 2 && p[0].equals("assets")).forEach(p -> namespaces.add(p[1]));
                }
            }
            for (String ns : namespaces) {
                for (Enumeration<URL> e = cl.getResources("assets/" + ns + "/lang/en_us.lang"); e.hasMoreElements(); ) {
                    try (InputStream in = e.nextElement().openStream(); BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                        for (String line; (line = r.readLine()) != null; ) {
                            int eq = line.indexOf('=');
                            // Keeps %d and %f as written; Minecraft's language map rewrites such
                            // numeric placeholders to %s when it loads.
                            if (!line.startsWith("#") && eq > 0) lang.put(line.substring(0, eq), line.substring(eq + 1));
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return lang;
    }

    public static String func_74838_a(String key) { return table().getOrDefault(key, key); }
    public static boolean func_94522_b(String key) { return table().containsKey(key); }
    public static String func_74837_a(String key, Object... args) {
        String s = func_74838_a(key);
        // Skips String.format when no arguments are given, so "%%" stays doubled; Minecraft always
        // formats, giving "Format error" for a lone "%s".
        try { return args.length == 0 ? s : String.format(s, args); } catch (IllegalFormatException e) { return "Format error: " + s; }
    }
}
