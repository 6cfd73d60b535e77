/*
 * Tests whether a listener point lies within a distance of any source point, stopping at the first
 * match; no sources gives false.
 */
package gg.galvitro.etched.client.sound;

public final class SoundEmitterProximity {

    private SoundEmitterProximity() {
    }

    /** Returns whether the listener is within the given squared distance of any source. */
    public static boolean isNear(double listenerX, double listenerY, double listenerZ, Iterable<? extends Point> sources, double maximumDistanceSquared) {
        for (Point source : sources) {
            double dx = listenerX - source.x();
            double dy = listenerY - source.y();
            double dz = listenerZ - source.z();
            // Comparing squared lengths avoids a square root, and the boundary counts as near:
            // listener (0,0,0) and source (3,4,0) give 25, which is near for a maximum of 25.
            if (dx * dx + dy * dy + dz * dz <= maximumDistanceSquared)
                return true;
        }
        return false;
    }

    public interface Point {

        double x();

        double y();

        double z();
    }
}
