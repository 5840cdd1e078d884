/*
 * Mutable pair of int x and y with value equality, so two instances with the same coordinates are
 * equal and share a hash code.
 */
package com.baidu.mapapi.geometry.pixel;

import java.io.Serializable;

public class Point implements Serializable {

    public int x;
    public int y;

    public Point() {
    }
    
    public Point( int x, int y) {
        this.x = x;
        this.y = y;
    }

    
    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain Point
        // with the same coordinates.
        if (getClass() != obj.getClass())
            return false;
        Point other = (Point) obj;
        if (x != other.x)
            return false;
        if (y != other.y)
            return false;
        return true;
    }

    
    @Override
    public int hashCode() {
        // Mixes x and then y with 31: x=2, y=3 gives 31*(31+2)+3 = 1026, so changing x or y after
        // a Point is stored in a hash set moves its bucket.
        final int prime = 31;
        int result = 1;
        result = prime * result + x;
        result = prime * result + y;
        return result;
    }
    

    @Override
    public String toString() {
        return "Point [x=" + x + ", y=" + y + "]";
    }
}
