/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.gartenix.treasure.bean.exam;

public class HomeRushLevelEveNoFistBean {
}
