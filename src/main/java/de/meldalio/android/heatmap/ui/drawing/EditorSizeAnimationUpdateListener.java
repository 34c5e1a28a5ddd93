/*
 * Passes each ValueAnimator frame to the editor's onSizeAnimationUpdate, which keeps size
 * animations apart from the editor's general animation callback.
 */
package de.meldalio.android.heatmap.ui.drawing;

import android.animation.ValueAnimator;

final class EditorSizeAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final DrawEditorView editor;

    /**
     * Private, so create is the only way to get an instance, typed as the plain listener
     * interface.
     */
    private EditorSizeAnimationUpdateListener(final DrawEditorView editorView) {
        editor = editorView;
    }

    @SuppressWarnings("WeakerAccess")
    public static ValueAnimator.AnimatorUpdateListener create(final DrawEditorView editor) {
        return new EditorSizeAnimationUpdateListener(editor);
    }

    /**
     * Forwards the size animation update to the editor view.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        editor.onSizeAnimationUpdate(animation);
    }
}
