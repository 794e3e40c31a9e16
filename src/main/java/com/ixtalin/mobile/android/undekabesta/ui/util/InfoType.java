/*
 * Two constants that tell app info apart from carnival groups info.
 */
package com.ixtalin.mobile.android.undekabesta.ui.util;

public enum InfoType {
    APP_INFO,
    CARNIVAL_GROUPS_INFO
}
