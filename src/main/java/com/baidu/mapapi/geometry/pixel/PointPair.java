/*
 * Mutable holder for a start and an end Point; the constructor fills both with new (0, 0) points,
 * and the setters can replace them.
 */
package com.baidu.mapapi.geometry.pixel;

import java.io.Serializable;

public class PointPair implements Serializable{
    
	public PointPair(){
		if (start==null){
		    start = new Point();
		}
		if(end == null){
		    end = new Point();
		}
	}

	public Point start;
	public Point end;
	
	public void setStart(Point start) {
		this.start = start;
	}

	public void setEnd(Point end) {
		this.end = end;
	}

}
