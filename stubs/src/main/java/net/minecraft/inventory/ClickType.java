// Stand-in for Minecraft 1.12.2 (net.minecraft.inventory): slot click kinds
package net.minecraft.inventory;

/**
 * Only two of vanilla's seven click kinds exist in this stub.
 */
public enum ClickType { PICKUP, QUICK_MOVE }

