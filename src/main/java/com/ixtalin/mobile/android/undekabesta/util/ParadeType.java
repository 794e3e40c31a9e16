/*
 * Four parade categories, stored in a Parade's type field.
 */
package com.ixtalin.mobile.android.undekabesta.util;

public enum ParadeType
{
    MAIN,
    HUBENIL,
    BANDABOU,
    KABAI
}
