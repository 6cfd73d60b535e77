// Stand-in for Minecraft 1.12.2 (net.minecraft.entity): trading partner
package net.minecraft.entity;

public interface IMerchant {
}
