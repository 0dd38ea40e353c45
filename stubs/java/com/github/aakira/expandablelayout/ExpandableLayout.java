// Stand-in for the expandable-layout library, which no registry serves: a layout that opens and
// closes.
package com.github.aakira.expandablelayout;

public interface ExpandableLayout {

    void toggle();
}
