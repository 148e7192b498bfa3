package net.dradevo.android.pme.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import net.dradevo.android.pme.R;

/**
 * A row of the navigation drawer: an optional icon and a text; the row of the open page is
 * highlighted.
 */
public class MenuRowWithText extends AppCompatTextView {

    public MenuRowWithText(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setCompoundDrawablePadding(padding);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        setTextColor(getResources().getColor(R.color.white));
        setClickable(true);
        setFocusable(true);
    }

    /**
     * @param icon a drawable resource shown before the text, or 0 for none
     */
    public void setData(int icon, String text) {
        setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0);
        setText(text);
    }

    public void selectRow() {
        setBackgroundColor(getResources().getColor(R.color.primary_blue));
    }

    public void unselectedRow() {
        setBackgroundColor(Color.TRANSPARENT);
    }
}
