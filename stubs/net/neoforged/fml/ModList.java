// Stand-in for FML's ModList.
package net.neoforged.fml;

import java.util.HashSet;
import java.util.Set;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    /**
     * Starts empty, so isLoaded is false until ids are added; FML fills its list from discovered
     * mods.
     */
    public final Set<String> loaded = new HashSet<>();

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) { return loaded.contains(modId); }
}
