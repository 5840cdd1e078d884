package com.baidu.mapapi.search.scenic;

/**
 * Package-private class with no fields or methods.
 */
class ScenicPlaceholder {
}
