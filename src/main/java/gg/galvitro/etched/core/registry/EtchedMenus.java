/*
 * Distinct integer ids, 0 to 4, for the mod's five menus; a new menu needs an unused value.
 */
package gg.galvitro.etched.core.registry;

public final class EtchedMenus {
    public static final int ETCHING_TABLE = 0;
    public static final int ALBUM_JUKEBOX = 1;
    public static final int BOOMBOX = 2;
    public static final int ALBUM_COVER = 3;
    public static final int RADIO = 4;

    private EtchedMenus() {
    }
}
