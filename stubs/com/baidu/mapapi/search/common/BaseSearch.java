// Part of the Baidu SDK stand-in for the SDK pieces in src/main/java/com/baidu (which no app class uses):
// com.baidu.mapapi.search.common.BaseSearch, the base class of the suggestion search. No members.
package com.baidu.mapapi.search.common;

public abstract class BaseSearch {
}
