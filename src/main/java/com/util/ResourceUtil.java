/*
 * Looks up a string resource by id and returns _default instead whenever the context or its
 * resources are null, the lookup throws, or the result is empty.
 */
package com.util;

import android.content.Context;

public class ResourceUtil
{

    public static String getResourceName(Context _context,String _default, int _id)
    {
        String value = "";

        try {
            if(_context == null || _context.getResources() == null){
                value = "";
            }else {
                value=value+ _context.getResources().getString(_id);
            }
        } catch (Exception e) {
            value = _default;
        }

        if(value == null || value.equals("")){
            value = _default;
        }
        return value;
    }
}
