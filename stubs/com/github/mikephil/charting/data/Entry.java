// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served):  Entry, one x/y value with optional data.
package com.github.mikephil.charting.data;

/**
 * One point's x and y with an optional attached object; the no-argument constructor leaves both at
 * 0.
 */
public class Entry {

    private float x;
    private float y;
    private Object mData;

    public Entry() {
    }

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Entry(float x, float y, Object data) {
        this(x, y);
        this.mData = data;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public Object getData() {
        return mData;
    }

    public void setData(Object data) {
        this.mData = data;
    }
}
