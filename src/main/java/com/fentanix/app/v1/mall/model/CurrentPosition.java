/*
 * Holds a pair of indices, the current position and its parent position, each readable through a
 * public field or a getter and both defaulting to 0.
 */
package com.fentanix.app.v1.mall.model;

public class CurrentPosition {
    public int currentPos;
    public int parentPos;


    public int getCurrentPos() {
        return currentPos;
    }

    public int getParentPos() {
        return parentPos;
    }

    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
    }

    public void setParentPos(int parentPos) {
        this.parentPos = parentPos;
    }
}
