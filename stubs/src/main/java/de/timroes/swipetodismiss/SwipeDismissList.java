// Stand-in for Tim Roes' SwipeDismissList (de.timroes.swipetodismiss), a library project that no
// registry serves. Only what the app calls. A row swiped sideways across half of the list's width
// is dismissed: the callback removes it and returns an Undoable. An undo bar at the bottom of the
// list then offers undo until it hides after the auto-hide delay (counted from the next touch of
// the list while a touch is required first), when the Undoable is discarded. SINGLE_UNDO: a new
// dismissal discards the pending one first; discardUndo() discards it at once.
package de.timroes.swipetodismiss;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public final class SwipeDismissList implements View.OnTouchListener {

    public enum UndoMode { SINGLE_UNDO }

    public interface OnDismissCallback {
        Undoable onDismiss(AbsListView listView, int position);
    }

    public abstract static class Undoable {

        public String getTitle() {
            return null;
        }

        public abstract void undo();

        public void discard() {
        }
    }

    private final AbsListView listView;
    private final OnDismissCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideUndo = this::discardUndo;
    private final PopupWindow undoPopup;
    private final TextView undoTitle;
    private boolean requireTouchBeforeDismiss = true;
    private int autoHideDelay = 5000;
    private Undoable pending;
    private boolean hideScheduled;
    private float downX;
    private float downY;
    private int downPosition = AdapterView.INVALID_POSITION;

    public SwipeDismissList(AbsListView listView, OnDismissCallback callback, UndoMode mode) {
        this.listView = listView;
        this.callback = callback;
        listView.setOnTouchListener(this);

        LinearLayout bar = new LinearLayout(listView.getContext());
        bar.setBackgroundColor(Color.DKGRAY);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        undoTitle = new TextView(listView.getContext());
        undoTitle.setTextColor(Color.WHITE);
        undoTitle.setPadding(24, 0, 24, 0);
        bar.addView(undoTitle);
        Button undoButton = new Button(listView.getContext());
        undoButton.setText("Undo");
        undoButton.setOnClickListener(v -> undo());
        bar.addView(undoButton);
        undoPopup = new PopupWindow(bar, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setRequireTouchBeforeDismiss(boolean require) {
        requireTouchBeforeDismiss = require;
    }

    public void setAutoHideDelay(int delayMillis) {
        autoHideDelay = delayMillis;
    }

    /** Discards the pending Undoable, if any, and hides the undo bar. */
    public void discardUndo() {
        handler.removeCallbacks(hideUndo);
        hideScheduled = false;
        Undoable undoable = pending;
        pending = null;
        if (undoPopup.isShowing()) undoPopup.dismiss();
        if (undoable != null) undoable.discard();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downPosition = listView.pointToPosition((int) downX, (int) downY);
                if (pending != null && !hideScheduled) scheduleHide();
                return false;
            case MotionEvent.ACTION_UP:
                float dx = Math.abs(event.getX() - downX);
                float dy = Math.abs(event.getY() - downY);
                int position = downPosition;
                downPosition = AdapterView.INVALID_POSITION;
                if (position != AdapterView.INVALID_POSITION && dx > listView.getWidth() / 2f && dy < dx / 2) {
                    dismiss(position);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                downPosition = AdapterView.INVALID_POSITION;
                return false;
            default:
                return false;
        }
    }

    private void dismiss(int position) {
        discardUndo();
        pending = callback.onDismiss(listView, position);
        if (pending == null) return;
        String title = pending.getTitle();
        undoTitle.setText(title != null ? title : "");
        undoPopup.showAtLocation(listView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 48);
        if (!requireTouchBeforeDismiss) scheduleHide();
    }

    private void scheduleHide() {
        hideScheduled = true;
        handler.postDelayed(hideUndo, autoHideDelay);
    }

    private void undo() {
        handler.removeCallbacks(hideUndo);
        hideScheduled = false;
        Undoable undoable = pending;
        pending = null;
        if (undoPopup.isShowing()) undoPopup.dismiss();
        if (undoable != null) undoable.undo();
    }
}
