/*
 * Holds a start and an end RoutePlanNode, set through chained setters that return the same
 * builder. Both default to null.
 */
package com.baidu.mapapi.search.route;

public class RouteStepBuilder {
    RoutePlanNode end = null;
    RoutePlanNode start = null;

    public RouteStepBuilder setStart(RoutePlanNode start) {
        this.start = start;
        return this;
    }

    public RouteStepBuilder setEnd(RoutePlanNode end) {
        this.end = end;
        return this;
    }
}
