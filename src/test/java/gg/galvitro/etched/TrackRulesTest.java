/*
 * Pins down the URL rules of the track API: which strings are valid or local sound URLs, which
 * URLs select the SoundCloud or Bandcamp source, and what resolveTracks returns. The helpers turn
 * each result into one string. source gives the API name or "-". resolve gives the track count
 * plus the first track's URL, artist and title joined by "|", or else the exception message.
 */
package gg.galvitro.etched;

import static gg.galvitro.etched.api.record.TrackData.*;
import static org.junit.jupiter.api.Assertions.*;

import gg.galvitro.etched.api.record.TrackData;
import gg.galvitro.etched.api.sound.download.*;
import java.io.IOException;
import org.junit.jupiter.api.Test;

class TrackRulesTest {
    static String source(String url) {
        return SoundSourceManager.getSource(url).map(SoundDownloadSource::getApiName).orElse("-");
    }

    static String resolve(String url) {
        try {
            TrackData[] t = SoundSourceManager.resolveTracks(url, null, null);
            return t.length + " " + t[0].getUrl() + "|" + t[0].getArtist() + "|" + t[0].getTitle();
        } catch (IOException e) {
            return e.getMessage();
        }
    }

    @Test
    void urls() {
        assertTrue(isValidURL("https://a.com/b.ogg") && isValidURL("HTTP://a.com") && isValidURL("minecraft:record.cat"));
        for (String bad : new String[]{null, "", "ftp://a.com/b.ogg", "https://", "a b", "Minecraft:Cat", "file:/etc/passwd"})
            assertFalse(isValidURL(bad), bad);
        assertTrue(isLocalSound("etched:music/x_1.ogg"));
        assertFalse(isLocalSound("http://a.com") || isLocalSound("etched:") || isLocalSound("etched:a b"));
    }

    @Test
    void sources() {
        StandInGame.start();
        String[][] cases = {
                {"https://soundcloud.com/u-1/track_2", "SoundCloud"}, {"http://m.soundcloud.com/u/sets/p/", "SoundCloud"},
                {"https://www.soundcloud.com/u/t/s-AbC?in=x", "SoundCloud"}, {"https://soundcloud.com/u", "-"},
                {"https://soundcloud.com.evil.net/u/t", "-"}, {"https://a.com/soundcloud.com/u/t", "-"},
                {"https://x-y.bandcamp.com/album/a-b", "Bandcamp"}, {"http://x.bandcamp.com:81/track/t/", "Bandcamp"},
                {"https://x.bandcamp.com/", "-"}, {"https://bandcamp.com/album/a", "-"}};
        for (String[] c : cases)
            assertEquals(c[1], source(c[0]), c[0]);
        assertEquals("Invalid URL: ftp://a.com/b.ogg", resolve("ftp://a.com/b.ogg"));
        // Without metadata the artist is empty and the title is the last path segment,
        // percent-decoded, with only the final extension removed. So my%20song.tar.ogg gives "my
        // song.tar", and a bare host gives the host itself.
        assertEquals("1 http://a.com/m/my%20song.tar.ogg||my song.tar", resolve("http://a.com/m/my%20song.tar.ogg"));
        assertEquals("1 http://a.com||a.com", resolve("http://a.com"));
        assertEquals("1 minecraft:record.cat|C418|cat", resolve("minecraft:record.cat"));
        assertEquals("Bandcamp page not found: https://lumen.bandcamp.com/album/none", resolve("https://lumen.bandcamp.com/album/none"));
        assertEquals("1 https://lumen.bandcamp.com/track/02-noon|lumen|02 Noon", resolve("https://lumen.bandcamp.com/track/02-noon"));
    }
}
