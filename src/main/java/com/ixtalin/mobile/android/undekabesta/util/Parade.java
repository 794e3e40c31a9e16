/*
 * Mutable data holder for one parade: a name, a date string, a ParadeType and three drawable
 * resource IDs for the head, middle and end icons. AppUtils fills instances through the setters
 * and matches the date string against today's date.
 */
package com.ixtalin.mobile.android.undekabesta.util;

public class Parade
{
    private String name;
    /**
     * Kept as a yyyy-MM-dd string that getCurrentParade compares by string equality; it is null
     * until setDate is called.
     */
    private String date;
    private ParadeType type;
    /**
     * Icon resource IDs stay 0 until their setters are called.
     */
    private int headIconResourceId;
    private int midIconResourceId;
    private int endIconResourceId;

    public String getDate()
    {
        return date;
    }

    public int getEndIconResourceId()
    {
        return endIconResourceId;
    }

    public int getHeadIconResourceId()
    {
        return headIconResourceId;
    }

    public int getMidIconResourceId()
    {
        return midIconResourceId;
    }

    public String getName()
    {
        return name;
    }

    public ParadeType getType()
    {
        return type;
    }

    public void setDate(String date)
    {
        this.date = date;
    }

    public void setEndIconResourceId(int endIconResourceId)
    {
        this.endIconResourceId = endIconResourceId;
    }

    public void setHeadIconResourceId(int headIconResourceId)
    {
        this.headIconResourceId = headIconResourceId;
    }

    public void setMidIconResourceId(int midIconResourceId)
    {
        this.midIconResourceId = midIconResourceId;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setType(ParadeType type)
    {
        this.type = type;
    }
}
