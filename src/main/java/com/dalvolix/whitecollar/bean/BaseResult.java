package com.dalvolix.whitecollar.bean;

/**
 * Reply of Api.check; no caller reads a member of it.
 */
public class BaseResult {
}
