package com.dalvolix.whitecollar.bean;

/** A weekend-journey event row: the fields of HomeActivityBean. */
public class JourneyWeekendBean extends HomeActivityBean {
}
