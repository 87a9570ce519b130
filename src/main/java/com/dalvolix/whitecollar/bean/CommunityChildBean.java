package com.dalvolix.whitecollar.bean;

/** A community entry: the fields of SportBean. */
public class CommunityChildBean extends SportBean {
}
