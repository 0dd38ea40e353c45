// Stand-in for the expandable-layout library (see ExpandableLayout): a LinearLayout that shows its
// children when expanded and hides them when collapsed, without animating.
package com.github.aakira.expandablelayout;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ExpandableLinearLayout extends LinearLayout implements ExpandableLayout {

    private boolean expanded;
    private ExpandableLayoutListenerAdapter listener = new ExpandableLayoutListenerAdapter();

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setExpanded(false);
    }

    public void setInRecyclerView(boolean inRecyclerView) {
    }

    /**
     * This stub ignores the interpolator; the library uses it to animate opening and closing.
     */
    public void setInterpolator(TimeInterpolator interpolator) {
    }

    public void setListener(ExpandableLayoutListenerAdapter listener) {
        this.listener = listener;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        setVisibility(expanded ? VISIBLE : GONE);
    }

    @Override
    public void toggle() {
        if (expanded) {
            listener.onPreClose();
        } else {
            listener.onPreOpen();
        }
        setExpanded(!expanded);
    }
}
