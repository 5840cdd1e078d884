/*
 * Plain field holder for a route's endpoints, its untyped steps and its level.
 */
package com.baidu.mapapi.geometry.pixel;

import java.util.ArrayList;

public class RouteInfo{
    public	Point origin;
    public	Point destination;
    public	ArrayList	steps;
    public	int	level;
}
