// Stand-in for Minecraft's ResourceKey, here of a registry.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {}
