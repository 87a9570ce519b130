package com.dalvolix.whitecollar.bean;

/** A hometown group row: the fields of IndustryBean. */
public class PaisanBean extends IndustryBean {
}
