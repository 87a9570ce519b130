package com.dalvolix.whitecollar.bean;

/** An event row: the fields of HomeActivityBean. */
public class Down_Act_Bean extends HomeActivityBean {
}
