// Stand-in for the SDK's com.baidu.mapapi.search.core.BaseSearch, the base class the scenic search in
// src/main/java/com/baidu extends. It has no members.
package com.baidu.mapapi.search.core;

public abstract class BaseSearch {
}
