package gg.galvitro.etched.api.record;

/**
 * Art shown on an album cover item. EMPTY means no art was found, so the default texture is drawn.
 */
public interface AlbumCover {

    /**
     * One shared instance with no members, so "no art" can be tested by identity.
     */
    AlbumCover EMPTY = new AlbumCover() {
    };
}
