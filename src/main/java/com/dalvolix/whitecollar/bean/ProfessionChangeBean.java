package com.dalvolix.whitecollar.bean;

/** A row of the profession channel: the fields of ProfessionPlanBean. */
public class ProfessionChangeBean extends ProfessionPlanBean {
}
