// Stand-in for Minecraft 1.12.2 (net.minecraft.client.resources): client translation over the classpath lang files
package net.minecraft.client.resources;

public class I18n {
    public static String func_135052_a(String key, Object... args) {
        if (!net.minecraft.util.text.translation.I18n.func_94522_b(key) && key.equals("record.nowPlaying")) return String.format("Now playing: %s", args);
        return net.minecraft.util.text.translation.I18n.func_74837_a(key, args);
    }
}
