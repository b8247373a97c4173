/*
 * Describes a merge-paths shape element by its mode and an enabled flag. createContent builds a
 * MergePathsContent only when the drawable has merge paths switched on. Otherwise it logs a
 * warning and produces no content.
 */
package animation.shapes;

import content.Content;
import content.MergePathsContent;
import enums.EnumNames;
import layers.RenderLayer;
import logging.AnimationLogger;
import player.AnimationComposition;
import player.HotelFragmentInitCoroutine;

public final class MergePathsEffect implements ContentModel {

    public final int mode;
    public final boolean enabled;

    public MergePathsEffect(String name, int mode, boolean enabled) {
        this.mode = mode;
        this.enabled = enabled;
    }

    @Override
    public final Content createContent(HotelFragmentInitCoroutine drawable, AnimationComposition composition, RenderLayer layer) {
        if (drawable.mergePathsEnabled) {
            return new MergePathsContent(this);
        }
        AnimationLogger.warning("Animation contains merge paths but they are disabled.");
        // Callers must accept null here, which means the element draws nothing.
        return null;
    }

    @Override
    public final String toString() {
        return "MergePaths{mode=" + EnumNames.mergePathsMode(this.mode) + "}";
    }
}
