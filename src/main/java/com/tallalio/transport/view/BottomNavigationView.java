/*
 * Turns the children declared in XML into tappable items. Once inflation completes,
 * onFinishInflate makes this view the click listener of each child, and onClick passes the tapped
 * child to the listener, if one is set. A tap does not change the selection; only setSelected
 * does. Children added after inflation get no click listener.
 */
package com.tallalio.transport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of item views, one per child; tapping a child reports it, and setSelected(id) marks the
 * child with that id as selected.
 */
public class BottomNavigationView extends LinearLayout implements View.OnClickListener {

    private OnNavigationItemSelectedListener listener;

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(this);
        }
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelected(int id) {
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is updated, which clears the previous selection; an id that no child has
            // deselects them all.
            getChildAt(i).setSelected(getChildAt(i).getId() == id);
        }
    }

    @Override
    public void onClick(View item) {
        if (listener != null) {
            listener.onNavigationItemSelected(item);
        }
    }

    public interface OnNavigationItemSelectedListener {
        void onNavigationItemSelected(View view);
    }
}
