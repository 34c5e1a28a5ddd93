/*
 * Adapts ValueAnimator update callbacks to the editor view by passing every frame to its
 * onAnimationUpdate method, so the view need not implement the listener interface itself.
 */
package de.meldalio.android.heatmap.ui.drawing;

import android.animation.ValueAnimator;

final class EditorAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final DrawEditorView editor;

    /**
     * Private, so create is the only way to get an instance.
     */
    private EditorAnimationUpdateListener(final DrawEditorView editorView) {
        editor = editorView;
    }

    @SuppressWarnings("WeakerAccess")
    public static ValueAnimator.AnimatorUpdateListener create(final DrawEditorView editor) {
        return new EditorAnimationUpdateListener(editor);
    }

    /**
     * Forwards the animation update to the editor view.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        editor.onAnimationUpdate(animation);
    }
}
