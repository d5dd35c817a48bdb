// Stand-in for the cocos2d-android engine's CCNode: keeps its children, draws nothing.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

public class CCNode {
    private final List<CCNode> mChildren = new ArrayList<CCNode>();

    public CCNode addChild(CCNode child) {
        mChildren.add(child);
        return this;
    }

    public List<CCNode> getChildren() {
        return mChildren;
    }
}
