/*
 * Calendar kinds; each code equals the constant's name and is compared with the "TYPE" intent
 * extra.
 */
package com.ralravo.android.application.ui.controller;

public enum CalendarTypeEnum {
  ACTIVITIES("ACTIVITIES"), EVENTS("EVENTS"), SCHOOL("SCHOOL"), CATALOG("CATALOG"), BUSINESSUNIT("BUSINESSUNIT");

  private String type;

  private CalendarTypeEnum(String type) {
    this.type = type;
  }

  public String getCalendarType() {
    return this.type;
  }
}
