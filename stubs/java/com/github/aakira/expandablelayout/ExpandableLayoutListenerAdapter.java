// Stand-in for the expandable-layout library (see ExpandableLayout): told before the layout opens
// or closes.
package com.github.aakira.expandablelayout;

public class ExpandableLayoutListenerAdapter {

    public void onPreOpen() {
    }

    public void onPreClose() {
    }
}
