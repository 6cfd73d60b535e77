// Stand-in for Minecraft 1.12.2 (net.minecraft.client.settings): a key binding
package net.minecraft.client.settings;

import org.lwjgl.input.Keyboard;

public class KeyBinding {
    private final int keyCode;

    /**
     * Description and category are dropped here, while Minecraft keeps them.
     */
    public KeyBinding(String description, int keyCode, String category) {
        this.keyCode = keyCode;
    }

    public int func_151463_i() { return keyCode; }
    public String getDisplayName() { return keyCode < 0 ? "Button " + (keyCode + 101) : Keyboard.getKeyName(keyCode); }
}
