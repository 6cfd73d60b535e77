/*
 * Debounces URL typing by tick count. edit stores the text and rearms a countdown, tick counts it
 * down and releases the text at zero, and synchronize resets everything to a value loaded from
 * elsewhere.
 */
package gg.galvitro.etched.client.screen;

import java.util.Optional;

final class DebouncedUrlEdit {

    private final int delay;
    private String text;
    private int ticks;
    private boolean invalidated;

    DebouncedUrlEdit(int delay) {
        if (delay < 1)
            throw new IllegalArgumentException("delay must be positive");
        this.delay = delay;
        this.text = "";
    }

    String synchronize(Optional<String> value) {
        this.text = value.orElse("");
        this.ticks = 0;
        this.invalidated = false;
        return this.text;
    }

    // The first edit clears the URL right away; the full text follows once no edit happened for the delay
    Optional<String> edit(String value) {
        this.text = value;
        this.ticks = this.delay;
        if (this.invalidated)
            return Optional.empty();

        this.invalidated = true;
        return Optional.of("");
    }

    Optional<String> tick() {
        // Zero ticks means idle; with delay 8 the text is released on the eighth tick after the
        // last edit.
        if (this.ticks != 0 && --this.ticks == 0) {
            this.invalidated = false;
            return Optional.of(this.text);
        }

        return Optional.empty();
    }

    String text() {
        return this.text;
    }
}
