// Stand-in for ExoPlayer's player interface (q0) and its event listener (a_2).
package c.c.b.b;

import c.c.b.b.j1.c0;
import c.c.b.b.l1.g_2;

public interface q0 {
    interface a_2 {
        /** The player's state changed: 1 idle, 2 buffering, 3 ready, 4 ended. */
        default void y(boolean playWhenReady, int playbackState) {
        }

        default void c(o0 playbackParameters) {
        }

        default void l() {
        }

        default void g(int repeatMode) {
        }

        default void P0(int reason) {
        }

        /** The player failed. */
        default void j(a0 error) {
        }

        default void e(boolean isLoading) {
        }

        default void u(boolean shuffleModeEnabled) {
        }

        default void B(y0 timeline, Object manifest, int reason) {
        }

        default void J(c0 trackGroups, g_2 trackSelections) {
        }
    }
}
