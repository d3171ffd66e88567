/*
 * Carries one strategy's verdict on a new location fix: whether to use it, plus the evaluator's
 * name and a text reason, all set field by field through plain setters.
 */
package com.ralravo.android.core.business.location;

/**
 * What an ILocationEvaluationStrategy decided about a new fix, and why.
 */
public class LocationEvaluationStrategyResult
{
    private String evaluatorName;
    private String description;
    /**
     * Defaults to false, so a result whose setter is never called rejects the new fix.
     */
    private boolean useNewLocation;

    public String getEvaluatorName()
    {
        return evaluatorName;
    }

    public void setEvaluatorName(String evaluatorName)
    {
        this.evaluatorName = evaluatorName;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public boolean getUseNewLocation()
    {
        return useNewLocation;
    }

    public void setUseNewLocation(boolean useNewLocation)
    {
        this.useNewLocation = useNewLocation;
    }
}
