/*
 * Holds one price row: a raw value string, a unit count and unit type, three preformatted display
 * strings and the owning catalog's id. Unlike the other entities here, it keeps no DaoSession and
 * has no delete, update or refresh, so it only carries values. Its catalogId is filled in from a
 * Catalog parent by PriceBase.
 */
package com.sybetix.android.database.model;

import java.io.Serializable;

public class Price extends PriceBase implements Serializable
{

    private Long id;
    private String value;
    /**
     * A boxed Integer, so an absent count is null rather than 0; unboxing it without a null check
     * throws NullPointerException.
     */
    private Integer unitCount;
    private String unitType;
    private String valueFormatted;
    private String unitFormatted;
    private String unitValueFormatted;
    /**
     * Set from the parent Catalog's id by PriceBase.setParentListIfApplicaple when a Catalog is
     * the parent.
     */
    private Long catalogId;

    public Price()
    {
    }

    public Price(Long id)
    {
        this.id = id;
    }

    /**
     * Takes every column in declaration order; the six adjacent String arguments are easy to swap
     * without a compile error.
     */
    public Price(Long id, String value, Integer unitCount, String unitType, String valueFormatted, String unitFormatted, String unitValueFormatted, Long catalogId)
    {
        this.id = id;
        this.value = value;
        this.unitCount = unitCount;
        this.unitType = unitType;
        this.valueFormatted = valueFormatted;
        this.unitFormatted = unitFormatted;
        this.unitValueFormatted = unitValueFormatted;
        this.catalogId = catalogId;
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public Integer getUnitCount()
    {
        return unitCount;
    }

    public void setUnitCount(Integer unitCount)
    {
        this.unitCount = unitCount;
    }

    public String getUnitType()
    {
        return unitType;
    }

    public void setUnitType(String unitType)
    {
        this.unitType = unitType;
    }

    public String getValueFormatted()
    {
        return valueFormatted;
    }

    public void setValueFormatted(String valueFormatted)
    {
        this.valueFormatted = valueFormatted;
    }

    public String getUnitFormatted()
    {
        return unitFormatted;
    }

    public void setUnitFormatted(String unitFormatted)
    {
        this.unitFormatted = unitFormatted;
    }

    public String getUnitValueFormatted()
    {
        return unitValueFormatted;
    }

    public void setUnitValueFormatted(String unitValueFormatted)
    {
        this.unitValueFormatted = unitValueFormatted;
    }

    public Long getCatalogId()
    {
        return catalogId;
    }

    public void setCatalogId(Long catalogId)
    {
        this.catalogId = catalogId;
    }

}
