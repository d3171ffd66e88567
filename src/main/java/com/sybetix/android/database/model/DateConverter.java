/*
 * Converts between Date fields and decimal strings for greenDAO, with null passed through
 * unchanged in both directions.
 */
package com.sybetix.android.database.model;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.Date;

/**
 * Stores a Date column as its milliseconds since the epoch, in text.
 */
public class DateConverter implements PropertyConverter<Date, String> {

    @Override
    public Date convertToEntityProperty(String databaseValue) {
        // Non-numeric text throws NumberFormatException; for example, "1000" reads as one second
        // after the epoch.
        return databaseValue == null ? null : new Date(Long.parseLong(databaseValue));
    }

    @Override
    public String convertToDatabaseValue(Date entityProperty) {
        // Dates before 1970 are stored with a leading minus sign.
        return entityProperty == null ? null : String.valueOf(entityProperty.getTime());
    }
}
